package com.pelvonor.chat;

/**
 * Ids of the data-binding layouts' variables (the data-binding compiler would generate this
 * class): the bindings' notifyPropertyChanged and setVariable use them, and the binder mapper
 * names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int bean = 2;
    public static final int boyAdapter = 3;
    public static final int cardAdapter = 4;
    public static final int girlAdapter = 5;
    public static final int isBoy = 6;
    public static final int nearBeanModel = 7;
    public static final int nearCard = 8;
    public static final int viewModel = 9;
}

package com.bigkoo.convenientbanner.holder;

/** Makes the holder of each banner page (replacement for com.bigkoo:convenientbanner). */
public interface CBViewHolderCreator {
    Holder<?> createHolder();
}

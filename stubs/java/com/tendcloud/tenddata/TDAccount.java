// Stand-in for the TalkingData analytics SDK (not served): the account kinds its events take.
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        TYPE10
    }
}

// Stand-in for the TalkingData analytics SDK (not served): account events are not reported anywhere.
package com.tendcloud.tenddata;

public class TCAgent {
    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
    }
}

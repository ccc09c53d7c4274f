// Stand-in for the QQ wallet SDK (billing, not served): mobile QQ is never there to pay with, so a
// QQ wallet payment never starts and its order stays unpaid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return false;
            }
        };
    }
}

// Stand-in for the QQ wallet SDK (billing, not served): what the app asks of it.
package com.tencent.mobileqq.openpay.api;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);
}

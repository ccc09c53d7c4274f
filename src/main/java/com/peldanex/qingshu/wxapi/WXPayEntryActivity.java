/*
 * Shows the outcome of a WeChat Pay request made with the pay app ID. onCreate and onNewIntent
 * both create an IWXAPI and hand it the intent; the SDK then calls onResp, which toasts success or
 * failure for pay responses and finishes the activity. onReq does nothing.
 */
package com.peldanex.qingshu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.common.log.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // No signature-check argument is passed explicitly to this factory call.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onNewIntent builds a new IWXAPI instead of reusing the field set in onCreate.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_PAY_APP_ID_);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 means success; every other value, a cancel included, is shown as a
            // failure.
            if (resp.errCode != 0) {
                ToastUtils.getInstance().showToast(this, getString(R.string.pay_failure),Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.getInstance().showToast(this, getString(R.string.pay_success),Toast.LENGTH_SHORT).show();
            }
        }
        // The activity closes whatever the response type.
        finish();
    }

}

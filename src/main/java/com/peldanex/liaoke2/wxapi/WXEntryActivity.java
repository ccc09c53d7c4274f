/*
 * Handles the responses WeChat sends back to the app after a login or share request. onCreate
 * builds an IWXAPI for the main app ID and passes the launching intent to handleIntent, which
 * calls back onReq or onResp on this activity; onNewIntent does the same for a later intent.
 * onResp forwards a successful share to the static ShareHelper listener or broadcasts the login
 * result inside the process, then finishes the activity. No content view is ever set.
 */
package com.peldanex.liaoke2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.pelvonor.common.log.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * onResp compares these type codes with resp.getType(); a response of any other type skips
     * both branches and only finishes the activity.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private static String TAG = "WXEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, which the activity lifecycle delivers only
     * after onCreate has run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");
        TextView text = new TextView(this);
        text.setText("no code");
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
        api.handleIntent(getIntent(), this);
        Log.i(TAG, "onCreate----------------------------->");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq<------------------------------");
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == RETURN_MSG_TYPE_SHARE) { //分享返回
            // Only ERR_OK reaches the listener, so a cancelled or failed share notifies nothing;
            // the listener is a static field and may be null when no share flow has set it.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (ShareHelper.wxShareListener != null) {
                    ShareHelper.wxShareListener.shareWXSuccess();
                }
            }
        } else if (resp.getType() == RETURN_MSG_TYPE_LOGIN) { //登录返回
            Intent code = new Intent();
            code.setAction(BroadCastAction.ACTION_LOGIN_CODE);
            // errCode always goes into the broadcast, but the "code" extra is added only when
            // errCode is 0, so a receiver must check errCode before reading it.
            code.putExtra("errCode", resp.errCode);
            if (resp.errCode == 0) {
                // The cast holds because this branch runs only for login responses.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String authCode = authResp.code;
                code.putExtra("code", authCode);
            }
            code.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // Uses the application context, so the manager is not tied to this short-lived
            // activity; only receivers registered for ACTION_LOGIN_CODE through
            // LocalBroadcastManager in this process get the intent.
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(code);
        }
        finish();
    }

}

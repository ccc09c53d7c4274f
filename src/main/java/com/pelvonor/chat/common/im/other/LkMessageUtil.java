/*
 * Sends a chat request as a Volley GET and turns the JSON reply into one LKCallBack result, with
 * numeric codes telling failure kinds apart. A "no_auth" error shows a confirm dialog leading to
 * AuthNameActivity instead of calling back. Other replies pass through MySingleton.showErrorCode
 * first, and only an unflagged reply with status "ok" reaches onSuccess. getDraft prefixes text
 * with the localized draft label.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.me.AuthNameActivity;

import org.json.JSONObject;

public class LkMessageUtil {
    public static final String TAG = "LkMessageUtil";

    public static String getDraft(String str) {
        return MyApplication.getInstance().getString(R.string.text_draft) + str;
    }

    public static void sendLKMessage(final Context context, String create_in, final String url, final LKCallBack<JSONObject> callBack) {
        // A null request body makes Volley issue a GET.
        JsonObjectRequest jsonReq = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (jsonObject.has("err_code") && jsonObject.has("err_msg")) {
                    String errCode = jsonObject.getString("err_code");
                    String errMsg = jsonObject.getString("err_msg");
                    // No callback is invoked on this path; the dialog's confirm button opens
                    // AuthNameActivity.
                    if (errCode.equals("no_auth")) {
                        PopConfirmView.getInstance().setText(errMsg).setYesClickListener(v -> {
                            context.startActivity(new Intent(context, AuthNameActivity.class));
                        }).setYesText(context.getString(R.string.go_to_certification)).show(context);
                        return;
                    }
                }

                // showErrorCode returning false means no error was flagged, so the status field
                // alone decides between success and code 2.
                if (!MySingleton.showErrorCode(context, jsonObject, create_in, true)) {
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                        callBack.onSuccess(jsonObject);
                    } else {
                        callBack.onError(2, "status:error");
                    }
                } else if (jsonObject.has("operate")) {
                    String operate = jsonObject.optString("operate");
                    if ("ad_video_chat_text".equals(operate)) {
                        if (jsonObject.has("operate_data")) {
                            JSONObject adChatData = jsonObject.optJSONObject("operate_data");
                            if (adChatData != null) {
                                callBack.onError(7, adChatData.toString());
                            }
                        }
                    } else if ("vip".equals(operate)) {
                        if (jsonObject.has("operate_data")) {
                            JSONObject vipObject = jsonObject.optJSONObject("operate_data");
                            if (vipObject != null) {
                                callBack.onError(8, vipObject.toString());
                            }
                        }
                    } else {
                        callBack.onError(2, "status:error");
                    }
                } else {
                    callBack.onError(2, "status:error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Code 3 covers exceptions while reading the reply; code 4 below covers network or
                // HTTP failures reported by Volley.
                callBack.onError(3, "Exception:" + e);
            }
        }, volleyError -> {
            volleyError.printStackTrace();
            callBack.onError(4, "Response:error:" + volleyError);
        });
        // First timeout 5000 ms, up to 3 retries, and a backoff multiplier of 1 so each retry
        // doubles the timeout: 5, 10, 20, then 40 seconds.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonReq);
    }

}

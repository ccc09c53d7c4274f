package com.pelvonor.chat.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The app's one Volley queue, and how the answers and failures of its requests are shown.
 */
public class MySingleton {

    private static MySingleton instance;

    private RequestQueue requestQueue;

    private MySingleton() {
    }

    public static synchronized MySingleton getInstance() {
        if (instance == null) {
            instance = new MySingleton();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MyApplication.applicationContext);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public static boolean showErrorCode(Context context, JSONObject response) {
        return showErrorCode(context, response, "", false);
    }

    public static boolean showErrorCode(JSONObject response, String createIn) {
        return showErrorCode(MyApplication.applicationContext, response, createIn, false);
    }

    /**
     * Whether the answer is an error, that is its status is not "ok"; its err_msg is then shown.
     * With handleOperate, an error that carries an "operate" (such as vip) is left to the caller,
     * which opens what it names, so nothing is shown here. createIn names where the request was
     * made, for the log.
     */
    public static boolean showErrorCode(Context context, JSONObject response, String createIn, boolean handleOperate) {
        if (response == null) {
            return true;
        }
        if ("ok".equalsIgnoreCase(response.optString("status", "ok"))) {
            return false;
        }
        if (handleOperate && !TextUtils.isEmpty(response.optString("operate"))) {
            return true;
        }
        String message = response.optString("err_msg");
        if (TextUtils.isEmpty(message)) {
            message = context(context).getString(R.string.net_request_failed);
        }
        com.pelvonor.common.log.Log.d("MySingleton", createIn + " " + response.optString("err_code") + " " + message);
        ToastUtils.getInstance().showToast(context(context), message);
        return true;
    }

    /** Tells the user why a request got no answer. */
    public static void showVolleyError(Context context, VolleyError error) {
        Context ctx = context(context);
        String message;
        if (error instanceof TimeoutError) {
            message = ctx.getString(R.string.net_error_timeout);
        } else if (error instanceof NoConnectionError) {
            message = ctx.getString(R.string.net_error_no_connection);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            NetworkResponse response = error.networkResponse;
            message = ctx.getString(R.string.net_error_server, response == null ? 0 : response.statusCode);
        } else if (error instanceof ParseError) {
            message = ctx.getString(R.string.net_error_parse);
        } else {
            message = ctx.getString(R.string.net_request_failed);
        }
        ToastUtils.getInstance().showToast(ctx, message);
    }

    private static Context context(Context context) {
        return context != null ? context : MyApplication.applicationContext;
    }
}

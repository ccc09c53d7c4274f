/*
 * Builds an Intent aimed at the given activity. It carries the response's bundle plus the extras
 * the open SDK reads on a callback: token key, message content, SDK version, sender package, and a
 * _mmessage_checksum value returned by a call on those three values.
 */
package com.peldanex.liaoke2.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Builds the intent WeChat sends back to the app's callback screens, checksum included. */
final class WeChatCallbackIntents {

    static Intent of(Class<?> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response's fields go into the extras first, so the activity finds them beside the
        // SDK's own keys.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=test";
        int sdkVersion = 0x27000D00;
        String sender = "com.tencent.mm";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", sender);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, sender));
        return intent;
    }

    private WeChatCallbackIntents() {
    }
}

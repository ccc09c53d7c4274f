/*
 * Singleton that sends one-to-one text messages through a coin text API and records the outcome in
 * the local message store. The public send variants only build a query fragment and delegate to
 * sendTextMessage, which adds an optional staff id, sends the request through
 * LkMessageUtil.sendLKMessage and handles the reply. On success the returned message is stored in
 * normal state and any gift record for the current user is handed back through SendMessageResult;
 * on failure the text is stored as a failed message. addGroupMessageInLocal separately feeds a
 * JSON array of messages into the store.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.im.Login;
import com.pelvonor.chat.im.repository.MessageRepository;
import com.pelvonor.chat.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.im.MessageCompat;
import com.pelvonor.chat.refactor.im.MessageState;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LKMessageSend {
    private static LKMessageSend _instance;

    /**
     * Creates the shared instance lazily on first call.
     */
    public static LKMessageSend getInstance() {
        if (_instance == null) {
            _instance = new LKMessageSend();
        }
        return _instance;
    }

    public interface SendMessageResult {
        /**
         * Receives the gift parsed from the reply, or null when the reply has none.
         */
        void onSuccess(GiftList.GiftItem giftItem);

        void onFailure();
    }

    public void sendHitOnTextMessage(final Context context, final String text, String nickname, String avatar, final int uid, String staff_id, String createdIn, String createDotFrom, SendMessageResult sendMessageResult) {
        // For uid 42, text "hi there" and createdIn "x" this gives
        // "&to_uid=42&content=hi%20there&from=chat_accost&created_in=x".
        String sendLKCatchText = "&to_uid=" + uid + "&content=" + Uri.encode(text) + "&from=chat_accost&created_in=" + createdIn;
        sendTextMessage(context, uid, createDotFrom, text, nickname, avatar, staff_id, sendLKCatchText, sendMessageResult);
    }

    /**
     * Fixes the origin value to the HIT_ON_NEAR type; the next overload sends the same city
     * parameters but lets the caller choose it.
     */
    public void sendCityHitOnTextMessage(final Context context, final String text, String nickname, String avatar, final int uid, String staff_id, SendMessageResult sendMessageResult) {
        String sendLKCatchText = "&to_uid=" + uid + "&content=" + Uri.encode(text) + "&from=city_accost&u_act=city_accost" +
                "&created_in=" + MessageSendCreateIn.CITY.getValue();
        sendTextMessage(context, uid, CreateInType.HIT_ON_NEAR.getValue(), text, nickname, avatar, staff_id, sendLKCatchText, sendMessageResult);
    }

    public void sendCityHitOnTextMessage(final Context context, final String text, String nickname, String avatar, final int uid, String staff_id, String createDotFrom, SendMessageResult sendMessageResult) {
        String sendLKCatchText = "&to_uid=" + uid + "&content=" + Uri.encode(text) + "&from=city_accost&u_act=city_accost" +
                "&created_in=" + MessageSendCreateIn.CITY.getValue();
        sendTextMessage(context, uid, createDotFrom, text, nickname, avatar, staff_id, sendLKCatchText, sendMessageResult);
    }

    public void sendTextMessage(final Context context, final int uid, String createDotFrom, final String text, String nickname, String avatar, String staff_id, String params, SendMessageResult sendMessageResult) {
        // A uid of 0 returns at once with no request and no callback, so neither onSuccess nor
        // onFailure runs.
        if (uid == 0) {
            return;
        }
        // The staff id is added only when non-empty, for example params followed by "&staff_id=7".
        String url = ApiUtils.getApiCoinText(TextUtils.isEmpty(staff_id) ? params : params + "&staff_id=" + staff_id);
        LkMessageUtil.sendLKMessage(context, createDotFrom, url, new LKCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MessageCompat messageCompat = JSONUtil.fromJSON(jsonObject.optString("msg"), MessageCompat.class);
                GiftList.GiftItem giftItem = null;
                try {
                    if (jsonObject.optJSONObject("gift_log") != null) {
                        // Gift and coin records are keyed by the current user's uid, so only this
                        // user's entry is read.
                        giftItem = JSONUtil.fromJSON(jsonObject.getJSONObject("gift_log").getString(Login.INSTANCE.getUid()), GiftList.GiftItem.class);

                        if (jsonObject.optJSONObject("coin_log") != null) {
                            Coin_log coin_log = JSONUtil.fromJSON(jsonObject.optJSONObject("coin_log").optString(Login.INSTANCE.getUid()), Coin_log.class);
                            // Negative coins mean this user paid, marking the gift as sent by
                            // them; positive money marks it as received; a record with neither
                            // leaves the flag unchanged.
                            if (coin_log.getCoins() < 0) {
                                giftItem.setSendByMyself(true);
                            } else if (coin_log.getMoney() > 0) {
                                giftItem.setSendByMyself(false);
                            }
                        }
                        // The server send time is applied only when a gift record is present.
                        if (messageCompat != null)
                            messageCompat.setCreated_at_ms(jsonObject.getLong("s_t_ms"));

                    }
                    if (messageCompat != null) {
                        messageCompat.setState(MessageState.NORMAL);
                        // Stored in normal state whether or not a gift was attached.
                        MessageRepository.Companion.getInstance().insertMessageCompat(messageCompat);
                    }

                } catch (JSONException e) {
                    // A parse error is only logged; the listener is still told of success, with
                    // the gift item as far as parsing got, possibly null.
                    e.printStackTrace();
                }
                if (sendMessageResult != null) {
                    sendMessageResult.onSuccess(giftItem);
                }
            }

            // The unsent text is written to the store as a failed message before the listener is
            // told.
            @Override
            public void onError(int code, String error) {
                // 发送消息失败
                MessageRepository.Companion.getInstance().addFailedMessageToDb(text, uid, nickname, avatar);
                if (sendMessageResult != null) {
                    sendMessageResult.onFailure();
                }
            }
        });
    }

    public void updateChatMessage(final Context context) {

    }

    /**
     * Each element must be a JSON object and is passed as a string to the repository as an arrived
     * text; any error stops the loop there, leaving earlier elements already stored.
     */
    public void addGroupMessageInLocal(JSONArray jsonArray, final String text) {
        try {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                MessageRepository.Companion.getInstance().newTextMessageArrived(jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

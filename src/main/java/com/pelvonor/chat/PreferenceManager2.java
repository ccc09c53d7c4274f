/*
 * Stores per-user flags, counters and sync times in the private SharedPreferences file
 * "saveInfo2". init must run once with a Context before getInstance, which otherwise throws. The
 * constructor fills static preference and editor fields that all methods share. Every key is a
 * constant prefix joined to PreferenceManager.getInstance().getUserId(), so each signed-in user
 * gets separate values. Each setter writes through the shared editor and commits at once.
 */
package com.pelvonor.chat;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class PreferenceManager2 {
    /**
     * All three fields are static and are set only by the private constructor, which init calls at
     * most once.
     */
    private static PreferenceManager2 mPreferenceManager;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private static final String PREFERENCE_NAME = "saveInfo2";
    private static final String _FIRST_PAY_CLOSE_ = "_first_pay_close_";
    private static final String _AVCHAT_KAN_TA_ = "_avchat_kan_ta_";
    private static final String _TURNTABLE_SEND_GIFT_TIPS_ = "_turntable_send_gift_Tips_";
    private static final String _OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS_ = "_other_room_grand_prize_jump_tips_";
    private static final String _LUCKY_STAR_GIFT_TIPS_ = "_lucky_star_gift_tips_";
    private static final String SPEED_DATING_DEFAULT_OPEN_VIDEO = "speed_dating_default_open_video";
    private static final String REAL_AUTH_STATEMENT_AGREE = "real_auth_statement_agree";
    private static final String SYNC_MESSAGE_TIME = "sync_message_time";
    private static final String CHAT_LIST_LAST_TIME = "chat_list_last_time";
    private static final String MSG_LIST_SYNC_TIME = "msg_list_sync_time";
    private static final String AV_CHAT_OPEN_MASK = "av_chat_open_mask";

    private PreferenceManager2(Context cxt) {
        // MODE_PRIVATE limits the file to this app; the editor is created once here and reused by
        // every setter.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Only the first call creates the instance, so a later call with another Context changes
     * nothing; synchronized stops two threads from both creating one.
     */
    public synchronized static void init(Context cxt) {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager2(cxt);
        }
    }

    /**
     * 单例模式，获取instance对象
     */
    public synchronized static PreferenceManager2 getInstance() {
        // Throws when init has not been called yet, rather than returning null.
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }

        return mPreferenceManager;
    }

    public void setFirstPayClose(boolean isFirstPayClose) {
        // Key example: with user id 42 the key is "_first_pay_close_42"; commit writes
        // synchronously, and its boolean result is not used.
        editor.putBoolean(_FIRST_PAY_CLOSE_ + PreferenceManager.getInstance().getUserId(), isFirstPayClose).commit();
    }

    public boolean getFirstPayClose() {
        // Defaults to false when this user has no stored value.
        return mSharedPreferences.getBoolean(_FIRST_PAY_CLOSE_ + PreferenceManager.getInstance().getUserId(), false);
    }

    public void setAvchatKanTa(boolean isAvchatKanTa) {
        editor.putBoolean(_AVCHAT_KAN_TA_ + PreferenceManager.getInstance().getUserId(), isAvchatKanTa).commit();
    }

    public boolean getAvchatKanTa() {
        // Unlike getFirstPayClose, this flag defaults to true until a value is stored.
        return mSharedPreferences.getBoolean(_AVCHAT_KAN_TA_ + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setTurntableSendGiftTips(boolean isTips) {
        editor.putBoolean(_TURNTABLE_SEND_GIFT_TIPS_ + PreferenceManager.getInstance().getUserId(), isTips).commit();
    }

    public boolean getTurntableSendGiftTips() {
        return mSharedPreferences.getBoolean(_TURNTABLE_SEND_GIFT_TIPS_ + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setOtherRoomGrandPrizeJumpTips(boolean isTips) {
        editor.putBoolean(_OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS_ + PreferenceManager.getInstance().getUserId(), isTips).commit();
    }

    public boolean getOtherRoomGrandPrizeJumpTips() {
        return mSharedPreferences.getBoolean(_OTHER_ROOM_GRAND_PRIZE_JUMP_TIPS_ + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setLuckyStarGiftTips(boolean isTips) {
        editor.putBoolean(_LUCKY_STAR_GIFT_TIPS_ + PreferenceManager.getInstance().getUserId(), isTips).commit();
    }

    public boolean getLuckyStarGiftTips() {
        return mSharedPreferences.getBoolean(_LUCKY_STAR_GIFT_TIPS_ + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setSpeedDatingDefaultOpenVideo(boolean isOpen) {
        editor.putBoolean(SPEED_DATING_DEFAULT_OPEN_VIDEO + PreferenceManager.getInstance().getUserId(), isOpen).commit();
    }

    public boolean getSpeedDatingDefaultOpenVideo() {
        return mSharedPreferences.getBoolean(SPEED_DATING_DEFAULT_OPEN_VIDEO + PreferenceManager.getInstance().getUserId(), true);
    }

    public void setRealAuthStatementAgree(boolean isAgree) {
        editor.putBoolean(REAL_AUTH_STATEMENT_AGREE + PreferenceManager.getInstance().getUserId(), isAgree).commit();
    }

    public boolean getRealAuthStatementAgree() {
        // Defaults to false, like getFirstPayClose; the other tip and video flags default to true.
        return mSharedPreferences.getBoolean(REAL_AUTH_STATEMENT_AGREE + PreferenceManager.getInstance().getUserId(), false);
    }

    public void setSyncMessageTime(long time, long uid) {
        // Key puts the uid first and the user id last: uid 7 and user id 42 give
        // "sync_message_time_7_42".
        editor.putLong(SYNC_MESSAGE_TIME + "_" + uid + "_" + PreferenceManager.getInstance().getUserId(), time).commit();
    }

    public long getSyncMessageTime(long uid) {
        // Returns 1 when nothing is stored for this uid and user.
        return mSharedPreferences.getLong(SYNC_MESSAGE_TIME + "_" + uid + "_" + PreferenceManager.getInstance().getUserId(), 1);
    }

    public void setChatListLastTime(long lastTime) {
        editor.putLong(CHAT_LIST_LAST_TIME + PreferenceManager.getInstance().getUserId(), lastTime).commit();
    }

    public long getChatListLastTime() {
        // Returns 101 when nothing is stored for this user.
        return mSharedPreferences.getLong(CHAT_LIST_LAST_TIME + PreferenceManager.getInstance().getUserId(), 101);
    }

    public void setMsgListSyncTime(String uid, long lastTime) {
        // Here the user id comes before the uid: user id 42 and uid "7" give
        // "msg_list_sync_time42_7", a different key layout from setSyncMessageTime.
        editor.putLong(MSG_LIST_SYNC_TIME + PreferenceManager.getInstance().getUserId() + "_" + uid, lastTime).commit();
    }

    public long getMsgListSyncTime(String uid) {
        // Returns 101 when nothing is stored for this user and uid pair.
        return mSharedPreferences.getLong(MSG_LIST_SYNC_TIME + PreferenceManager.getInstance().getUserId() + "_" + uid, 101);
    }

    public void setAvChatOpenMask(int mask) {
        // Stored with putInt, so it must be read back with getInt under the same user id.
        editor.putInt(AV_CHAT_OPEN_MASK + PreferenceManager.getInstance().getUserId(), mask).commit();
    }

    /**
     * -1 until a value is stored.
     */
    public int getAvChatOpenMask() {
        return mSharedPreferences.getInt(AV_CHAT_OPEN_MASK + PreferenceManager.getInstance().getUserId(), -1);
    }
}

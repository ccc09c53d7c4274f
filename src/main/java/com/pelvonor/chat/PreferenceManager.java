/*
 * Keeps the signed-in user and the app's flags as key-value pairs in one private SharedPreferences
 * file, behind a singleton that every getter and setter goes through. Each setter makes its own
 * edit and calls apply, which updates the in-memory values at once and writes to disk in the
 * background. A getter returns a fixed default when its key is absent: "" for strings, 0 for
 * numbers, and false or true for flags, depending on the flag. Some keys end in the signed-in
 * user's id, so each account on the device keeps its own value.
 */
package com.pelvonor.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user and the app's flags, in the private preference file "saveInfo". The user's
 * uid, gender, tokens and staff uid are read under the same keys by
 * com.pelvonor.chat.refactor.manager.PreferenceManager, which shares this file.
 */
public class PreferenceManager {

    public static final String PREFERENCE_NAME = "saveInfo";
    /**
     * These keys are public so other code can use the same strings. The remaining keys are written
     * as literals in each getter and setter, so renaming one means changing both literals.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_GENDER = "user_gender";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_USER_NICKNAME = "user_nickname";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_STAFF_UID = "staff_uid";
    public static final String KEY_NEAR_COUNT = "near_count";

    /**
     * Built or replaced only inside the synchronized getInstance.
     */
    private static PreferenceManager instance;

    /**
     * Kept only so getInstance can tell whether the application context has changed since this
     * instance was built.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public synchronized static PreferenceManager getInstance() {
        // made again for a new application (each Robolectric test has its own)
        if (instance == null || instance.context != MyApplication.applicationContext) {
            // MyApplication.onCreate must already have set applicationContext. If it is still
            // null, the constructor's getSharedPreferences call throws a NullPointerException.
            instance = new PreferenceManager(MyApplication.applicationContext);
        }
        return instance;
    }

    private void put(String key, String value) {
        // A null value is stored as "". Because of that, a cleared string and an empty one read
        // back the same through getString.
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // A key that was never written reads as "", the same as one set to "" or to null.
        return preferences.getString(key, "");
    }

    // The signed-in user

    public int getUserId() {
        // Reads 0 until setUserId has stored an id.
        return preferences.getInt(KEY_USER_ID, 0);
    }

    public void setUserId(int userId) {
        put(KEY_USER_ID, userId);
    }

    public int getUserGender() {
        return preferences.getInt(KEY_USER_GENDER, 0);
    }

    public void setUserGender(int gender) {
        put(KEY_USER_GENDER, gender);
    }

    public String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public void setUserToken(String token) {
        put(KEY_USER_TOKEN, token);
    }

    public void setAccessToken(String token) {
        put(KEY_ACCESS_TOKEN, token);
    }

    public String getUserTlsSign() {
        return getString("user_tls_sign");
    }

    public void setUserTlsSign(String sign) {
        put("user_tls_sign", sign);
    }

    public String getUserNickName() {
        return getString(KEY_USER_NICKNAME);
    }

    public void setUserNickName(String nickName) {
        put(KEY_USER_NICKNAME, nickName);
    }

    public void setUserAvatar(String avatar) {
        put(KEY_USER_AVATAR, avatar);
    }

    /**
     * Writes "staff_id", which is a different key from KEY_STAFF_UID ("staff_uid"), and this class
     * has no getter for it.
     */
    public void setStaffId(String staffId) {
        put("staff_id", staffId);
    }

    public void setIsStaffSer(int isStaffSer) {
        put("is_staff_ser", isStaffSer);
    }

    public String getStaffUid() {
        return getString(KEY_STAFF_UID);
    }

    public void setStaffUid(String staffUid) {
        put(KEY_STAFF_UID, staffUid);
    }

    // Values the server sends with the user's info

    public void setDatingTimeDisplay(String display) {
        put("dating_time_display", display);
    }

    public void setFansClubPick(String pick) {
        put("fans_club_pick", pick);
    }

    public void setDatingAlwaysInterval(int interval) {
        put("dating_always_interval", interval);
    }

    public int getChannelCheck() {
        // Reads 0 until the server's channel_check value has been stored.
        return preferences.getInt("channel_check", 0);
    }

    public void setChannelCheck(int channelCheck) {
        put("channel_check", channelCheck);
    }

    public void setZegoDataDomain(String domain) {
        put("zego_data_domain", domain);
    }

    public void setZegoDataEnable(String enable) {
        put("zego_data_enable", enable);
    }

    public String getZegoDataEnablePrefix() {
        return getString("zego_data_enable_prefix");
    }

    public void setZegoDataEnablePrefix(String enablePrefix) {
        put("zego_data_enable_prefix", enablePrefix);
    }

    public boolean isZegoSoLoaded() {
        return preferences.getBoolean("zego_so_loaded", false);
    }

    public void setZegoSoLoaded(boolean loaded) {
        put("zego_so_loaded", loaded);
    }

    public void setWhiteDomain(String whiteDomain) {
        put("white_domain", whiteDomain);
    }

    public String getSplashAd() {
        return getString("splash_ad");
    }

    public void setSplashAd(String splashAd) {
        put("splash_ad", splashAd);
    }

    public void setFirstMenu(String firstMenu) {
        put("first_menu", firstMenu);
    }

    public void setShowDatingPrice(String show) {
        put("show_dating_price", show);
    }

    public void setShowGirlIncome(String show) {
        put("show_girl_income", show);
    }

    public void setNeedLocatePermit(String need) {
        put("need_locate_permit", need);
    }

    public void setGradeChatVideo(String grade) {
        put("grade_chat_video", grade);
    }

    public String getEndTalkCdn() {
        return getString("end_talk_cdn");
    }

    public void setEndTalkCdn(String endTalkCdn) {
        put("end_talk_cdn", endTalkCdn);
    }

    public void setIndexDating(String indexDating) {
        put("index_dating", indexDating);
    }

    public void setRoomEnterCover(String cover) {
        put("room_enter_cover", cover);
    }

    public void setSettingVoideNotice(boolean notice) {
        put("setting_voice_notice", notice);
    }

    public boolean getSettingVoideNotice() {
        // Defaults to true, so the notice is on until it is switched off. The method name is used
        // as it stands.
        return preferences.getBoolean("setting_voice_notice", true);
    }

    public boolean getSettingVibrationNotice() {
        return preferences.getBoolean("setting_vibration_notice", true);
    }

    public void setSettingVibrationNotice(boolean notice) {
        put("setting_vibration_notice", notice);
    }

    public String getNearCount() {
        return getString(KEY_NEAR_COUNT);
    }

    public void setNearCount(String nearCount) {
        put(KEY_NEAR_COUNT, nearCount);
    }

    // Teenager mode

    public void setTeenagePwd(String pwd) {
        put("teenage_pwd", pwd);
    }

    public String getTeenagePwd() {
        return getString("teenage_pwd");
    }

    public boolean getShowTeenageModelDialog() {
        return preferences.getBoolean("show_teenage_model_dialog", true);
    }

    public void setShowTeenageModelDialog(boolean show) {
        put("show_teenage_model_dialog", show);
    }

    public boolean getOpenTeenageModel() {
        return preferences.getBoolean("open_teenage_model", false);
    }

    public void setOpenTeenageModel(boolean open) {
        put("open_teenage_model", open);
    }

    // Device and guide flags

    public boolean getFirstInstall() {
        // Defaults to true, so a fresh install reads true until setFirstInstall(false) is called.
        return preferences.getBoolean("first_install", true);
    }

    public void setFirstInstall(boolean firstInstall) {
        put("first_install", firstInstall);
    }

    public boolean getFirstIntoMain() {
        // This class has no setter for this key, so it reads true unless the key is already
        // present in the file.
        return preferences.getBoolean("first_into_main", true);
    }

    public boolean getNewBoyFirstInto() {
        // The key takes the current user id at call time. For user 1234 it becomes
        // "new_boy_first_into_1234". Called before setUserId, it uses "new_boy_first_into_0", so
        // the flag would not carry over to the account that signs in later.
        return preferences.getBoolean("new_boy_first_into_" + getUserId(), true);
    }

    public void setNewBoyFirstInto(boolean firstInto) {
        put("new_boy_first_into_" + getUserId(), firstInto);
    }

    public boolean getShowCityGuide() {
        // This per-user flag works like new_boy_first_into_, but it defaults to false, so the
        // guide stays hidden until it is set for that id.
        return preferences.getBoolean("show_city_guide_" + getUserId(), false);
    }

    public void setShowCityGuide(boolean show) {
        put("show_city_guide_" + getUserId(), show);
    }

    public int getLauncherCount(String key) {
        // The caller's key is appended to the prefix. "main" gives "launcher_count_main", and a
        // null key gives "launcher_count_null" through string concatenation.
        return preferences.getInt("launcher_count_" + key, 0);
    }

    public void setLauncherCount(String key, int count) {
        put("launcher_count_" + key, count);
    }

    public long getFirstLauncherTime(String key) {
        // 0L means no first launch time has been recorded under that key.
        return preferences.getLong("first_launcher_time_" + key, 0L);
    }

    public void setFirstLauncherTime(String key, long time) {
        // This shares the key suffix with setLauncherCount, so one caller key names both a count
        // and a first time.
        put("first_launcher_time_" + key, time);
    }

    public String getShowCaptchaPhone() {
        return getString("show_captcha_phone");
    }

    public void setShowCaptchaPhone(String show) {
        put("show_captcha_phone", show);
    }

    public String getShowCaptchaQq() {
        return getString("show_captcha_qq");
    }

    public void setShowCaptchaQq(String show) {
        put("show_captcha_qq", show);
    }

    public String getShowCaptchaWx() {
        return getString("show_captcha_wx");
    }

    public void setShowCaptchaWx(String show) {
        put("show_captcha_wx", show);
    }

    // Room settings

    public int getAudioMode() {
        // This class has no setter for it, so it reads 0 until "audio_mode" is present in the
        // file.
        return preferences.getInt("audio_mode", 0);
    }

    public int getRoomBeautyStyle() {
        return preferences.getInt("room_beauty_style", 0);
    }

    public void setRoomBeautyStyle(int style) {
        put("room_beauty_style", style);
    }

    public Set<String> getRoomBeautySet() {
        // The set that getStringSet returns must not be modified, so a copy goes out. Callers can
        // change the copy and hand it back to setRoomBeautySet.
        return new HashSet<>(preferences.getStringSet("room_beauty_set", new HashSet<>()));
    }

    public void setRoomBeautySet(Set<String> set) {
        // None of the put overloads takes a set, so this setter makes its own edit and still uses
        // apply like the others.
        preferences.edit().putStringSet("room_beauty_set", set).apply();
    }
}

package com.pelvonor.chat.refactor.model;

import com.google.gson.annotations.SerializedName;
import com.pelvonor.chat.model.Vip_data;

/** A prize won in a draw (message draw_log): who won, with which gift, and how many coins. */
public class AwardModel {

    private String uid;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_vip_data")
    private Vip_data userVipData;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("win_coin")
    private long winCoin;
    /** The sound of the win; empty for none. */
    @SerializedName("effect_audio")
    private String effectAudio;

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public Vip_data getUserVipData() {
        return userVipData;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getWinCoin() {
        return winCoin;
    }

    public String getEffectAudio() {
        return effectAudio;
    }
}

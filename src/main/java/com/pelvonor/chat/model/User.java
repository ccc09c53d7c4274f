/*
 * Describes a user as the server sends it. It runs from sign-in data such as tokens, hosts and the
 * chat server, through profile details such as age, birthday, tags and photos, to balances, counts
 * and levels. Nested records hold settings, adverts, captcha switches and the media server. Each
 * field has a plain getter and setter that store and return the value as it is, with no check or
 * copy. Numeric fields are int or long and read 0 when the JSON has no key. String, list and
 * nested fields read null, so callers check them first.
 */
package com.pelvonor.chat.model;

import com.pelvonor.chat.modules.me.editprofile.MyTagBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server describes it (sign-in, user/info, profile pages, contact lists). Fields are
 * named as the JSON keys; fastjson and Gson fill them through the setters and fields.
 */
public class User implements Serializable {
    /**
     * This is an int, while staff_uid is a String, so comparing the two needs one side converted
     * first. A missing key reads as 0.
     */
    private int uid;
    /** 1 on the first sign-in of a new account. */
    private int is_new;
    /** 1 man, 2 woman, 0 not chosen. */
    private int gender;
    /**
     * Stored as sent and not worked out from birthday here, so age and birthday can disagree if
     * the server sends them that way.
     */
    private int age;
    private String nickname;
    private String avatar;
    private String sign;
    /**
     * token, access_token and tls_sign are three separate values kept as given. Nothing in this
     * class checks, refreshes or clears them.
     */
    private String token;
    private String access_token;
    private String tls_sign;
    /** The API host assigned to the user. */
    private String domain;
    /** The host of uploaded files. */
    private String file_domain;
    /** The MQTT server of the user's messages, tcp://host:port. */
    private String chat_server;
    /**
     * Kept as text, so any date arithmetic needs the caller to parse it first.
     */
    private String created_at;
    /** 1 when the user is a customer-service member. */
    private int is_staff_ser;
    /** The uid of the user's customer-service contact. */
    private String staff_uid;
    private String dating_time_display;
    /**
     * club_pick, zego_data, splash_ad, sys_config, display_config, user_setting, show_captcha,
     * vip_data and view_new are nested records. Each one is null when its key is missing.
     */
    private FansClubPick club_pick;
    private int dating_always_interval;
    private int channel_check;
    private ZegoData zego_data;
    /**
     * This is a separate host from domain and file_domain. The class stores all three and picks
     * none of them.
     */
    private String white_domain;
    private SplashAd splash_ad;
    private SysConfig sys_config;
    private DisplayConfig display_config;
    private User_setting user_setting;
    private ShowCaptcha show_captcha;
    /** -1 while the account is banned. */
    private int state;
    /**
     * live_level and wealth_level are ints, so a missing key reads as level 0.
     */
    private int live_level;
    private int wealth_level;
    private Vip_data vip_data;
    /**
     * fav_count, follow_count and inviter_number are plain ints from the server; nothing here
     * counts them from lists.
     */
    private int fav_count;
    private int follow_count;
    private int inviter_number;
    private ViewNew view_new;
    /**
     * coins, money and sys_money are long, so a balance above the int limit still fits. For
     * example, 3,000,000,000 exceeds 2,147,483,647 but is a valid long.
     */
    private long coins;
    private long money;
    private long sys_money;
    /** The review state of the latest avatar. */
    private AvatarStateBean avatarStatus;
    /**
     * Entries are Photo objects, whose equals compares id, url and type. So contains and remove
     * find a photo by value, not by identity.
     */
    private ArrayList<Photo> avatar_list;
    private String room_background;
    /** yyyyMMdd, e.g. 19990101. */
    private int birthday;
    /** 1 when the birthday is given in the lunar calendar. */
    private int birthday_type;
    /**
     * detail_height and detail_weight are text as sent; no unit or number is parsed here.
     */
    private String detail_height;
    private String detail_weight;
    /**
     * Tag equals compares id, name and category, so a tag with the same id but another name is a
     * different entry in this list.
     */
    private ArrayList<Tag> tag_list;
    private String job;
    private String province;
    private String city;
    private String constellation;
    private String distance_text;
    private VoiceSign voice_sign;
    /**
     * A list of MyTagBean kept apart from tag_list. Setting one does not change the other.
     */
    private List<MyTagBean> tagSystemCategory;
    /** "1" while the user is streaming. */
    private String is_in_live;
    /** "1" while the user is in a speed-dating call. */
    private String is_in_dating;
    /** The id of the room the user is in; "0" for none. */
    private String in_room;
    /** "1" while online. */
    private String is_online;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns 0 when the key is missing, so only an explicit 1 marks a new account.
     */
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Returns 0 both when the user has not chosen and when the key is missing. The two cases
     * cannot be told apart here.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTls_sign() {
        return tls_sign;
    }

    public void setTls_sign(String tls_sign) {
        this.tls_sign = tls_sign;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFile_domain() {
        return file_domain;
    }

    public void setFile_domain(String file_domain) {
        this.file_domain = file_domain;
    }

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Returns 0 when the key is missing, so a user counts as customer service only when the server
     * sends 1.
     */
    public int getIs_staff_ser() {
        return is_staff_ser;
    }

    public void setIs_staff_ser(int is_staff_ser) {
        this.is_staff_ser = is_staff_ser;
    }

    public String getStaff_uid() {
        return staff_uid;
    }

    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }

    public String getDating_time_display() {
        return dating_time_display;
    }

    public void setDating_time_display(String dating_time_display) {
        this.dating_time_display = dating_time_display;
    }

    public FansClubPick getClub_pick() {
        return club_pick;
    }

    public void setClub_pick(FansClubPick club_pick) {
        this.club_pick = club_pick;
    }

    public int getDating_always_interval() {
        return dating_always_interval;
    }

    public void setDating_always_interval(int dating_always_interval) {
        this.dating_always_interval = dating_always_interval;
    }

    public int getChannel_check() {
        return channel_check;
    }

    public void setChannel_check(int channel_check) {
        this.channel_check = channel_check;
    }

    public ZegoData getZego_data() {
        return zego_data;
    }

    public void setZego_data(ZegoData zego_data) {
        this.zego_data = zego_data;
    }

    public String getWhite_domain() {
        return white_domain;
    }

    public void setWhite_domain(String white_domain) {
        this.white_domain = white_domain;
    }

    public SplashAd getSplash_ad() {
        return splash_ad;
    }

    public void setSplash_ad(SplashAd splash_ad) {
        this.splash_ad = splash_ad;
    }

    /**
     * Null when the key is missing, so callers check it before reading any switch.
     */
    public SysConfig getSys_config() {
        return sys_config;
    }

    public void setSys_config(SysConfig sys_config) {
        this.sys_config = sys_config;
    }

    public DisplayConfig getDisplay_config() {
        return display_config;
    }

    public void setDisplay_config(DisplayConfig display_config) {
        this.display_config = display_config;
    }

    public User_setting getUser_setting() {
        return user_setting;
    }

    public void setUser_setting(User_setting user_setting) {
        this.user_setting = user_setting;
    }

    public ShowCaptcha getShow_captcha() {
        return show_captcha;
    }

    public void setShow_captcha(ShowCaptcha show_captcha) {
        this.show_captcha = show_captcha;
    }

    /**
     * Only -1 marks a ban. The value 0, which a missing key also gives, does not, and neither does
     * any other value.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    public int getFav_count() {
        return fav_count;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getInviter_number() {
        return inviter_number;
    }

    public void setInviter_number(int inviter_number) {
        this.inviter_number = inviter_number;
    }

    public ViewNew getView_new() {
        return view_new;
    }

    public void setView_new(ViewNew view_new) {
        this.view_new = view_new;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getSys_money() {
        return sys_money;
    }

    public void setSys_money(long sys_money) {
        this.sys_money = sys_money;
    }

    /**
     * Unlike most fields, this name is camel case. By the naming rule of this class, its JSON key
     * is avatarStatus, not avatar_status.
     */
    public AvatarStateBean getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(AvatarStateBean avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public ArrayList<Photo> getAvatar_list() {
        return avatar_list;
    }

    /**
     * Stores the list given, not a copy, so later changes by the caller show through
     * getAvatar_list.
     */
    public void setAvatar_list(ArrayList<Photo> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    /**
     * Returns yyyyMMdd as one int. For 19990101, dividing by 10000 gives the year 1999, dividing
     * by 100 and taking % 100 gives month 1, and % 100 gives day 1. A value of 0 means the key was
     * missing.
     */
    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns 0 when the key is missing, which by the rule above reads as not lunar.
     */
    public int getBirthday_type() {
        return birthday_type;
    }

    public void setBirthday_type(int birthday_type) {
        this.birthday_type = birthday_type;
    }

    public String getDetail_height() {
        return detail_height;
    }

    public void setDetail_height(String detail_height) {
        this.detail_height = detail_height;
    }

    public String getDetail_weight() {
        return detail_weight;
    }

    public void setDetail_weight(String detail_weight) {
        this.detail_weight = detail_weight;
    }

    public ArrayList<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public void setDistance_text(String distance_text) {
        this.distance_text = distance_text;
    }

    public VoiceSign getVoice_sign() {
        return voice_sign;
    }

    public void setVoice_sign(VoiceSign voice_sign) {
        this.voice_sign = voice_sign;
    }

    public List<MyTagBean> getTagSystemCategory() {
        return tagSystemCategory;
    }

    public void setTagSystemCategory(List<MyTagBean> tagSystemCategory) {
        this.tagSystemCategory = tagSystemCategory;
    }

    /**
     * is_in_live, is_in_dating and is_online are Strings, so checks compare them against "1" as
     * text. A null from a missing key is not "1".
     */
    public String getIs_in_live() {
        return is_in_live;
    }

    public void setIs_in_live(String is_in_live) {
        this.is_in_live = is_in_live;
    }

    public String getIs_in_dating() {
        return is_in_dating;
    }

    public void setIs_in_dating(String is_in_dating) {
        this.is_in_dating = is_in_dating;
    }

    /**
     * Both "0" and null mean no room, so a test that checks only one of them misses the other.
     */
    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    /**
     * The media server settings of the user.
     */
    public static class ZegoData implements Serializable {
        /**
         * A host of its own, separate from the user's domain field. Both are stored as given.
         */
        private String domain;
        /**
         * enable and enable_prefix are Strings. Nothing here turns them into booleans, so callers
         * compare the text.
         */
        private String enable;
        private String enable_prefix;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getEnable_prefix() {
            return enable_prefix;
        }

        public void setEnable_prefix(String enable_prefix) {
            this.enable_prefix = enable_prefix;
        }
    }

    /**
     * Visitors since the last look.
     */
    public static class ViewNew implements Serializable {
        /**
         * The count is text, so it must be parsed before any arithmetic. Null means the key was
         * missing.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}

/*
 * Holds the server switches sent with the user info as seven Strings with plain getters and
 * setters. User keeps one of these in sys_config. Every field is null until it is set, so a
 * missing key reads as null, not as off or zero.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Switches the server sends with the user info.
 */
public class SysConfig implements Serializable {
    /**
     * first_menu and the show_ and need_ flags are kept as text. Nothing here turns them into
     * booleans, so code that reads them compares the strings itself.
     */
    private String first_menu;
    private String show_dating_price;
    private String show_girl_income;
    private String need_locate_permit;
    private String grade_chat_video;
    /** Text to put on the clipboard after sign-in. */
    private String copy_text;
    /**
     * Stored as given; this class does not check or parse it.
     */
    private String end_talk_cdn;

    public String getFirst_menu() {
        return first_menu;
    }

    public void setFirst_menu(String first_menu) {
        this.first_menu = first_menu;
    }

    public String getShow_dating_price() {
        return show_dating_price;
    }

    public void setShow_dating_price(String show_dating_price) {
        this.show_dating_price = show_dating_price;
    }

    public String getShow_girl_income() {
        return show_girl_income;
    }

    public void setShow_girl_income(String show_girl_income) {
        this.show_girl_income = show_girl_income;
    }

    public String getNeed_locate_permit() {
        return need_locate_permit;
    }

    public void setNeed_locate_permit(String need_locate_permit) {
        this.need_locate_permit = need_locate_permit;
    }

    public String getGrade_chat_video() {
        return grade_chat_video;
    }

    public void setGrade_chat_video(String grade_chat_video) {
        this.grade_chat_video = grade_chat_video;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public String getEnd_talk_cdn() {
        return end_talk_cdn;
    }

    public void setEnd_talk_cdn(String end_talk_cdn) {
        this.end_talk_cdn = end_talk_cdn;
    }
}

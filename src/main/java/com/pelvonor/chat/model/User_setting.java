/*
 * Holds three switches as plain ints that travel with the user through Serializable. The setters
 * store any int unchecked, and each field stays 0 until a setter or deserialisation fills it.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The user's settings; 1 is on.
 */
public class User_setting implements Serializable {
    private int voice_notice;
    private int vibration_notice;
    private int show_inviter;

    public int getVoice_notice() {
        return voice_notice;
    }

    public void setVoice_notice(int voice_notice) {
        this.voice_notice = voice_notice;
    }

    public int getVibration_notice() {
        return vibration_notice;
    }

    public void setVibration_notice(int vibration_notice) {
        this.vibration_notice = vibration_notice;
    }

    public int getShow_inviter() {
        return show_inviter;
    }

    public void setShow_inviter(int show_inviter) {
        this.show_inviter = show_inviter;
    }
}

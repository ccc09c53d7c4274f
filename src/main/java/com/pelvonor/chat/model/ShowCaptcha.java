/*
 * Holds one captcha flag for each of phone, qq and wx, as Strings with plain getters and setters.
 * A missing key leaves that flag null.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Whether each sign-in way asks for a captcha.
 */
public class ShowCaptcha implements Serializable {
    private String phone;
    private String qq;
    private String wx;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}

/*
 * Carries the openid, access token and expiry returned by QQ sign-in as Strings with plain getters
 * and setters. Every field is null until it is set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * What QQ sign-in gives back.
 */
public class OpenQQInfo implements Serializable {
    private String openid;
    private String access_token;
    /**
     * Kept as text, so code that needs a number of seconds must parse it first.
     */
    private String expires_in;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}

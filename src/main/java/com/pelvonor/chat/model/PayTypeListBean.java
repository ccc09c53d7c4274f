/*
 * Describes one way to pay as six Strings with plain getters and setters, all null until they are
 * set. A list of these can be shown, and one is chosen by its code. Being Serializable, the chosen
 * entry can be put in a Bundle.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A way to pay: its code (alipay, wechat, …), the address of its pay page and its app and channel
 * ids.
 */
public class PayTypeListBean implements Serializable {
    /**
     * Kept as text, so a check against a known code must match it exactly.
     */
    private String code;
    private String name;
    private String icon;
    private String url;
    private String app_id;
    private String channel_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}

package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The user's VIP level; "0" for none.
 */
public class Vip_data implements Serializable {
    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}

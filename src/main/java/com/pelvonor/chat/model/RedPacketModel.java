/*
 * Describes a prize pop-up. type names which pop-up it is, and data carries its title, body text,
 * coin and money amounts, button text, icon and link, all as Strings. Both levels are Serializable
 * with plain getters and setters, so a pop-up can be passed whole to the screen that shows it.
 * Every field is null until it is set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A prize pop-up for the user: type says which one (red_packet_income, new_girl_income,
 * new_girl_income_v2, flop_prize_alert).
 */
public class RedPacketModel implements Serializable {
    private String type;
    /**
     * Null when the JSON has no data key, so readers of its fields check it first.
     */
    private DataModel data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public static class DataModel implements Serializable {
        private String title;
        private String content;
        /**
         * coins and money are Strings, so the server's text can be shown as it is. Any arithmetic
         * needs them parsed first.
         */
        private String coins;
        private String money;
        private String button_text;
        private String icon;
        /**
         * icon and link are only stored as addresses; nothing here loads or opens them.
         */
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

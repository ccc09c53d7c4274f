package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gifts; GiftItem is one gift sent in a chat.
 */
public class GiftList implements Serializable {
    private List<GiftItem> list;

    public List<GiftItem> getList() {
        return list;
    }

    public void setList(List<GiftItem> list) {
        this.list = list;
    }

    public static class GiftItem implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String effect_pic;
        private int number;
        private long price;
        private String uid;
        private String to_uid;
        /** Whether the signed-in user sent it. */
        private boolean sendByMyself;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getEffect_pic() {
            return effect_pic;
        }

        public void setEffect_pic(String effect_pic) {
            this.effect_pic = effect_pic;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public boolean getSendByMyself() {
            return sendByMyself;
        }

        public void setSendByMyself(boolean sendByMyself) {
            this.sendByMyself = sendByMyself;
        }
    }
}

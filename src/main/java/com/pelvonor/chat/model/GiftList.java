/*
 * Holds a list of GiftItem, each naming a gift (id, name, icon, effect picture) along with its
 * number, long price, uid, to_uid, the sendByMyself flag and its full-screen effect. All object
 * fields are null until set.
 */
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
        /** The gift's full-screen effect: a video in two sizes, or a picture, shown effect_length seconds. */
        private String video_effect_1080p;
        private String video_effect_540p;
        private int effect_length;
        /** Whether the effect shows in a small part of the screen rather than over all of it. */
        private boolean need_small_screen;

        /**
         * The effect fields have getters but no setters in this class, so code can read them here
         * but not set them.
         */
        public String getVideo_effect_1080p() {
            return video_effect_1080p;
        }

        public String getVideo_effect_540p() {
            return video_effect_540p;
        }

        public int getEffect_length() {
            return effect_length;
        }

        public boolean isNeed_small_screen() {
            return need_small_screen;
        }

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

        /**
         * The getter is named getSendByMyself, not isSendByMyself as with isNeed_small_screen, and
         * callers must use this name.
         */
        public boolean getSendByMyself() {
            return sendByMyself;
        }

        public void setSendByMyself(boolean sendByMyself) {
            this.sendByMyself = sendByMyself;
        }
    }
}

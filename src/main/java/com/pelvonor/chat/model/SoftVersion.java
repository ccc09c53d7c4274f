/*
 * Wraps the version record in soft_version, which holds number, support_number, name, intro and
 * filename. The two numbers are ints, so a missing key reads as 0. The three Strings are null
 * until set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The newest app version: below support_number the update is forced.
 */
public class SoftVersion implements Serializable {
    private SoftVersionBean soft_version;

    public SoftVersionBean getSoft_version() {
        return soft_version;
    }

    public void setSoft_version(SoftVersionBean soft_version) {
        this.soft_version = soft_version;
    }

    public static class SoftVersionBean implements Serializable {
        /**
         * Under the rule above, take support_number 6. A version of 5 is below it, so the update
         * is forced. A version of 6 is not below it, so it is not forced.
         */
        private int number;
        private int support_number;
        private String name;
        private String intro;
        private String filename;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getSupport_number() {
            return support_number;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}

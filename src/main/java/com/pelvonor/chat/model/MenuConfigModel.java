/*
 * Holds a page's tab menu as a list of Children entries, each with a name, a label and a pick
 * flag. Both levels are Serializable with plain getters and setters, so a whole menu can be put in
 * a Bundle.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tab menu of a page; pick "1" marks the tab selected at first.
 */
public class MenuConfigModel implements Serializable {
    /**
     * Null until it is set, so callers check it before iterating.
     */
    private List<Children> children;

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public static class Children implements Serializable {
        private String name;
        private String label;
        /**
         * Kept as a String, so the test for the first selected tab compares the text against "1".
         */
        private String pick;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPick() {
            return pick;
        }

        public void setPick(String pick) {
            this.pick = pick;
        }
    }
}

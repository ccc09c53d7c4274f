/*
 * A tree of plain holders: the root's face list holds FaceBean entries, and each FaceBean holds a
 * list of ComponentsBean. Every field starts null, lists included, and is reached only through
 * getters and setters. Each level is Serializable, so the whole tree can be passed in one piece.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * The beauty panel: face items, each with its components (styles, filters).
 */
public class BeautyBean implements Serializable {
    /**
     * Null until set, so readers must allow for a missing list.
     */
    private List<FaceBean> face;

    public List<FaceBean> getFace() {
        return face;
    }

    public void setFace(List<FaceBean> face) {
        this.face = face;
    }

    /**
     * One face entry: the same four strings as Beauty plus its components list.
     */
    public static class FaceBean implements Serializable {
        private String name;
        private String label;
        private String icon;
        private String iconHover;
        private List<ComponentsBean> components;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconHover() {
            return iconHover;
        }

        public void setIconHover(String iconHover) {
            this.iconHover = iconHover;
        }

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentsBean> components) {
            this.components = components;
        }

        /**
         * A component has only a name, a label and one icon, with no iconHover.
         */
        public static class ComponentsBean implements Serializable {
            private String name;
            private String label;
            private String icon;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}

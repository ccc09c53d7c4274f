/*
 * Four strings (name, label, icon, iconHover) with a getter and setter each. The empty constructor
 * leaves them all null for the setters to fill.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * One item of the beauty panel.
 */
public class Beauty implements Serializable {
    private String name;
    private String label;
    private String icon;
    private String iconHover;

    public Beauty() {
    }

    /**
     * The arguments go in field order: name, label, icon, iconHover.
     */
    public Beauty(String name, String label, String icon, String iconHover) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.iconHover = iconHover;
    }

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
}

/*
 * Describes a profile tag with an id, a name and a category. equals and hashCode both use all
 * three, so the same tag parsed twice counts as equal and is found by a set or list lookup.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A profile tag: its name and category.
 */
public class Tag implements Serializable {
    private String id;
    private String name;
    private String category;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag tag = (Tag) o;
        // Because this uses Objects.equals, null fields match null. Two tags with the same id but
        // different names are not equal.
        return java.util.Objects.equals(id, tag.id) && java.util.Objects.equals(name, tag.name) && java.util.Objects.equals(category, tag.category);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name, category);
    }
}

/*
 * Three strings, all null until set. pick is text, so the none check compares it with "0" as a
 * string, and club_level is text rather than a number.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The fan club the user shows: pick "0" for none.
 */
public class FansClubPick implements Serializable {
    private String pick;
    private String club_level;
    private String club_name;

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public String getClub_level() {
        return club_level;
    }

    public void setClub_level(String club_level) {
        this.club_level = club_level;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }
}

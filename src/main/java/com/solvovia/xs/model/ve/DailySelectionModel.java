/*
 * Holds one selected match: its id, image and an int is_like flag, all read-only, so a like change
 * cannot be stored here.
 */
package com.solvovia.xs.model.ve;

/** Match of the daily selection. */
public class DailySelectionModel {

    private int match_id;
    private String match_image;
    private int is_like;

    public int getMatch_id() {
        return match_id;
    }

    public String getMatch_image() {
        return match_image;
    }

    public int getIs_like() {
        return is_like;
    }
}

/*
 * Holds one card: a match id, a match image and a background string, all read-only. The background
 * value is passed through untouched.
 */
package com.solvovia.xs.model.ve;

/** Card of the intelligent match. */
public class IntellingMatchModel {

    private int match_id;
    private String match_image;
    private String background;

    public int getMatch_id() {
        return match_id;
    }

    public String getMatch_image() {
        return match_image;
    }

    public String getBackground() {
        return background;
    }
}

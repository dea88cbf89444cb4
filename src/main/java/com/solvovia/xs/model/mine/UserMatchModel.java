/*
 * Holds one published match: an int id, an image and an int check_state whose values are passed
 * through unchanged.
 */
package com.solvovia.xs.model.mine;

/** Match a member published. */
public class UserMatchModel {

    private int id;
    private String image;
    private int check_state;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getCheck_state() {
        return check_state;
    }
}

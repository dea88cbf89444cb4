/*
 * Holds one liked match as an int id and an image string, both read-only.
 */
package com.solvovia.xs.model.mine;

/** Match a member liked. */
public class UserLikeModel {

    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}

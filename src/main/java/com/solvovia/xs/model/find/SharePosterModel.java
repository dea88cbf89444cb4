package com.solvovia.xs.model.find;

/** Share poster of a match. */
public class SharePosterModel {

    private String image;

    public String getImage() {
        return image;
    }
}

/*
 * Holds one advert's image, title and content text, filled by Gson from keys of the same names.
 */
package com.solvovia.xs.model.find;

/** Advert of the discover search page. */
public class AdvertModel {

    private String image;
    private String content;
    private String title;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}

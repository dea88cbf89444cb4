/*
 * Holds one guide entry as three read-only strings: title, body content and image.
 */
package com.solvovia.xs.model.find;

/** Publishing guide. */
public class PublishGuideModel {

    private String title;
    private String content;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}

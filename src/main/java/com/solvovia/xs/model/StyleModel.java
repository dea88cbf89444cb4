package com.solvovia.xs.model;

/** Style or scene choice shown on the profile set-up pages. */
public class StyleModel {

    private String style;
    private String describe;
    private int image;

    public StyleModel(String style, String describe, int image) {
        this.style = style;
        this.describe = describe;
        this.image = image;
    }

    public String getStyle() {
        return style;
    }

    public String getDescribe() {
        return describe;
    }

    public int getImage() {
        return image;
    }
}

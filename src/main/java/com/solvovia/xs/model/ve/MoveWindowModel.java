package com.solvovia.xs.model.ve;

import java.io.Serializable;

/** Pop-up advert of the home page (type 1 browser, 2 H5 page, 3 goods). */
public class MoveWindowModel implements Serializable {

    private String image;
    private String link;
    private String title;
    private int type;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds one goods entry: a string id, name, image, price and an int like count. The price stays
 * text, with no numeric parsing here.
 */
package com.solvovia.xs.model.find;

/** Goods found by the item search. */
public class NewsItemModel {

    private String id;
    private String goods_name;
    private String image;
    private String price;
    private int like_qty;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public int getLike_qty() {
        return like_qty;
    }
}

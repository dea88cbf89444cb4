package com.solvovia.xs.model.chat;

/** Goods details used for the share card. */
public class GoodsModel {

    private String goods_name;
    private String image;

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }
}

/*
 * Wraps a list of PopulraityBean goods entries in one data field. Each bean carries an int id, a
 * name, an image, price text and an int like count, all read-only.
 */
package com.solvovia.xs.model.find;

import java.util.List;

/** Most liked goods. */
public class PopulraityModel {

    private List<PopulraityBean> data;

    public List<PopulraityBean> getData() {
        return data;
    }

    /**
     * Static nested class, so beans can exist without an outer PopulraityModel instance.
     */
    public static class PopulraityBean {

        private int id;
        private String goods_name;
        private String image;
        private String price;
        private int like_qty;

        /** Goods id, opened by PopularityH5Activity (extra "id"). */
        public int getId() {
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
}

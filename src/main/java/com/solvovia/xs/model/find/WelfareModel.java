/*
 * Wraps a list of WelfareBean goods in one data field. Each bean holds name, image, price and
 * original_price as strings.
 */
package com.solvovia.xs.model.find;

import java.util.List;

/** Goods on offer. */
public class WelfareModel {

    private List<WelfareBean> data;

    public List<WelfareBean> getData() {
        return data;
    }

    public static class WelfareBean {

        private String goods_name;
        private String image;
        private String price;
        /**
         * original_price is a separate string beside price; nothing here compares or checks the
         * two.
         */
        private String original_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }
    }
}

/*
 * Holds one product link of a match as four strings. Implementing Serializable lets it be stored
 * wherever Java serialization is used, such as a Serializable Intent extra.
 */
package com.solvovia.xs.model.find;

import java.io.Serializable;

/** Product link of a match. */
public class ProductBean implements Serializable {

    private String desc;
    private String size;
    private String price;
    private String tb_link;

    public String getDesc() {
        return desc;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getTb_link() {
        return tb_link;
    }
}

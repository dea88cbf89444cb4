/*
 * Holds one product link being entered: desc, size, price and link, each a string with a getter
 * and setter. Unlike ProductBean, every field is writable, and the link field is named link
 * instead of tb_link.
 */
package com.solvovia.xs.model.publish;

/** Product link typed in while publishing. */
public class ProductLinkModel {

    private String desc;
    private String size;
    private String price;
    private String link;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

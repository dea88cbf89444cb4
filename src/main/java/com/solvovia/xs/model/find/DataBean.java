/*
 * Holds one keyword in value, filled by Gson.
 */
package com.solvovia.xs.model.find;

/** Hot search keyword. */
public class DataBean {

    private String value;

    public String getValue() {
        return value;
    }
}

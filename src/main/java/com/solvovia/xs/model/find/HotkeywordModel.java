/*
 * Wraps the hot keyword list in one data field, read through its only getter.
 */
package com.solvovia.xs.model.find;

import java.util.List;

/** Hot search keywords. */
public class HotkeywordModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}

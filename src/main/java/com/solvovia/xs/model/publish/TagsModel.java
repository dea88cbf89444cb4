/*
 * Wraps a list of tag DataBean entries. Each has a read-only name and a selected flag that can be
 * changed locally.
 */
package com.solvovia.xs.model.publish;

import java.util.List;

/** Hot tags; selected is the local pick state. */
public class TagsModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * selected defaults to false, and this setter is the only member that changes it.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

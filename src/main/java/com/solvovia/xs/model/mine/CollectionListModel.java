package com.solvovia.xs.model.mine;

/** Match kept in a collection folder; selected is the local pick state. */
public class CollectionListModel {

    private int collect_id;
    private int match_id;
    private String image;
    private boolean selected;

    public int getCollect_id() {
        return collect_id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

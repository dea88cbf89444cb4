package com.solvovia.xs.model;

/** Collection folder of the member; selected is the local pick state. */
public class MatchFolderModel {

    private int id;
    private String name;
    private String desc; // folder description, shown when editing the folder
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

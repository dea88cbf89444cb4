package com.solvovia.xs.app.widget.layout;

/** One chosen tag of the tag editor: its text, its position, and whether the user typed it. */
public class TagItem {
    public int idx;
    public String tagText;
    public boolean tagCustomEdit;
}

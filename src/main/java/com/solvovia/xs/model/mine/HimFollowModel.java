/*
 * Holds one member row with int follow flags and a boolean is_select. is_follow and is_select have
 * setters; every other field is read-only.
 */
package com.solvovia.xs.model.mine;

/** Member in the follow and fan lists; is_select is the local pick state. */
public class HimFollowModel {

    private int member_id;
    private String nickname;
    private String image;
    private String sign;
    private String height;
    private int is_follow;
    private int been_follow;
    /**
     * is_mutual is stored apart from is_follow and been_follow and is not derived from them here.
     */
    private int is_mutual;
    private boolean is_select;

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getSign() {
        return sign;
    }

    public String getHeight() {
        return height;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Changes is_follow alone; is_mutual is not recomputed.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getBeen_follow() {
        return been_follow;
    }

    public int getIs_mutual() {
        return is_mutual;
    }

    /**
     * Reads is_select, which defaults to false until setIs_select changes it.
     */
    public boolean getSelect() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}

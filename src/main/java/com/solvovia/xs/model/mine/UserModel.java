/*
 * Adds uu_id, is_follow, been_follow and is_block to the fields inherited from MemberModel. Only
 * is_follow can be set afterwards.
 */
package com.solvovia.xs.model.mine;

/** A member's home page, as seen by the viewer. */
public class UserModel extends MemberModel {

    private int uu_id;
    private int is_follow;
    private int been_follow;
    private int is_block;

    public int getUu_id() {
        return uu_id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getBeen_follow() {
        return been_follow;
    }

    public int getIs_block() {
        return is_block;
    }
}

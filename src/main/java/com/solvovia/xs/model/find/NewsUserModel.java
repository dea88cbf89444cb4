/*
 * Holds one member entry: id, nickname, image, sign, height, weight and two int follow flags.
 * is_follow is the one field with a setter; been_follow can only be read.
 */
package com.solvovia.xs.model.find;

/** Member in the new users list and the user search results. */
public class NewsUserModel {

    private int member_id;
    private String nickname;
    private String image;
    private String sign;
    private String height;
    private String weight;
    private int is_follow;
    private int been_follow;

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

    public String getWeight() {
        return weight;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Updates only this object; any int is accepted unchanged, and been_follow is left as it was.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getBeen_follow() {
        return been_follow;
    }
}

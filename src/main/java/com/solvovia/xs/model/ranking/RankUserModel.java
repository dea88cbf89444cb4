/*
 * Holds one ranked member: an int member_id and string image, nickname, sign and height, all
 * read-only. Nothing here records a rank value.
 */
package com.solvovia.xs.model.ranking;

/** Member in the ranking. */
public class RankUserModel {

    private int member_id;
    private String member_image;
    private String nickname;
    private String sign;
    private String height;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_image() {
        return member_image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getHeight() {
        return height;
    }
}

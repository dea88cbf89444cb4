/*
 * Holds one ranked match: the match id and image, plus the author's id, image and nickname, all
 * read-only. No rank or score is stored, so any order comes from the list holding these.
 */
package com.solvovia.xs.model.ranking;

/** Match in the ranking. */
public class RankMatchModel {

    private int match_id;
    private String match_image;
    private int member_id;
    private String member_image;
    private String nickname;

    public int getMatch_id() {
        return match_id;
    }

    public String getMatch_image() {
        return match_image;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_image() {
        return member_image;
    }

    public String getNickname() {
        return nickname;
    }
}

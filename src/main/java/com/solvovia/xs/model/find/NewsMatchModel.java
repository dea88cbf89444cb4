/*
 * Holds one match card with its author, image, text and like state. Only is_like and
 * match_like_qty have setters, so those two can be changed in place after loading.
 */
package com.solvovia.xs.model.find;

/** Match in the newest list and the match/tag search results. */
public class NewsMatchModel {

    private int match_id;
    private int member_id;
    private String nickname;
    private String member_image;
    private String match_image;
    private String content;
    private int is_like;
    private int match_like_qty;

    public int getMatch_id() {
        return match_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMember_image() {
        return member_image;
    }

    public String getMatch_image() {
        return match_image;
    }

    public String getContent() {
        return content;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * Sets only the flag; match_like_qty must be changed separately through setMatch_like_qty to
     * keep the two consistent.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getMatch_like_qty() {
        return match_like_qty;
    }

    /**
     * No bounds check, so a negative count is stored as given.
     */
    public void setMatch_like_qty(int match_like_qty) {
        this.match_like_qty = match_like_qty;
    }
}

/*
 * Holds one match of the following feed as Gson reads it, with field names equal to the JSON keys.
 * The counts, the like and collect flags and group_id have setters, so an item on screen can be
 * changed in place after an action; the other fields are read-only after parsing.
 */
package com.solvovia.xs.model.find;

import java.util.List;

/** Match in the feed of members I follow. */
public class FollowModel {

    private int match_id;
    private int member_id;
    private String nickname;
    private String member_image;
    private String sign;
    private String content;
    /**
     * images is a list of strings, kept apart from the single match_image.
     */
    private List<String> images;
    private String match_image;
    private int match_like_qty;
    private int match_collect_qty;
    /**
     * The forward count has no setter, unlike the other counts.
     */
    private int match_forward_qty;
    private int comment_qty;
    /**
     * Stored as int rather than boolean; the setters take the same int form.
     */
    private int is_like;
    private int is_collect;
    private int group_id;
    private String create_time;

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

    public String getSign() {
        return sign;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMatch_image() {
        return match_image;
    }

    public int getMatch_like_qty() {
        return match_like_qty;
    }

    /**
     * Changes only this object; the count on the server is not touched here.
     */
    public void setMatch_like_qty(int match_like_qty) {
        this.match_like_qty = match_like_qty;
    }

    public int getMatch_collect_qty() {
        return match_collect_qty;
    }

    public void setMatch_collect_qty(int match_collect_qty) {
        this.match_collect_qty = match_collect_qty;
    }

    public int getMatch_forward_qty() {
        return match_forward_qty;
    }

    public int getComment_qty() {
        return comment_qty;
    }

    public void setComment_qty(int comment_qty) {
        this.comment_qty = comment_qty;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getCreate_time() {
        return create_time;
    }
}

/*
 * Carries the full detail of one match: author, images, text, several label lists, linked
 * products, height and weight, counters and the viewer's int flags. The one setter is
 * setIs_follow, so is_follow is the only field that outside code can change after the object is
 * filled. Nothing in this class assigns the other fields, so any that were never filled read as
 * null or 0.
 */
package com.solvovia.xs.model.find;

import java.util.List;

/** Match details. */
public class MatchDetailsModel {

    private int match_id;
    private int member_id;
    private String nickname;
    private String member_image;
    private String match_image;
    private List<String> images;
    private String content;
    private List<String> styles;
    private List<String> scenes;
    private List<String> bodys;
    private List<String> tags;
    private List<String> custom_tags;
    /**
     * Each ProductBean is a Serializable product link holding description, size, price and tb_link
     * as strings.
     */
    private List<ProductBean> product;
    /**
     * Height and weight are strings, not numbers, so no unit or parsing is applied here.
     */
    private String height;
    private String weight;
    /**
     * The quantity counters are plain ints kept as given; nothing here keeps them in step with the
     * is_* flags.
     */
    private int preview_qty;
    private int match_like_qty;
    private int match_collect_qty;
    private int match_forward_qty;
    private int comment_qty;
    /**
     * is_like, is_collect, is_comment, is_follow and been_follow are int flags, not booleans, and
     * are kept exactly as set.
     */
    private int is_like;
    private int is_collect;
    private int is_comment;
    private int is_follow;
    private int been_follow;
    private int group_id;
    private String update_time;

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

    public List<String> getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    public List<String> getStyles() {
        return styles;
    }

    public List<String> getScenes() {
        return scenes;
    }

    public List<String> getBodys() {
        return bodys;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getCustom_tags() {
        return custom_tags;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getPreview_qty() {
        return preview_qty;
    }

    public int getMatch_like_qty() {
        return match_like_qty;
    }

    public int getMatch_collect_qty() {
        return match_collect_qty;
    }

    public int getMatch_forward_qty() {
        return match_forward_qty;
    }

    public int getComment_qty() {
        return comment_qty;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Changes only this flag on the local copy; no counter or other flag is updated with it.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getBeen_follow() {
        return been_follow;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getUpdate_time() {
        return update_time;
    }
}

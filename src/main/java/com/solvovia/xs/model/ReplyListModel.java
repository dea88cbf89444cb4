/*
 * Holds one reply as Gson reads it, with field names equal to the JSON keys. Being Serializable
 * lets a whole reply be put into an Intent or Bundle; every field is a String or int, so it
 * serializes without extra code.
 */
package com.solvovia.xs.model;

import java.io.Serializable;

/** Reply under a match comment. */
public class ReplyListModel implements Serializable {

    private int member_id;
    private String nickname;
    private String image;
    private String content;
    private String create_time;
    private int push_id;
    private String push_nickname;
    /**
     * MatchCommentModel carries fields of the same names.
     */
    private int reply_id;
    private int reply_member_id;
    private String reply_nickname;

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPush_id() {
        return push_id;
    }

    public String getPush_nickname() {
        return push_nickname;
    }

    public int getReply_id() {
        return reply_id;
    }

    public int getReply_member_id() {
        return reply_member_id;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }
}

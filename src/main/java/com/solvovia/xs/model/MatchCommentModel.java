/*
 * Gson fills the fields by name from a comment's JSON, so each field name must match its key
 * exactly, and the model is read only through getters. Replies arrive nested in reply_list as
 * ReplyListModel rows.
 */
package com.solvovia.xs.model;

import java.util.List;

/** Comment on a match, with its replies (api comment list). */
public class MatchCommentModel {

    private int comment_id;
    private int match_id;
    private int member_id;
    private String nickname;
    private String image;
    private String content;
    private String create_time;
    private int push_id;
    private String push_nickname;
    /**
     * Left null when the response has no reply_list key.
     */
    private List<ReplyListModel> reply_list;
    // Rows of a reply thread also carry these; CommentDetailActivity reads them as ReplyListModel.
    private int reply_id;
    private int reply_member_id;
    private String reply_nickname;

    public int getComment_id() {
        return comment_id;
    }

    public int getMatch_id() {
        return match_id;
    }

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

    public List<ReplyListModel> getReply_list() {
        return reply_list;
    }
}

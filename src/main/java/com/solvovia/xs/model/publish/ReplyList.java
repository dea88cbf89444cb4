/*
 * Holds one reply with its ids, its author, the nickname it answers and its text, plus list, a
 * nested list of the same type. The recursion lets replies nest to any depth, so code that walks
 * it has to handle a null or empty list at each level.
 */
package com.solvovia.xs.model.publish;

import java.util.List;

/** Reply on the discussion board, with the replies under it. */
public class ReplyList {

    private int id;
    private int comment_id;
    private int member_id;
    private String nickname;
    private String reply_nickname;
    private String desc;
    private List<ReplyList> list;

    public int getId() {
        return id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public String getDesc() {
        return desc;
    }

    public List<ReplyList> getList() {
        return list;
    }
}

/*
 * Holds one discussion post with its author, text, images, creation time, a count and its
 * reply_list. Every field is read-only.
 */
package com.solvovia.xs.model.publish;

import java.util.List;

/** Post of the discussion board. */
public class PublishDiscussionModel {

    private int id;
    private int member_id;
    private String nickname;
    private String image;
    private String desc;
    private List<String> images;
    private String create_time;
    /**
     * count is a separate int; nothing here ties it to the size of reply_list.
     */
    private int count;
    /**
     * Each ReplyList entry can hold its own nested list, so the replies form a tree.
     */
    private List<ReplyList> reply_list;

    public int getId() {
        return id;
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

    public String getDesc() {
        return desc;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getCount() {
        return count;
    }

    public List<ReplyList> getReply_list() {
        return reply_list;
    }
}

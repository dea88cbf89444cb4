/*
 * Gson maps one entry of the message list into these fields, whose names equal the JSON keys;
 * details about a match sit in the nested DataBean.
 */
package com.solvovia.xs.model;

/** Message centre entry (likes, comments, follows, notices). */
public class MessageModel {

    private int type;
    private int is_read;
    private String desc;
    private int from_member_id;
    private String from_member_name;
    private String from_member_image;
    private String update_time;
    private int is_follow;
    private int been_follow;
    /**
     * Null when the entry carries no data object.
     */
    private DataBean data;

    public int getType() {
        return type;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getDesc() {
        return desc;
    }

    public int getFrom_member_id() {
        return from_member_id;
    }

    public String getFrom_member_name() {
        return from_member_name;
    }

    public String getFrom_member_image() {
        return from_member_image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getBeen_follow() {
        return been_follow;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Held as a String here, while the other models hold match_id as an int, so it needs
         * parsing before it is compared with them.
         */
        private String match_id;
        private String match_image;
        private String content;

        public String getMatch_id() {
            return match_id;
        }

        public String getMatch_image() {
            return match_image;
        }

        public String getContent() {
            return content;
        }
    }
}

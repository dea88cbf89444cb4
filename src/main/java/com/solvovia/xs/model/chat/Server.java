/*
 * Holds the assistant chat summary as Gson reads it: the unread count at the top level and the
 * latest message's content and content type inside data, which is null when absent.
 */
package com.solvovia.xs.model.chat;

/** Latest assistant message and the unread count. */
public class Server {

    private int unread_total;
    private DataBean data;

    public int getUnread_total() {
        return unread_total;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private int content_type;

        public String getContent() {
            return content;
        }

        public int getContent_type() {
            return content_type;
        }
    }
}

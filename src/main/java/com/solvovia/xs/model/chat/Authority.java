/*
 * Holds one assistant-chat message, either filled by Gson from its JSON keys or built locally
 * through the setters for content, content type and create time.
 */
package com.solvovia.xs.model.chat;

/** Message of the chat with the assistant. */
public class Authority {

    private String content;
    private int content_type;
    private String update_time;
    private String create_time;
    private int user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * update_time has no setter, so a message built locally leaves it null.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }
}

/*
 * Holds the chat server's login answer as Gson reads it; only data is mapped, so message_type is
 * skipped, and the id, app key and token are read from data.
 */
package com.solvovia.xs.model.chat;

/** Login answer of the chat server: {"message_type":"login","data":{...}}. */
public class Init {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String app_key;
        private String id;
        private String access_token;

        public String getApp_key() {
            return app_key;
        }

        public String getId() {
            return id;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}

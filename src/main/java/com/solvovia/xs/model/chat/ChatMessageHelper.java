/*
 * Builds the JSON strings sent for an outgoing friend chat message, with one builder for text and
 * one for an image. Both read the current user's profile from UserUtil into an extend object and
 * take the token from MyApplication.IM_TOKEN at call time. They differ only in how content is
 * written and in the content_type code.
 */
package com.solvovia.xs.model.chat;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds outgoing "chatMessage" JSON payloads:
 * {
 * "message_type": "chatMessage",
 * "data": {"id", "type", "content", "extend", "content_type", "timestamp"},
 * "access_token": ""
 * }
 */
public class ChatMessageHelper {

    /**
     * These codes match the content_type values documented on ChatList and ChatLog.
     */
    public static final int MSG_CONTENT_TYPE_TEXT = 0;
    public static final int MSG_CONTENT_TYPE_PICTURE = 1;

    public static String buildSendTextMessage(String friendId, String content, long timestamp) {
        JSONObject newMessage = new JSONObject();
        JSONObject extend = new JSONObject();

        try {
            newMessage.put("message_type", "chatMessage");
            JSONObject data = new JSONObject();
            // parseInt needs a purely numeric id: an id such as friend_123456 throws
            // NumberFormatException, which the JSONException catch below does not handle.
            data.put("id", Integer.parseInt(friendId));
            data.put("type", "friend");
            data.put("content", content);

            // With Android's JSONObject, putting a null value removes the key, so a missing
            // profile value leaves its key out of extend.
            extend.put("member_id", UserUtil.getUserInfo().getId());
            extend.put("sex", UserUtil.getUserInfo().getSex());
            extend.put("nickname", UserUtil.getUserInfo().getNickname());
            extend.put("image", UserUtil.getUserInfo().getImage());
            extend.put("uuid", UserUtil.getUserInfo().getUuid());

            data.put("extend", extend);
            data.put("content_type", MSG_CONTENT_TYPE_TEXT);
            data.put("timestamp", timestamp);
            newMessage.put("data", data);
            newMessage.put("access_token", MyApplication.IM_TOKEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newMessage.toString();
    }

    public static String buildSendImageMessage(String friendId, String content, long timestamp) {
        JSONObject newMessage = new JSONObject();
        JSONObject extend = new JSONObject();
        try {
            newMessage.put("message_type", "chatMessage");
            JSONObject data = new JSONObject();
            // Same numeric requirement as the text builder: a non-numeric friendId throws
            // NumberFormatException before any content is set.
            data.put("id", Integer.parseInt(friendId));
            data.put("type", "friend");
            // The image reference is wrapped, so content a.jpg is sent as img[a.jpg], and a null
            // content becomes img[null].
            data.put("content", "img[" + content + "]");

            extend.put("member_id", UserUtil.getUserInfo().getId());
            extend.put("sex", UserUtil.getUserInfo().getSex());
            extend.put("nickname", UserUtil.getUserInfo().getNickname());
            extend.put("image", UserUtil.getUserInfo().getImage());
            extend.put("uuid", UserUtil.getUserInfo().getUuid());


            data.put("extend", extend);
            data.put("content_type", MSG_CONTENT_TYPE_PICTURE);
            data.put("timestamp", timestamp);
            newMessage.put("data", data);
            newMessage.put("access_token", MyApplication.IM_TOKEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newMessage.toString();

    }
}

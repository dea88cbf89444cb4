/*
 * Realm-stored record of one chat conversation, holding the partner's display data, message
 * content and timestamp, an online status and a read flag. Each public getter and setter goes
 * through a realmGet$ or realmSet$ method instead of touching a field. On a plain instance those
 * methods just read and write the fields below. On a managed instance the proxy's versions take
 * over, so reads and writes go to the stored row.
 */
package com.solvovia.xs.model.chat;

import io.realm.ChatListRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Extending RealmObject makes this a stored model, and the proxy interface requires the realmGet$
 * and realmSet$ pairs defined at the end of the class.
 */
public class ChatList extends RealmObject implements ChatListRealmProxyInterface {
    private String id;//	“friend_123456”	会话ID
    private int this_id;//	会话所有者的input
    private int status;//	用户为在线状态（1在线，0离线）
    private String login_name;//	登录用户登录名，一般为手机号码
    private String nickname;//	用户用于会话中的显示，一般为用户昵称
    private String avatar;//	用户用于会话中头像的显示，一般为用户头像
    private String type;//		预留，当前仅为friend（好友会话）
    private String content;//	“你好呀”
    private int content_type;//	0	内容类型：0文字，1图片 ，预留
    /**
     * Stored here as a plain String, whereas ChatLog keeps its extend as an ignored object.
     */
    private String extend;//	预留
    private String msg_id;
    private long timestamp;//	1470896073507	消息时间戳
    /**
     * Read and written through getRead and setRead, whose accessor pair is realmGet$isRead and
     * realmSet$isRead.
     */
    private boolean isRead;//	判断是否是已读

    /**
     * Only a RealmObjectProxy subclass passes this check and has its object context injected; an
     * instance made with new ChatList() skips it and keeps its values in its own fields.
     */
    public ChatList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$id rather than the field so that a managed proxy, which overrides that
     * method, returns the stored value; every getter and setter below follows the same route.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getThis_id() {
        return realmGet$this_id();
    }

    public void setThis_id(int this_id) {
        realmSet$this_id(this_id);
    }

    /**
     * No range check is made: anything other than 1 or 0 is stored and returned unchanged.
     */
    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getLogin_name() {
        return realmGet$login_name();
    }

    public void setLogin_name(String login_name) {
        realmSet$login_name(login_name);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    /**
     * The 0 and 1 codes match ChatMessageHelper's MSG_CONTENT_TYPE_TEXT and
     * MSG_CONTENT_TYPE_PICTURE.
     */
    public int getContent_type() {
        return realmGet$content_type();
    }

    public void setContent_type(int content_type) {
        realmSet$content_type(content_type);
    }

    public String getExtend() {
        return realmGet$extend();
    }

    public void setExtend(String extend) {
        realmSet$extend(extend);
    }

    public String getMsg_id() {
        return realmGet$msg_id();
    }

    public void setMsg_id(String msg_id) {
        realmSet$msg_id(msg_id);
    }

    /**
     * A long is needed, because the sample value 1470896073507 is far above int's limit of
     * 2147483647.
     */
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public boolean getRead() {
        return realmGet$isRead();
    }

    public void setRead(boolean isRead) {
        realmSet$isRead(isRead);
    }

    /**
     * From here on the realmGet$ methods return the Java fields directly; they serve unmanaged
     * instances only, since a proxy replaces them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$content_type() {
        return content_type;
    }

    @Override
    public String realmGet$extend() {
        return extend;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public String realmGet$login_name() {
        return login_name;
    }

    @Override
    public String realmGet$msg_id() {
        return msg_id;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$this_id() {
        return this_id;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * The realmSet$ methods assign without checks, so null is accepted for every String field.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$content_type(int content_type) {
        this.content_type = content_type;
    }

    @Override
    public void realmSet$extend(String extend) {
        this.extend = extend;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$login_name(String login_name) {
        this.login_name = login_name;
    }

    @Override
    public void realmSet$msg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$this_id(int this_id) {
        this.this_id = this_id;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}

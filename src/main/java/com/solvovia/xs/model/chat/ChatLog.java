/*
 * Realm-stored record of one chat message within a conversation, holding who sent it, the sender's
 * display data, the content, its type code and its time. Public getters and setters route through
 * realmGet$ and realmSet$ methods, so a managed proxy can serve stored values while unmanaged
 * instances use the fields. The extend value is the exception: it is kept out of storage and read
 * and written straight from its field.
 */
package com.solvovia.xs.model.chat;

import io.realm.ChatLogRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.internal.RealmObjectProxy;

public class ChatLog extends RealmObject implements ChatLogRealmProxyInterface {
    @Index
    private String id;//	“friend_123456”	会话ID
    private int this_id;//会话所有者的input
    private int mine;//	1	发送者是否是自己（1自己发送，0好友发送）
    private int member_id;//	1	发送者member表input
    private String login_name;//	登录用户登录名，一般为手机号码
    private String nickname;//	用户用于会话中的显示，一般为用户昵称
    private String avatar;//	用户用于会话中头像的显示，一般为用户头像
    private String type;//		预留，当前仅为friend（好友会话）
    private String content;//	“你好呀”
    private int content_type;//	0	内容类型：0文字，1图片 ，预留
    @Ignore
    private Extend extend;
    private String msg_id;
    private long timestamp;//	1470896073507	消息时间戳

    /**
     * Same proxy check as ChatList: only a RealmObjectProxy instance gets its object context
     * injected.
     */
    public ChatLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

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

    public int getMine() {
        return realmGet$mine();
    }

    public void setMine(int mine) {
        realmSet$mine(mine);
    }

    public int getMember_id() {
        return realmGet$member_id();
    }

    public void setMember_id(int member_id) {
        realmSet$member_id(member_id);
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


    /**
     * A long is needed, because 13-digit values such as 1470896073507 exceed int's 2147483647.
     */
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * Reads the field directly, unlike the other getters, because extend has no realmGet$
     * accessor.
     */
    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }


    /**
     * A non-static inner class, so an instance must be created through an existing ChatLog, as
     * chatLog.new Extend(); its member_id is separate from the stored member_id field.
     */
    public class Extend {
        private int member_id;

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }
    }

    public String getMsg_id() {
        return realmGet$msg_id();
    }

    public void setMsg_id(String msg_id) {
        realmSet$msg_id(msg_id);
    }

    /**
     * These realmGet$ methods return the fields directly and serve unmanaged instances; a proxy
     * overrides them to read the stored row.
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$login_name() {
        return login_name;
    }

    @Override
    public int realmGet$member_id() {
        return member_id;
    }

    @Override
    public int realmGet$mine() {
        return mine;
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
     * The realmSet$ methods assign with no checks, so mine, content_type and the other codes are
     * stored exactly as given.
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
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$login_name(String login_name) {
        this.login_name = login_name;
    }

    @Override
    public void realmSet$member_id(int member_id) {
        this.member_id = member_id;
    }

    @Override
    public void realmSet$mine(int mine) {
        this.mine = mine;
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

/*
 * Realm-stored record of a chat member's display data, tied to a conversation id and a member id.
 * Public accessors go through realmGet$ and realmSet$ so a managed proxy can serve stored values.
 * The constructor injects object context only for proxy instances; plain ones keep their values in
 * the fields.
 */
package com.solvovia.xs.model.chat;

import io.realm.ChatMemberRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.internal.RealmObjectProxy;

public class ChatMember extends RealmObject implements ChatMemberRealmProxyInterface {
    @Index
    private String id;//	“friend_123456”	会话ID
    private int member_id;//	1	发送者member表input
    private String login_name;//	登录用户登录名，一般为手机号码
    private String nickname;//	用户用于会话中的显示，一般为用户昵称
    private String avatar;//	用户用于会话中头像的显示，一般为用户头像


    /**
     * Only a RealmObjectProxy instance passes this check; a ChatMember built with new skips the
     * injection.
     */
    public ChatMember() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Routed through realmGet$id so a managed proxy returns the stored value; every other accessor
     * here does the same.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getLogin_name() {
        return realmGet$login_name();
    }

    public void setLogin_name(String login_name) {
        realmSet$login_name(login_name);
    }

    public int getMember_id() {
        return realmGet$member_id();
    }

    public void setMember_id(int member_id) {
        realmSet$member_id(member_id);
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

    /**
     * Plain field reads and writes from here on, used by unmanaged instances; a proxy overrides
     * them to reach the stored row.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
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
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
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
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

}

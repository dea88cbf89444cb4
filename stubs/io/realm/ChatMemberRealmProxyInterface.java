// Stand-in for Realm's generated ChatMemberRealmProxyInterface (Realm cannot run on a JVM: Android-only
// native library and a Gradle bytecode transformer generate these): the realmGet$/realmSet$
// accessors of every persisted field of com.solvovia.xs.model.chat.ChatMember.
package io.realm;

public interface ChatMemberRealmProxyInterface {
    String realmGet$avatar();

    String realmGet$id();

    String realmGet$login_name();

    int realmGet$member_id();

    String realmGet$nickname();

    void realmSet$avatar(String avatar);

    void realmSet$id(String id);

    void realmSet$login_name(String login_name);

    void realmSet$member_id(int member_id);

    void realmSet$nickname(String nickname);
}

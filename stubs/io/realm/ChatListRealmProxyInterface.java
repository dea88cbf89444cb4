// Stand-in for Realm's generated ChatListRealmProxyInterface (Realm cannot run on a JVM: Android-only
// native library and a Gradle bytecode transformer generate these): the realmGet$/realmSet$
// accessors of every persisted field of com.solvovia.xs.model.chat.ChatList.
package io.realm;

public interface ChatListRealmProxyInterface {
    String realmGet$avatar();

    String realmGet$content();

    int realmGet$content_type();

    String realmGet$extend();

    String realmGet$id();

    boolean realmGet$isRead();

    String realmGet$login_name();

    String realmGet$msg_id();

    String realmGet$nickname();

    int realmGet$status();

    int realmGet$this_id();

    long realmGet$timestamp();

    String realmGet$type();

    void realmSet$avatar(String avatar);

    void realmSet$content(String content);

    void realmSet$content_type(int content_type);

    void realmSet$extend(String extend);

    void realmSet$id(String id);

    void realmSet$isRead(boolean isRead);

    void realmSet$login_name(String login_name);

    void realmSet$msg_id(String msg_id);

    void realmSet$nickname(String nickname);

    void realmSet$status(int status);

    void realmSet$this_id(int this_id);

    void realmSet$timestamp(long timestamp);

    void realmSet$type(String type);
}

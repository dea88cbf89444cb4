// Stand-in for Realm's generated ChatLogRealmProxyInterface (Realm cannot run on a JVM: Android-only
// native library and a Gradle bytecode transformer generate these): the realmGet$/realmSet$
// accessors of every persisted field of com.solvovia.xs.model.chat.ChatLog.
package io.realm;

public interface ChatLogRealmProxyInterface {
    String realmGet$avatar();

    String realmGet$content();

    int realmGet$content_type();

    String realmGet$id();

    String realmGet$login_name();

    int realmGet$member_id();

    int realmGet$mine();

    String realmGet$msg_id();

    String realmGet$nickname();

    int realmGet$this_id();

    long realmGet$timestamp();

    String realmGet$type();

    void realmSet$avatar(String avatar);

    void realmSet$content(String content);

    void realmSet$content_type(int content_type);

    void realmSet$id(String id);

    void realmSet$login_name(String login_name);

    void realmSet$member_id(int member_id);

    void realmSet$mine(int mine);

    void realmSet$msg_id(String msg_id);

    void realmSet$nickname(String nickname);

    void realmSet$this_id(int this_id);

    void realmSet$timestamp(long timestamp);

    void realmSet$type(String type);
}

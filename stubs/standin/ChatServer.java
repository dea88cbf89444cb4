// Stand-in for the app's chat server (the WebSocket server that XSIM/IMSocketClient talks to):
// Java-WebSocket's WebSocketServer on this machine. It logs members in ("member_<id>"), relays
// chatMessage to the addressed member (kept for a member who is offline until they log in),
// answers the sender with receiptMessage and answers ping. Messages: table "chat"; links:
// table "chat_link" (member_id, token, pings).
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntConsumer;

public class ChatServer {
    /**
     * Starts the server once per JVM (JVM-wide through system properties, as ApiServer) and
     * points the app's chat host at it through the "xs.host.im.chat.example" setting.
     */
    public static synchronized void start() {
        if (System.getProperty("xs.chat.url") == null) {
            try {
                Server server = new Server(Integer.getInteger("xs.chat.port", 0));
                server.start();
                server.started.await();
                System.setProperty("xs.host.im.chat.example", "127.0.0.1:" + server.getPort());
                System.setProperty("xs.chat.url", "ws://127.0.0.1:" + server.getPort());
                System.getProperties().put("xs.chat.drop", (IntConsumer) server::dropLinks);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String url() {
        start();
        return System.getProperty("xs.chat.url");
    }

    /** Closes every link of a member, as a restarting server would. */
    public static void drop(int memberId) {
        ((IntConsumer) System.getProperties().get("xs.chat.drop")).accept(memberId);
    }

    private static class Server extends WebSocketServer {
        /** Logged-in connections and their member rows in "chat_link". */
        private final Map<WebSocket, Map<String, Object>> links = new ConcurrentHashMap<>();
        private final CountDownLatch started = new CountDownLatch(1);

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        private void dropLinks(int memberId) {
            for (Map.Entry<WebSocket, Map<String, Object>> e : links.entrySet()) {
                if (Store.same(e.getValue().get("member_id"), memberId)) {
                    e.getKey().close();
                }
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            links.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket conn, String message) {
            Map<String, Object> msg = ApiServer.GSON.fromJson(message, Map.class);
            Map<String, Object> link = links.get(conn);
            switch (String.valueOf(msg.get("message_type"))) {
                case "login": {
                    // login_name "member_<id>" of a member of the API's data.
                    String name = String.valueOf(msg.get("login_name"));
                    Map<String, Object> m = name.startsWith("member_") ? Data.member(name.substring(7)) : null;
                    if (m == null) {
                        conn.send(ApiServer.GSON.toJson(Store.row("message_type", "error", "data", "登录失败")));
                        return;
                    }
                    link = Store.insert("chat_link", Store.row("member_id", Data.id(m), "token",
                            UUID.randomUUID().toString().replace("-", ""), "pings", 0));
                    links.put(conn, link);
                    conn.send(ApiServer.GSON.toJson(Store.row("message_type", "login", "data", Store.row(
                            "app_key", msg.get("app_key"), "id", String.valueOf(Data.id(m)), "access_token", link.get("token")))));
                    // What arrived while the member was away.
                    for (Map<String, Object> c : Store.where("chat", r -> Store.same(r.get("to_member_id"), Data.id(m)) && !Boolean.TRUE.equals(r.get("delivered")))) {
                        deliver(c);
                    }
                    break;
                }
                case "chatMessage": {
                    Map<String, Object> data = (Map<String, Object>) msg.get("data");
                    if (link == null || data == null || !Store.same(link.get("token"), msg.get("access_token"))) {
                        conn.send(ApiServer.GSON.toJson(Store.row("message_type", "error", "data", "未登录")));
                        return;
                    }
                    // data.id: the addressed member's uu_id (= member id).
                    long timestamp = ((Number) data.get("timestamp")).longValue();
                    Map<String, Object> c = Store.insert("chat", Store.row("from_member_id", link.get("member_id"),
                            "to_member_id", ((Number) data.get("id")).intValue(), "content", data.get("content"),
                            "content_type", ((Number) data.get("content_type")).intValue(), "timestamp", timestamp, "delivered", false));
                    deliver(c);
                    conn.send(ApiServer.GSON.toJson(Store.row("message_type", "receiptMessage", "data", Store.row("data",
                            Store.row("msg_id", String.valueOf(c.get("id")), "timestamp", timestamp)))));
                    break;
                }
                case "ping":
                    if (link != null) {
                        link.put("pings", Store.integer(link.get("pings")) + 1);
                    }
                    conn.send(ApiServer.GSON.toJson(Store.row("message_type", "ping")));
                    break;
                default:
                    break;
            }
        }

        /** Sends a message to every link of its addressee as a ChatLog of the conversation with the sender. */
        private void deliver(Map<String, Object> c) {
            Map<String, Object> from = Data.member(c.get("from_member_id"));
            int fromId = Data.id(from);
            String json = ApiServer.GSON.toJson(Store.row("message_type", "chatMessage", "data", Store.row(
                    "id", String.valueOf(fromId), "member_id", fromId, "login_name", "member_" + fromId,
                    "nickname", from.get("nickname"), "avatar", from.get("image"), "type", "friend",
                    "content", c.get("content"), "content_type", c.get("content_type"), "msg_id", String.valueOf(c.get("id")),
                    "timestamp", c.get("timestamp"), "extend", Store.row("member_id", fromId))));
            List<WebSocket> to = new java.util.ArrayList<>();
            links.forEach((conn, link) -> {
                if (Store.same(link.get("member_id"), c.get("to_member_id")) && conn.isOpen()) {
                    to.add(conn);
                }
            });
            for (WebSocket conn : to) {
                conn.send(json);
            }
            if (!to.isEmpty()) {
                c.put("delivered", true);
            }
        }
    }
}

// Stand-in server area: the message centre (table "message": id, member_id = addressee, type 1-7
// as MessageAdapter reads it, from_member_id, match_id, content, desc, is_read, create_time; the
// calls of members' actions add them through notice()) and
// the chat with the assistant (table "server": member_id, user_id 0 = the member / 1 = the
// assistant, content, content_type, is_read, create_time).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MessageApi {
    static void register(ApiServer s) {
        // Newest first.
        s.route("api/message/get", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> rows = new ArrayList<>(Store.find("message", "member_id", Data.id(me)));
            Collections.reverse(rows);
            List<Map<String, Object>> page = rows.stream().map(r -> messageView(r, me)).collect(Collectors.toList());
            return Store.page(page, req.integer("page", 1), req.integer("limit", 20));
        });
        s.route("api/message/unread", req -> unread(req.member()).size());
        // id 0: all my messages.
        s.route("api/message/read_put", req -> {
            int id = req.integer("id", 0);
            for (Map<String, Object> r : unread(req.member())) {
                if (id == 0 || id == Data.id(r)) {
                    r.put("is_read", 1);
                }
            }
            return null;
        });
        s.route("api/server/last", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> rows = Store.find("server", "member_id", Data.id(me));
            Map<String, Object> last = rows.isEmpty() ? Store.row("content", "", "content_type", 0) : rows.get(rows.size() - 1);
            return Store.row("unread_total", rows.stream().filter(r -> Store.integer(r.get("is_read")) == 0).count(),
                    "data", Store.row("content", last.get("content"), "content_type", last.get("content_type")));
        });
        // Oldest first; reading marks the assistant's answers read.
        s.route("api/server/get", req -> {
            List<Map<String, Object>> rows = Store.find("server", "member_id", Data.id(req.member()));
            rows.forEach(r -> r.put("is_read", 1));
            return Store.page(rows, 1, req.integer("limit", 20));
        });
        s.route("api/server/put", req -> {
            Map<String, Object> me = req.member();
            String content = req.str("content", "");
            if (content.trim().isEmpty()) {
                throw new ApiServer.Fail("发送内容不能为空");
            }
            Store.insert("server", Store.row("member_id", Data.id(me), "user_id", 0, "content", content,
                    "content_type", req.integer("content_type", 0), "is_read", 1, "create_time", Store.now(), "update_time", Store.now()));
            return null;
        });
    }

    /** Tells a member what another did: 1 comment, 2 reply, 3 like, 4 save, 5 follow, 6 @ (7: rankings). */
    static void notice(Object to, int type, Map<String, Object> from, Object matchId, String desc, String content) {
        if (Data.member(to) != null && !Store.same(to, Data.id(from))) {
            Store.insert("message", Store.row("member_id", Store.integer(to), "type", type, "from_member_id", Data.id(from),
                    "match_id", matchId, "desc", desc, "content", content, "is_read", 0, "create_time", Store.now()));
        }
    }

    static List<Map<String, Object>> unread(Map<String, Object> me) {
        return Store.where("message", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.integer(r.get("is_read")) == 0);
    }

    /** A message as MessageModel reads it: sender, follow state and the match it is about. */
    static Map<String, Object> messageView(Map<String, Object> r, Map<String, Object> me) {
        Map<String, Object> from = Data.member(r.get("from_member_id"));
        Map<String, Object> match = Store.byId("match", r.get("match_id"));
        int fromId = Store.integer(r.get("from_member_id"));
        return Store.row("id", Data.id(r), "type", Store.integer(r.get("type")), "is_read", Store.integer(r.get("is_read")),
                "desc", r.get("desc"), "from_member_id", fromId,
                "from_member_name", from == null ? null : from.get("nickname"),
                "from_member_image", from == null ? null : from.get("image"),
                "update_time", r.get("create_time"),
                "is_follow", Data.isFollow(Data.id(me), fromId) ? 1 : 0, "been_follow", Data.isFollow(fromId, Data.id(me)) ? 1 : 0,
                "data", Store.row("match_id", match == null ? null : String.valueOf(Data.id(match)),
                        "match_image", match == null ? null : match.get("image"), "content", r.get("content")));
    }
}

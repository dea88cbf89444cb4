// Stand-in server area: a member's matches, likes, follows and fans; my folders and what they
// hold; the comments of a match.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ListApi {
    static void register(ApiServer s) {
        // Others see only the shown ones (Data.shown).
        s.route("api/member/member_match", req -> {
            Object id = owner(req);
            List<Map<String, Object>> rows = newest(Store.find("match", "member_id", id)).stream().filter(m -> Data.shown(m, req.memberOrNull()))
                    .map(m -> Store.row("id", Data.id(m), "image", m.get("image"),
                            "check_state", m.containsKey("check_state") ? Store.integer(m.get("check_state")) : 1))
                    .collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 15));
        });
        s.route("api/member/member_match_like", req -> {
            Object id = owner(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> like : newest(Store.find("like", "member_id", id))) {
                Map<String, Object> m = Store.byId("match", like.get("match_id"));
                if (m != null && Data.shown(m, req.memberOrNull())) {
                    rows.add(Store.row("id", Data.id(m), "image", m.get("image")));
                }
            }
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 15));
        });
        // Whom the member follows / who follows the member.
        s.route("api/follow/get", req -> follows(req, "member_id", "to_member_id"));
        s.route("api/follow/fan", req -> follows(req, "to_member_id", "member_id"));

        s.route("api/collect_group/get", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> rows = Store.find("folder", "member_id", Data.id(me)).stream()
                    .map(f -> Store.row("id", Data.id(f), "name", f.get("name"), "desc", f.get("desc")))
                    .collect(Collectors.toList());
            return Store.page(rows, 1, Integer.MAX_VALUE);
        });
        // group_id "" makes a folder; otherwise edits my folder.
        s.route("api/match/group_put", req -> {
            Map<String, Object> me = req.member();
            String name = req.str("group_name", "");
            if (name.trim().isEmpty()) {
                throw new ApiServer.Fail("请输入收藏夹名称");
            }
            String groupId = req.str("group_id", "");
            if (groupId.isEmpty()) {
                Store.insert("folder", Store.row("member_id", Data.id(me), "name", name, "desc", req.str("desc", "")));
            } else {
                Map<String, Object> f = myFolder(me, groupId);
                f.put("name", name);
                f.put("desc", req.str("desc", ""));
            }
            return null;
        });
        s.route("api/match/group_del", req -> {
            Map<String, Object> f = myFolder(req.member(), req.str("group_id"));
            Store.remove("folder", r -> r == f);
            Store.remove("collect", r -> Store.same(r.get("group_id"), f.get("id")));
            return null;
        });
        // A toggle: saves the match into the folder, or takes it out of my folders.
        s.route("api/match/collect", req -> {
            Map<String, Object> me = req.member();
            Object matchId = req.str("match_id");
            if (Store.byId("match", matchId) == null) {
                throw new ApiServer.Fail("搭配不存在");
            }
            if (!Store.remove("collect", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("match_id"), matchId))) {
                myFolder(me, req.str("group_id"));
                Store.insert("collect", Store.row("member_id", Data.id(me), "match_id", Store.integer(matchId),
                        "group_id", Store.integer(req.str("group_id")), "create_time", Store.now()));
                MessageApi.notice(Data.matchOwner(matchId), 4, me, Store.integer(matchId), "收藏了你的搭配", null);
            }
            return null;
        });
        s.route("api/collect/get", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newest(Store.where("collect", r -> Store.same(r.get("member_id"), Data.id(me))
                    && Store.same(r.get("group_id"), req.str("group_id"))))) {
                Map<String, Object> m = Store.byId("match", c.get("match_id"));
                rows.add(Store.row("collect_id", Data.id(c), "match_id", Store.integer(c.get("match_id")), "image", m == null ? "" : m.get("image")));
            }
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 20));
        });
        // match_ids: a JSON array of collect ids.
        s.route("api/match/collectDelAll", req -> {
            Map<String, Object> me = req.member();
            List<?> ids = ApiServer.GSON.fromJson(req.str("match_ids", "[]"), List.class);
            Store.remove("collect", r -> Store.same(r.get("member_id"), Data.id(me))
                    && ids.stream().anyMatch(i -> Store.same(Store.integer(i instanceof Number ? ((Number) i).intValue() : i), r.get("id"))));
            return null;
        });

        // reply_id "" gives the top-level comments with their replies; a comment id gives its thread.
        s.route("api/comment/get", req -> {
            Object matchId = req.str("match_id");
            String replyId = req.str("reply_id", "0");
            List<Map<String, Object>> rows = newest(Store.where("comment", c -> Store.same(c.get("match_id"), matchId) && Store.same(c.get("reply_id"), replyId)))
                    .stream().map(c -> {
                        Map<String, Object> v = commentView(c);
                        v.put("reply_list", Store.find("comment", "reply_id", Data.id(c)).stream().map(ListApi::commentView).collect(Collectors.toList()));
                        return v;
                    }).collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 20));
        });
        s.route("api/comment/put", req -> {
            Map<String, Object> me = req.member();
            String content = req.str("content", "");
            if (content.trim().isEmpty() || Store.byId("match", req.str("match_id")) == null) {
                throw new ApiServer.Fail("评论失败");
            }
            Map<String, Object> c = Store.insert("comment", Store.row("match_id", req.integer("match_id", 0), "member_id", Data.id(me),
                    "reply_id", req.integer("reply_id", 0), "push_id", req.integer("push_id", 0),
                    "reply_member_id", req.integer("reply_member_id", 0), "content", content, "create_time", Store.now()));
            // A comment tells the match's author; a reply, the member answered (or the thread's author); an @, that member.
            Map<String, Object> thread = Store.byId("comment", c.get("reply_id"));
            if (thread == null) {
                MessageApi.notice(Data.matchOwner(c.get("match_id")), 1, me, c.get("match_id"), "评论了你的搭配", content);
            } else {
                MessageApi.notice(req.integer("reply_member_id", 0) != 0 ? c.get("reply_member_id") : thread.get("member_id"),
                        2, me, c.get("match_id"), "回复了你的评论", content);
            }
            MessageApi.notice(c.get("push_id"), 6, me, c.get("match_id"), "在评论中@了你", content);
            return null;
        });
        // Only its author or the match's author may delete a comment; its replies go with it.
        s.route("api/comment/del", req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> c = Store.byId("comment", req.str("comment_id"));
            if (c == null || !(Store.same(c.get("member_id"), Data.id(me)) || Store.same(Data.matchOwner(c.get("match_id")), Data.id(me)))) {
                throw new ApiServer.Fail("无法删除该评论");
            }
            Store.remove("comment", r -> r == c || Store.same(r.get("reply_id"), c.get("id")));
            return null;
        });
    }

    /** member_id, or the caller. */
    static Object owner(ApiServer.Req req) {
        String id = req.str("member_id");
        return id == null || id.isEmpty() ? Data.id(req.member()) : id;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Data.id(r)).reversed());
        return rows;
    }

    static Object follows(ApiServer.Req req, String who, String other) {
        Object id = owner(req);
        Map<String, Object> viewer = req.memberOrNull();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : newest(Store.find("follow", who, id))) {
            Map<String, Object> m = Data.member(f.get(other));
            if (m != null) {
                rows.add(FollowApi.followView(m, viewer));
            }
        }
        return Store.page(rows, req.integer("page", 1), 20);
    }

    static Map<String, Object> myFolder(Map<String, Object> me, Object groupId) {
        Map<String, Object> f = Store.byId("folder", groupId);
        if (f == null || !Store.same(f.get("member_id"), Data.id(me))) {
            throw new ApiServer.Fail("收藏夹不存在");
        }
        return f;
    }

    static Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> m = Data.member(c.get("member_id"));
        Map<String, Object> push = Data.member(c.get("push_id"));
        Map<String, Object> to = Data.member(c.get("reply_member_id"));
        return Store.row("comment_id", Data.id(c), "match_id", Store.integer(c.get("match_id")),
                "member_id", Store.integer(c.get("member_id")), "nickname", m == null ? "" : m.get("nickname"),
                "image", m == null ? "" : m.get("image"), "content", c.get("content"), "create_time", c.get("create_time"),
                "push_id", Store.integer(c.get("push_id")), "push_nickname", push == null ? "" : push.get("nickname"),
                "reply_id", Store.integer(c.get("reply_id")), "reply_member_id", Store.integer(c.get("reply_member_id")),
                "reply_nickname", to == null ? "" : to.get("nickname"));
    }
}

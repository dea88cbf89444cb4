// Stand-in server area for publishing: the publish guide, hot tags, publishing and editing a
// match (api/match/put) and the discussion board (api/problem/*).
// Tables: guide (title, content, image), hot_tag (name), problem (id, member_id, reply_id = post id
// or 0 for a post, comment_id = replied reply or 0, desc, images, create_time).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PublishApi {
    static void register(ApiServer s) {
        if (Store.table("guide").isEmpty()) {
            Store.insert("guide", Store.row("title", "发布指南", "image", "",
                    "content", "1. 上传1-9张清晰的穿搭照片，按3:4裁剪\n2. 选择风格、场景和体型，最多3个热门标签和3个自定义标签\n3. 填写身高体重和同款传送链接"));
            for (String name : new String[]{"小白鞋", "卫衣", "牛仔裤", "工装裤", "衬衫", "夹克", "老爹鞋", "风衣"}) {
                Store.insert("hot_tag", Store.row("name", name));
            }
        }
        s.route("api/guide/get", req -> {
            List<Map<String, Object>> guides = Store.table("guide");
            return guides.isEmpty() ? null : guides.get(guides.size() - 1);
        });
        // Most used by published matches first.
        s.route("api/hot_tags/get", req -> Store.row("data", Store.table("hot_tag").stream()
                .sorted(Comparator.comparingInt(t -> -Store.where("match", m -> MatchApi.list(m.get("tags")).contains(t.get("name"))).size()))
                .map(t -> Store.row("name", t.get("name"))).collect(Collectors.toList())));
        // id 0 publishes a new match; another id edits my match of that id. Either is under review (check_state 0).
        s.route("api/match/put", req -> {
            Map<String, Object> me = req.member();
            List<String> images = strings(req.str("images", "[]"));
            if (images.isEmpty()) {
                throw new ApiServer.Fail("请至少上传一张图片");
            }
            Map<String, Object> match;
            int id = req.integer("id", 0);
            if (id == 0) {
                match = Store.insert("match", Store.row("member_id", Data.id(me), "preview_qty", 0, "forward_qty", 0,
                        "create_time", Store.now()));
            } else {
                match = Store.byId("match", id);
                if (match == null || !Store.same(match.get("member_id"), Data.id(me))) {
                    throw new ApiServer.Fail("搭配不存在");
                }
            }
            List<Map<String, Object>> product = new ArrayList<>();
            for (Object p : ApiServer.GSON.fromJson(req.str("product", "[]"), List.class)) {
                Map<?, ?> m = (Map<?, ?>) p;
                product.add(Store.row("desc", m.get("desc"), "size", m.get("size"), "price", m.get("price"), "link", m.get("link")));
            }
            List<Integer> pushIds = new ArrayList<>();
            for (Object p : ApiServer.GSON.fromJson(req.str("push_ids", "[]"), List.class)) {
                pushIds.add(Store.integer(p instanceof Number ? ((Number) p).intValue() : p));
            }
            match.putAll(Store.row("title", req.str("title", "我的搭配"), "content", req.str("content", ""),
                    "image", req.str("image", images.get(0)), "images", images,
                    "styles", strings(req.str("styles", "[]")), "scenes", strings(req.str("scenes", "[]")),
                    "bodys", strings(req.str("bodys", "[]")), "tags", strings(req.str("tags", "[]")),
                    "custom_tags", strings(req.str("custom_tags", "[]")), "product", product,
                    "height", req.integer("height", 0), "weight", req.integer("weight", 0), "push_ids", pushIds,
                    "state", req.integer("state", 1), "check_state", 0, "update_time", Store.now()));
            return null;
        });
        // Posts, newest first, 10 a page, each with its replies in order.
        s.route("api/problem/get", req -> {
            List<Map<String, Object>> posts = Store.where("problem", r -> Store.integer(r.get("reply_id")) == 0);
            ListApi.newest(posts);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : posts) {
                Map<String, Object> m = Data.member(p.get("member_id"));
                List<Map<String, Object>> replies = Store.find("problem", "reply_id", Data.id(p)).stream()
                        .map(r -> replyView(r, false)).collect(Collectors.toList());
                list.add(Store.row("id", Data.id(p), "member_id", Store.integer(p.get("member_id")),
                        "nickname", m == null ? "" : m.get("nickname"), "image", m == null ? "" : m.get("image"),
                        "desc", p.get("desc"), "images", p.get("images"), "create_time", p.get("create_time"),
                        "count", replies.size(), "reply_list", replies));
            }
            return Store.page(list, req.integer("page", 1), 10);
        });
        // The replies to a post (comment_id 0), each with the replies to it in "list".
        s.route("api/problem/reply_list", req -> Store.where("problem", r -> Store.same(r.get("reply_id"), req.str("id"))
                && Store.integer(r.get("comment_id")) == 0).stream().map(r -> replyView(r, true)).collect(Collectors.toList()));
        // reply_id "0": a new post; otherwise a reply to post reply_id (and to reply comment_id).
        s.route("api/problem/put", req -> {
            Map<String, Object> me = req.member();
            String desc = req.str("desc", "").trim();
            if (desc.isEmpty()) {
                throw new ApiServer.Fail("发送内容不能为空");
            }
            int post = req.integer("reply_id", 0);
            int comment = req.integer("comment_id", 0);
            if (post != 0 && Store.where("problem", r -> Data.id(r) == post && Store.integer(r.get("reply_id")) == 0).isEmpty()
                    || comment != 0 && Store.where("problem", r -> Data.id(r) == comment && Store.integer(r.get("reply_id")) == post).isEmpty()) {
                throw new ApiServer.Fail("该内容已删除");
            }
            String images = req.str("images", "");
            Store.insert("problem", Store.row("member_id", Data.id(me), "reply_id", post, "comment_id", comment, "desc", desc,
                    "images", images.startsWith("[") ? strings(images) : new ArrayList<String>(), "create_time", Store.now()));
            return null;
        });
        // The author, or the author of the post it belongs to, deletes a post or reply and all under it.
        s.route("api/problem/del", req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> row = Store.byId("problem", req.str("reply_id"));
            if (row == null) {
                throw new ApiServer.Fail("该内容已删除");
            }
            Map<String, Object> post = Store.byId("problem", row.get("reply_id"));
            if (!Store.same(row.get("member_id"), Data.id(me)) && (post == null || !Store.same(post.get("member_id"), Data.id(me)))) {
                throw new ApiServer.Fail("无权删除");
            }
            int id = Data.id(row);
            Store.remove("problem", r -> Data.id(r) == id || Store.integer(r.get("reply_id")) == id || Store.integer(r.get("comment_id")) == id);
            return null;
        });
    }

    /** A ReplyList: the reply with its author, the author it answers, and (nested) the replies to it. */
    static Map<String, Object> replyView(Map<String, Object> r, boolean nested) {
        Map<String, Object> m = Data.member(r.get("member_id"));
        Map<String, Object> to = Store.byId("problem", r.get("comment_id"));
        Map<String, Object> toMember = to == null ? null : Data.member(to.get("member_id"));
        Map<String, Object> v = Store.row("id", Data.id(r), "comment_id", Store.integer(r.get("comment_id")),
                "member_id", Store.integer(r.get("member_id")), "nickname", m == null ? "" : m.get("nickname"),
                "reply_nickname", toMember == null ? null : toMember.get("nickname"), "desc", r.get("desc"));
        if (nested) {
            v.put("list", Store.find("problem", "comment_id", Data.id(r)).stream().map(c -> replyView(c, false)).collect(Collectors.toList()));
        }
        return v;
    }

    static List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        for (Object o : ApiServer.GSON.fromJson(json, List.class)) {
            out.add(String.valueOf(o));
        }
        return out;
    }
}

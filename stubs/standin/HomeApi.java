// Stand-in server area for the home page: banners (its own "banner" table, seeded with two rows
// whose pages it serves), active members, the daily picks and the intelligent-match cards drawn
// from the published matches; a card judged (table "judge": member_id, match_id, is_like) is not
// offered again.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeApi {
    static void register(ApiServer s) {
        if (Store.table("banner").isEmpty()) {
            Store.insert("banner", Store.row("title", "新人穿搭指南", "image", "banner1", "link", "views/banner1.html"));
            Store.insert("banner", Store.row("title", "本周搭配精选", "image", "banner2", "link", "views/banner2.html"));
        }
        for (Map<String, Object> b : Store.table("banner")) {
            s.page((String) b.get("link"), "<html><head><meta charset=\"utf-8\"><title>" + b.get("title")
                    + "</title></head><body><h1>" + b.get("title") + "</h1></body></html>");
        }
        // Banners with links to this server, and the members who published last.
        s.route("api/home/get", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            String host = "http://" + req.headers.getOrDefault("host", "127.0.0.1") + "/";
            List<Map<String, Object>> banners = Store.where("banner", b -> true).stream()
                    .map(b -> Store.row("image", b.get("image"), "link", host + b.get("link"), "title", b.get("title")))
                    .collect(Collectors.toList());
            List<Map<String, Object>> active = new ArrayList<>();
            for (Map<String, Object> m : DiscoverApi.matches(m -> true)) {
                Map<String, Object> member = Data.member(m.get("member_id"));
                if (member != null && active.stream().noneMatch(a -> Store.same(a.get("id"), Data.id(member))) && active.size() < 10) {
                    Map<String, Object> a = FollowApi.followView(member, viewer);
                    a.put("id", Data.id(member));
                    active.add(a);
                }
            }
            return Store.row("banner", banners, "active", active);
        });
        // A page of the newest published matches, grouped by the day they were published.
        s.route("api/home/featured2", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            List<Map<String, Object>> all = DiscoverApi.matches(m -> true);
            Map<String, Object> page = Store.page(all, req.integer("page", 1), req.integer("limit", 10));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Object o : (List<?>) page.get("data")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                String day = String.valueOf(m.get("create_time")).split(" ")[0];
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(Store.row("match_id", Data.id(m), "match_image", m.get("image"),
                        "is_like", viewer != null && Data.isLike(Data.id(viewer), Data.id(m)) ? 1 : 0));
            }
            page.put("data", new ArrayList<>(days.values()));
            return page;
        });
        // Up to ten published matches of others that I have not judged yet.
        s.route("api/match/intelligent", req -> {
            Map<String, Object> me = req.member();
            return DiscoverApi.matches(m -> !Store.same(m.get("member_id"), Data.id(me)) && judged(me, m.get("id")) == null).stream()
                    .limit(10).map(m -> {
                        Map<String, Object> owner = Data.member(m.get("member_id"));
                        return Store.row("match_id", Data.id(m), "match_image", m.get("image"),
                                "background", owner == null ? "" : owner.get("background"));
                    }).collect(Collectors.toList());
        });
        // is_like "1" a right swipe, "0" a left one.
        s.route("api/match/intelligent_check", req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> m = Store.byId("match", req.str("match_id"));
            if (m == null) {
                throw new ApiServer.Fail("搭配不存在");
            }
            Map<String, Object> j = judged(me, m.get("id"));
            if (j == null) {
                j = Store.insert("judge", Store.row("member_id", Data.id(me), "match_id", Data.id(m)));
            }
            j.put("is_like", req.integer("is_like", 0));
            return null;
        });
    }

    static Map<String, Object> judged(Map<String, Object> me, Object matchId) {
        return Store.where("judge", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("match_id"), matchId))
                .stream().findFirst().orElse(null);
    }
}

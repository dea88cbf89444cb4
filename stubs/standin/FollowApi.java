// Stand-in server area: follows, likes and recommended members, shared by many screens.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowApi {
    static void register(ApiServer s) {
        ApiServer.Handler follow = req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> to = Data.member(req.str("member_id"));
            if (to == null || Data.id(to) == Data.id(me)) {
                throw new ApiServer.Fail("不能关注该用户");
            }
            if (!Data.isFollow(Data.id(me), Data.id(to))) {
                Store.insert("follow", Store.row("member_id", Data.id(me), "to_member_id", Data.id(to), "create_time", Store.now()));
                MessageApi.notice(Data.id(to), 5, me, null, "关注了你", null);
            }
            return null;
        };
        ApiServer.Handler unfollow = req -> {
            Map<String, Object> me = req.member();
            Store.remove("follow", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("to_member_id"), req.str("member_id")));
            return null;
        };
        s.route("api/follow/put", follow);
        s.route("api/follow/del", unfollow);
        // member_ids: a JSON array of ids, all followed at once.
        s.route("api/follow/OneKey", req -> {
            Map<String, Object> me = req.member();
            for (Object id : ApiServer.GSON.fromJson(req.str("member_ids", "[]"), List.class)) {
                Object to = id instanceof Number ? ((Number) id).intValue() : id;
                if (Data.member(to) != null && !Data.isFollow(Data.id(me), to) && !Store.same(to, Data.id(me))) {
                    Store.insert("follow", Store.row("member_id", Data.id(me), "to_member_id", to, "create_time", Store.now()));
                    MessageApi.notice(to, 5, me, null, "关注了你", null);
                }
            }
            return null;
        });
        // A toggle: likes the match, or takes the like back.
        s.route("api/match/like", req -> {
            Map<String, Object> me = req.member();
            Object matchId = req.str("match_id");
            if (Store.byId("match", matchId) == null) {
                throw new ApiServer.Fail("搭配不存在");
            }
            if (!Store.remove("like", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("match_id"), matchId))) {
                Store.insert("like", Store.row("member_id", Data.id(me), "match_id", Store.integer(matchId), "create_time", Store.now()));
                MessageApi.notice(Data.matchOwner(matchId), 3, me, Store.integer(matchId), "赞了你的搭配", null);
            }
            return null;
        });
        // Members I don't follow yet, most followed first.
        s.route("api/home/recommend_member", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> list = new ArrayList<>();
            Store.where("member", m -> Data.id(m) != Data.id(me) && !Data.isFollow(Data.id(me), Data.id(m)) && !Data.isBlock(Data.id(me), Data.id(m)))
                    .stream().sorted((a, b) -> Data.count("follow", "to_member_id", Data.id(b)) - Data.count("follow", "to_member_id", Data.id(a)))
                    .limit(10).forEach(m -> list.add(followView(m, me)));
            return list;
        });
    }

    /** A member in the follow lists (HimFollowModel / NewsUserModel). */
    public static Map<String, Object> followView(Map<String, Object> m, Map<String, Object> viewer) {
        int id = Data.id(m);
        return Store.row("member_id", id, "nickname", m.get("nickname"), "image", m.get("image"), "sign", m.get("sign"),
                "height", Data.str(m.get("height")), "weight", Data.str(m.get("weight")),
                "is_follow", viewer != null && Data.isFollow(Data.id(viewer), id) ? 1 : 0,
                "been_follow", viewer != null && Data.isFollow(id, Data.id(viewer)) ? 1 : 0,
                "is_mutual", viewer != null && Data.isFollow(Data.id(viewer), id) && Data.isFollow(id, Data.id(viewer)) ? 1 : 0);
    }
}

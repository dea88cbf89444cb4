// Stand-in server data shared by its areas. Tables (rows are field -> value maps in Store):
//   member  id, phone, access_token, nickname, image, background, sex, sign, age, height, weight,
//           school, city_name, uuid, is_first_login, member_type, styles, scenes, openid, unionid,
//           is_push_fan/comment/likefollow/pu/top, device_tokens, create_time
//   match   id, member_id, title, content, image (cover key), images, styles, scenes, bodys, tags,
//           custom_tags (lists), product (list of {desc,size,price,link}), height, weight,
//           push_ids, state, check_state, preview_qty, forward_qty, create_time, update_time
//   like    member_id, match_id, create_time          follow  member_id, to_member_id, create_time
//   folder  id, member_id, name, desc                  collect id, member_id, match_id, group_id
//   comment id, match_id, member_id, reply_id, push_id, reply_member_id, content, create_time
//   block   member_id, to_member_id                    message id, member_id, type, from_member_id, ...
//   feedback id, member_id, type (1 match, 3 member), desc, match_id, to_member_id, create_time
package standin;

import java.util.Map;

public class Data {
    public static Map<String, Object> member(Object id) {
        return Store.byId("member", id);
    }

    public static int id(Map<String, Object> row) {
        return row == null ? 0 : Store.integer(row.get("id"));
    }

    public static boolean isFollow(Object memberId, Object toMemberId) {
        return !Store.where("follow", r -> Store.same(r.get("member_id"), memberId) && Store.same(r.get("to_member_id"), toMemberId)).isEmpty();
    }

    public static boolean isLike(Object memberId, Object matchId) {
        return !Store.where("like", r -> Store.same(r.get("member_id"), memberId) && Store.same(r.get("match_id"), matchId)).isEmpty();
    }

    public static boolean isBlock(Object memberId, Object toMemberId) {
        return !Store.where("block", r -> Store.same(r.get("member_id"), memberId) && Store.same(r.get("to_member_id"), toMemberId)).isEmpty();
    }

    public static int count(String table, String field, Object value) {
        return Store.find(table, field, value).size();
    }

    /** A member as the app's MemberModel / UserModel reads it, seen by viewer (may be null). */
    public static Map<String, Object> memberView(Map<String, Object> m, Map<String, Object> viewer) {
        int id = id(m);
        Map<String, Object> v = Store.row("id", id, "phone", m.get("phone"), "nickname", m.get("nickname"),
                "image", m.get("image"), "background", m.get("background"), "sex", Store.integer(m.get("sex")),
                "sign", m.get("sign"), "age", Store.integer(m.get("age")), "height", str(m.get("height")),
                "weight", str(m.get("weight")), "school", m.get("school"), "city_name", m.get("city_name"),
                "uuid", id, "uu_id", id, "is_first_login", Store.integer(m.get("is_first_login")),
                "member_type", Store.integer(m.get("member_type")),
                "match_qty", Store.where("match", r -> Store.same(r.get("member_id"), id) && shown(r, viewer)).size(),
                "like_qty", count("like", "member_id", id),
                "been_collect", Store.where("collect", r -> Store.same(matchOwner(r.get("match_id")), id)).size(),
                "fan_qty", count("follow", "to_member_id", id), "follow_qty", count("follow", "member_id", id),
                "to_follow_qty", count("follow", "member_id", id),
                "is_follow", viewer != null && isFollow(id(viewer), id) ? 1 : 0,
                "been_follow", viewer != null && isFollow(id, id(viewer)) ? 1 : 0,
                "is_block", viewer != null && isBlock(id(viewer), id) ? 1 : 0);
        for (String push : new String[]{"is_push_fan", "is_push_comment", "is_push_likefollow", "is_push_pu", "is_push_top"}) {
            v.put(push, m.containsKey(push) ? Store.integer(m.get(push)) : 1);
        }
        if (viewer != null && id == id(viewer)) {
            v.put("access_token", m.get("access_token"));
        }
        return v;
    }

    /** Published (state 1) and approved (check_state 1 or 3): what members besides its author see. */
    public static boolean shown(Map<String, Object> match) {
        int check = match.containsKey("check_state") ? Store.integer(match.get("check_state")) : 1;
        return (!match.containsKey("state") || Store.integer(match.get("state")) == 1) && (check == 1 || check == 3);
    }

    /** What viewer (may be null) sees: a shown match, or any of his own. */
    public static boolean shown(Map<String, Object> match, Map<String, Object> viewer) {
        return shown(match) || Store.same(match.get("member_id"), id(viewer));
    }

    public static Object matchOwner(Object matchId) {
        Map<String, Object> match = Store.byId("match", matchId);
        return match == null ? null : match.get("member_id");
    }

    /** The fields that the app's match lists read (follow feed, newest, searches, picks). */
    public static Map<String, Object> matchView(Map<String, Object> match, Map<String, Object> viewer) {
        int id = id(match);
        Map<String, Object> owner = member(match.get("member_id"));
        return Store.row("id", id, "match_id", id, "member_id", Store.integer(match.get("member_id")),
                "nickname", owner == null ? "" : owner.get("nickname"),
                "member_image", owner == null ? "" : owner.get("image"),
                "sign", owner == null ? "" : owner.get("sign"),
                "content", match.get("content"), "match_image", match.get("image"), "image", match.get("image"),
                "images", match.get("images"),
                "is_like", viewer != null && isLike(id(viewer), id) ? 1 : 0,
                "is_collect", viewer != null && !Store.where("collect", r -> Store.same(r.get("member_id"), id(viewer)) && Store.same(r.get("match_id"), id)).isEmpty() ? 1 : 0,
                "match_like_qty", count("like", "match_id", id),
                "match_collect_qty", count("collect", "match_id", id),
                "match_forward_qty", Store.integer(match.get("forward_qty")),
                "comment_qty", count("comment", "match_id", id),
                "check_state", match.containsKey("check_state") ? Store.integer(match.get("check_state")) : 1,
                "create_time", match.get("create_time"), "update_time", match.get("update_time"));
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}

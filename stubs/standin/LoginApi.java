// Stand-in server area: SMS codes, phone and WeChat login, phone binding, the member's home data
// and the agreement pages.
package standin;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        // The agreement pages that LoginActivity opens; their links call the screen's JS bridge.
        s.page("views/protocol.html", page("用户协议", "使用本应用即表示你同意本协议。"));
        s.page("views/policy.html", page("隐私政策", "我们只保存登录所需的手机号、昵称和头像。"));
        // A new 4-digit code per phone; the latest one is the only valid one.
        s.route("api/login/vcode", req -> {
            String phone = req.str("phone", "");
            if (phone.length() != 11) {
                throw new ApiServer.Fail("请正确输入手机号码");
            }
            Store.remove("vcode", r -> Store.same(r.get("phone"), phone));
            Store.insert("vcode", Store.row("phone", phone, "code", String.format("%04d", RANDOM.nextInt(10000))));
            return null;
        });
        s.route("api/login/phoneCheck", req -> {
            String phone = req.str("phone", "");
            Map<String, Object> code = Store.first("vcode", "phone", phone);
            if (code == null || !Store.same(code.get("code"), req.str("code"))) {
                throw new ApiServer.Fail("验证码错误");
            }
            Store.remove("vcode", r -> r == code);
            Map<String, Object> m = Store.first("member", "phone", phone);
            if (m == null) {
                m = Store.insert("member", Store.row("phone", phone, "nickname", "用户" + phone.substring(7),
                        "is_first_login", 0, "create_time", Store.now()));
            }
            return Data.memberView(newToken(m), m);
        });
        // WeChat sign-in: the member with this unionid (or openid), made on the first visit.
        s.route("api/login/loginCheck", req -> {
            String openid = req.str("openid", "");
            if (openid.isEmpty()) {
                throw new ApiServer.Fail("微信授权失败");
            }
            String unionid = req.str("unionid", openid);
            Map<String, Object> m = Store.first("member", "unionid", unionid);
            if (m == null) {
                m = Store.first("member", "openid", openid);
            }
            if (m == null) {
                m = Store.insert("member", Store.row("openid", openid, "unionid", unionid, "nickname", req.str("nickname", "微信用户"),
                        "image", req.str("image"), "sex", req.integer("sex", 0), "is_first_login", 0, "create_time", Store.now()));
            }
            return Data.memberView(newToken(m), m);
        });
        // Binding a phone to the logged-in member: a code per member and phone, then the phone.
        s.route("api/bdphone/bd_vcode", req -> {
            Map<String, Object> me = req.member();
            String phone = req.str("phone", "");
            if (phone.length() != 11) {
                throw new ApiServer.Fail("请正确输入手机号码");
            }
            Map<String, Object> other = Store.first("member", "phone", phone);
            if (other != null && other != me) {
                throw new ApiServer.Fail("该手机号已被绑定");
            }
            Store.remove("bd_vcode", r -> Store.same(r.get("member_id"), Data.id(me)));
            Store.insert("bd_vcode", Store.row("member_id", Data.id(me), "phone", phone, "code", String.format("%04d", RANDOM.nextInt(10000))));
            return null;
        });
        s.route("api/bdphone/put", req -> {
            Map<String, Object> me = req.member();
            String phone = req.str("phone", "");
            Map<String, Object> code = Store.first("bd_vcode", "member_id", Data.id(me));
            if (code == null || !Store.same(code.get("phone"), phone) || !Store.same(code.get("code"), req.str("code"))) {
                throw new ApiServer.Fail("验证码错误");
            }
            Store.remove("bd_vcode", r -> r == code);
            me.put("phone", phone);
            return null;
        });
        // Without member_id: my own data; with it: that member as I see them.
        s.route("api/member/home", req -> {
            Map<String, Object> me = req.member();
            String id = req.str("member_id");
            Map<String, Object> m = id == null ? me : Data.member(id);
            if (m == null) {
                throw new ApiServer.Fail("用户不存在");
            }
            return Data.memberView(m, me);
        });
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
                + "</p><a href=\"javascript:android.appFunc('bindPhone')\">绑定手机号</a> "
                + "<a href=\"javascript:android.showToast('" + title + "')\">" + title + "</a></body></html>";
    }

    /** A new session for the member; the one it replaces now answers "logged in elsewhere". */
    static Map<String, Object> newToken(Map<String, Object> m) {
        if (m.get("access_token") != null) {
            Store.insert("old_token", Store.row("token", m.get("access_token")));
        }
        m.put("access_token", UUID.randomUUID().toString());
        return m;
    }

    /** The code last sent to a phone (what the user would read in the SMS). */
    public static String codeFor(String phone) {
        Map<String, Object> code = Store.first("vcode", "phone", phone);
        return code == null ? null : String.valueOf(code.get("code"));
    }

    /** The binding code last sent to a member. */
    public static String bindCodeFor(Object memberId) {
        Map<String, Object> code = Store.first("bd_vcode", "member_id", memberId);
        return code == null ? null : String.valueOf(code.get("code"));
    }
}

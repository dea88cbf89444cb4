// Stand-in server area: SMS codes, phone login and the member's home data.
package standin;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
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
            m.put("access_token", UUID.randomUUID().toString());
            return Data.memberView(m, m);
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

    /** The code last sent to a phone (what the user would read in the SMS). */
    public static String codeFor(String phone) {
        Map<String, Object> code = Store.first("vcode", "phone", phone);
        return code == null ? null : String.valueOf(code.get("code"));
    }
}

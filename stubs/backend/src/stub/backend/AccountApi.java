/*
 * Stand-in backend for tests and the start command: accounts - SMS codes, registration, log in (by phone and
 * password, and third-party), forgot password, the token check and activity count at start, the user's page
 * (个人中心), the nickname and log out. A phone registers once; a token is issued at registration and log in
 * (ending the user's earlier one) and ended at log out.
 */
package stub.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Backend b) {
        // 注册的验证码 {phone}: "1" with the code; 14 not a phone number; 7 already registered.
        b.on("/buycard/checkcode.do", req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return Reply.status(14);
            }
            if (req.state().user(phone) != null) {
                return Reply.status(7);
            }
            return Reply.ok(sendCode(req.state(), phone));
        });
        // 找回密码 {phone}: "1" with the code for a registered phone (5 for one that isn't). With the code
        // sent and a new password {phone, checkcode, password}: sets the password ("1" with the phone).
        b.on("/buycard/fpass.do", req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return Reply.status(14);
            }
            Map<String, Object> user = req.state().user(phone);
            if (user == null) {
                return Reply.status(5);
            }
            if (!req.has("checkcode") && !req.has("password")) {
                return Reply.ok(sendCode(req.state(), phone));
            }
            if (!req.has("password") || !codeMatches(req.state(), phone, req.param("checkcode"))) {
                return Reply.status(3);
            }
            user.put("password", req.param("password"));
            req.state().map("codes").remove(phone);
            return Reply.ok(phone);
        });
        // 注册 {jsondata: {imei, username (the phone), password, login_type}, checkcode}: "1" with the new token.
        b.on("/buycard/userreg.do", req -> {
            Map<String, Object> json = req.json("jsondata");
            String phone = json == null ? null : string(json.get("username"));
            if (json == null || phone == null) {
                return Reply.status(3);
            }
            if (!isPhone(phone)) {
                return Reply.status(14);
            }
            if (req.state().user(phone) != null) {
                return Reply.status(7);
            }
            String password = string(json.get("password"));
            if (password == null || password.isEmpty() || !codeMatches(req.state(), phone, req.param("checkcode"))) {
                return Reply.status(3);
            }
            req.state().map("codes").remove(phone);
            Map<String, Object> user = newUser(req.state(), "0", "");
            user.put("phone", phone);
            user.put("password", password);
            return Reply.ok(req.state().issueToken(user));
        });
        // 登录 {jsondata: {username, password, login_type, imei}} (LoginHelper sends username and password as
        // fields): "1" with the user (token, id, password as MD5, phone ...); 5 wrong phone or password.
        b.on("/buycard/login.do", req -> {
            Map<String, Object> json = req.json("jsondata");
            String phone = json != null ? string(json.get("username")) : req.param("username");
            String password = json != null ? string(json.get("password")) : req.param("password");
            if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
                return Reply.status(3);
            }
            Map<String, Object> user = req.state().user(phone);
            if (user == null || !password.equals(user.get("password"))) {
                return Reply.status(5);
            }
            Map<String, Object> resultData = center(req.state(), user);
            resultData.put("token", req.state().issueToken(user));
            resultData.put("password", md5(password));
            return Reply.ok(resultData);
        });
        // 第三方登录 {jsondata: {login_type 2 QQ | 3 Sina, username (the service's id), nickname...}} or
        // WeChat's {jsonData: {type, openId, accessToken}}: the account of that id (made on its first log in),
        // "1" with a new token.
        b.on("/buycard/thirdlogin.do", req -> {
            Map<String, Object> json = req.json("jsondata");
            String type;
            String openid;
            if (json != null) {
                type = string(json.get("login_type"));
                openid = string(json.get("username"));
            } else {
                json = req.json("jsonData");
                type = "wx";
                openid = json == null ? null : string(json.get("openId"));
            }
            if (type == null || openid == null || openid.isEmpty()) {
                return Reply.status(3);
            }
            Map<String, Object> user = null;
            for (Map<String, Object> one : req.state().findAll("users", "openid", openid)) {
                if (type.equals(one.get("login_type"))) {
                    user = one;
                }
            }
            if (user == null) {
                String nickname = string(json.get("nickname"));
                user = newUser(req.state(), type, nickname == null ? "" : nickname);
                user.put("openid", openid);
            }
            return Reply.ok(req.state().issueToken(user));
        });
        // 退出 {token, imei}: ends the token.
        b.on("/suggestion/loginout.do", req -> req.state().endToken(req.param("token"))
                ? Reply.ok(null) : Reply.status(2));
        // At start: "1" while the token is live, else 2.
        b.on("/buycard/checktoken.do", req -> req.user() == null ? Reply.status(2) : Reply.ok(null));
        // 统计活跃: counts the user's starts.
        b.on("/buycard/huoyue.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            user.put("huoyue", String.valueOf(State.number(user, "huoyue") + 1));
            return Reply.ok(user.get("huoyue"));
        });
        // 个人中心 {token}: [the user, with the counts of claimed and followed tickets]. Without a token (我的 while
        // logged out) 5, which the app answers with the default avatar and no message.
        b.on("/ususer/getmycenter.do", req -> {
            if (!req.has("token")) {
                return Reply.status(5);
            }
            Map<String, Object> user = req.user();
            return user == null ? Reply.status(2) : Reply.ok(Collections.singletonList(center(req.state(), user)));
        });
        // 修改昵称 {token, nickname}.
        b.on("/ususer/updatemydatano.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            if (!req.has("nickname")) {
                return Reply.status(3);
            }
            user.put("nickname", req.param("nickname").trim());
            return Reply.ok(user.get("nickname"));
        });
    }

    /** The user as getmycenter and login give it (User's fields). */
    static Map<String, Object> center(State state, Map<String, Object> user) {
        Map<String, Object> center = state.view(user, "id", "phone", "nickname", "integral", "headimage");
        int claimed = 0;
        for (Map<String, Object> claim : state.findAll("claims", "user_id", user.get("id"))) {
            if ("1".equals(claim.get("received"))) {
                claimed++;
            }
        }
        center.put("ticketcount", String.valueOf(claimed));
        center.put("ticketstore", String.valueOf(state.findAll("follows", "user_id", user.get("id")).size()));
        return center;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    private static String sendCode(State state, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.map("codes").put(phone, code);
        return code;
    }

    private static boolean codeMatches(State state, String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(state.code(phone));
    }

    private static Map<String, Object> newUser(State state, String loginType, String nickname) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", state.nextId());
        user.put("phone", "");
        user.put("password", "");
        user.put("nickname", nickname);
        user.put("integral", "0");
        user.put("headimage", "");
        user.put("login_type", loginType);
        user.put("openid", "");
        user.put("huoyue", "0");
        state.list("users").add(user);
        return user;
    }

    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

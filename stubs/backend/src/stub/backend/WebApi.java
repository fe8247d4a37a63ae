/*
 * Stand-in backend for tests and the start command: the in-app web pages and what they call - the share that a
 * page's bridge records (cjlpub/share.do), the feedback that FeedBackActivity sends (suggestion/addsuggestion.do),
 * and 我的's feedback page.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class WebApi {
    private WebApi() {
    }

    static void register(Backend b) {
        // 分享 {tag_type, tag_id, token}: records what the page shared; "1" with the user's count of shares.
        b.on("/cjlpub/share.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            if (!req.has("tag_type") || !req.has("tag_id")) {
                return Reply.status(3);
            }
            Map<String, Object> share = new LinkedHashMap<String, Object>();
            share.put("user_id", user.get("id"));
            share.put("tag_type", req.param("tag_type"));
            share.put("tag_id", req.param("tag_id"));
            share.put("add_time", State.now());
            req.state().list("shares").add(share);
            return Reply.ok(String.valueOf(req.state().findAll("shares", "user_id", user.get("id")).size()));
        });
        // 意见反馈 {token, content}: kept among the user's suggestions; "1" with no data.
        b.on("/suggestion/addsuggestion.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            if (!req.has("content")) {
                return Reply.status(3);
            }
            Map<String, Object> suggestion = new LinkedHashMap<String, Object>();
            suggestion.put("id", req.state().nextId());
            suggestion.put("user_id", user.get("id"));
            suggestion.put("content", req.param("content"));
            suggestion.put("add_time", State.now());
            req.state().list("suggestions").add(suggestion);
            return Reply.ok(null);
        });
        // 我的 → 意见反馈 {token, htmlFlag}: the page whose button calls the bridge's starUpFeedback.
        b.on("/client/qghHtml/submitPage.html", req -> page("意见反馈", req.user(),
                "<button onclick=\"contactsAction.starUpFeedback()\">我要反馈</button>"));
    }

    private static Reply page(String title, Map<String, Object> user, String body) {
        String who = user == null ? "您还未登录" : "欢迎您，" + user.get("nickname");
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + who + "</p>" + body + "</body></html>");
    }
}

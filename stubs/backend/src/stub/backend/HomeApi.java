/*
 * Stand-in backend for tests and the start command: the start-up and the three tabs - the version check and its
 * download, the plain pages on the setting's host, categories and brands (首页), the columns (栏目) and their
 * pages, and the unclaimed rewards offered on 我的.
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * register binds each path to a handler on the Backend; every handler reads the shared State
 * through its Req and answers with a Reply, giving status 2 when the token has no live user and 3
 * when a field is missing or names no reward of that user. views trims records to the named keys
 * through State.view, and unreceived keeps a user's records whose received is "0". So getRewards,
 * by setting received to "1", drops a reward from later checkRewards1 answers, and a second claim
 * of it answers 15.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
        // WelcomeActivity: GET, the current version and where its package is.
        b.on("/buycard/getnewversion.do", req -> {
            Map<String, Object> version = req.state().view(req.state().app(), "currentversion", "describ");
            version.put("path", req.state().url("/download/app.apk"));
            version.put("thetype", req.state().app().get("thetype"));
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("newversion", version);
            return Reply.ok(resultData);
        });
        // The package of the current version: a small archive naming it.
        b.on("/download/app.apk", req -> Reply.bytes("application/vnd.android.package-archive",
                apk(String.valueOf(req.state().app().get("currentversion")))));
        for (String page : new String[] {"/cjl/userProtocol.html", "/client/cjlcenter/introduction.html"}) {
            b.on(page, req -> Reply.html(String.valueOf(req.state().map("pages").get(page))));
        }

        b.on("/picrun/getallclass.do", req -> Reply.ok(views(req.state().list("categories"), req.state(),
                "id", "class_name")));
        b.on("/picrun/getallbrand.do", req -> Reply.ok(views(req.state().list("brands"), req.state(),
                "id", "brand_name", "brand_img")));
        b.on("/picrun/getbrandbyclass.do", req -> {
            if (!req.has("classtype_id")) {
                return Reply.status(3);
            }
            List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> brand : req.state().list("brands")) {
                if (((List<?>) brand.get("class_ids")).contains(req.param("classtype_id"))) {
                    brands.add(brand);
                }
            }
            return Reply.ok(views(brands, req.state(), "id", "brand_name", "brand_img"));
        });

        b.on("/cjlpageset/activityfirst.do", req -> {
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("lanmulist", views(req.state().list("columns"), req.state()));
            return Reply.ok(resultData);
        });
        // A column's page (program_go_url); HomeGoActivity adds the token of a logged-in user.
        b.on("/cjl/program.html", req -> {
            Map<String, Object> column = req.state().find("columns", "cjl_program_id", req.param("id"));
            if (column == null) {
                return Reply.notFound();
            }
            Map<String, Object> user = req.user();
            String who = user == null ? "您还未登录" : "欢迎您，" + name(user);
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + column.get("program_name")
                    + "</title></head><body><h3>" + column.get("program_name") + "</h3><p>" + who
                    + "</p></body></html>");
        });

        // 我的: the rewards not yet taken; getRewards takes one (tag_type 1 red packet, 2 ticket).
        b.on("/cjlpub/checkRewards1.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("weilingquRedbag", views(unreceived(req.state(), "redbags", user), req.state(),
                    "cjl_user_award_redbag_id", "redbag_money"));
            List<Map<String, Object>> tickets = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> claim : unreceived(req.state(), "claims", user)) {
                Map<String, Object> ticket = new LinkedHashMap<String, Object>();
                ticket.put("cjl_user_award_ticket_id", claim.get("cjl_user_award_ticket_id"));
                ticket.put("us_ticket_id", claim.get("ticket_id"));
                tickets.add(ticket);
            }
            resultData.put("weilingquTicket", tickets);
            return Reply.ok(resultData);
        });
        b.on("/cjlpub/getRewards.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            String type = req.param("tag_type");
            String list = "1".equals(type) ? "redbags" : "2".equals(type) ? "claims" : null;
            String key = "1".equals(type) ? "cjl_user_award_redbag_id" : "cjl_user_award_ticket_id";
            Map<String, Object> reward = list == null ? null : req.state().find(list, key, req.param("tag_id"));
            if (reward == null || !user.get("id").equals(reward.get("user_id"))) {
                return Reply.status(3);
            }
            if ("1".equals(reward.get("received"))) {
                return Reply.status(15);
            }
            reward.put("received", "1");
            reward.put("add_time", State.now());
            return Reply.ok(reward.get(key));
        });
    }

    /** What a user is called: the nickname, or the phone when there is none. */
    static String name(Map<String, Object> user) {
        Object nickname = user.get("nickname");
        return nickname == null || "".equals(nickname) ? String.valueOf(user.get("phone")) : String.valueOf(nickname);
    }

    static List<Map<String, Object>> views(List<Map<String, Object>> records, State state, String... keys) {
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : records) {
            views.add(state.view(record, keys));
        }
        return views;
    }

    private static List<Map<String, Object>> unreceived(State state, String list, Map<String, Object> user) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : state.findAll(list, "user_id", user.get("id"))) {
            if ("0".equals(record.get("received"))) {
                found.add(record);
            }
        }
        return found;
    }

    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}

/*
 * Stand-in backend for tests and the start command: tickets - lists (by brand, by name, the user's claimed and
 * followed ones), details, follow, claim (one each; what is left goes down, none left answers 27), share, and
 * exchanging a claimed ticket for a similar one (once: 15 after), and the page of a ticket's use_url.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TicketApi {
    private TicketApi() {
    }

    static void register(Backend b) {
        b.on("/picrun/getticketbybrand.do", req -> {
            if (!req.has("brand_id")) {
                return Reply.status(3);
            }
            return Reply.ok(HomeApi.views(req.state().findAll("tickets", "brand_id", req.param("brand_id")),
                    req.state()));
        });
        // Tickets whose name holds the term; none: "1" with a null resultData.
        b.on("/picrun/getticketbyname.do", req -> {
            if (!req.has("ticket_name")) {
                return Reply.status(3);
            }
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ticket : req.state().list("tickets")) {
                if (String.valueOf(ticket.get("ticket_name")).contains(req.param("ticket_name").trim())) {
                    found.add(req.state().view(ticket));
                }
            }
            return Reply.ok(found.isEmpty() ? null : found);
        });
        // 我的券包: the tickets the user claimed, each with its claim's id and whether it was exchanged.
        b.on("/cjl/userTicketList.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> claim : req.state().findAll("claims", "user_id", user.get("id"))) {
                Map<String, Object> ticket = req.state().find("tickets", "id", claim.get("ticket_id"));
                if ("1".equals(claim.get("received")) && ticket != null) {
                    Map<String, Object> view = req.state().view(ticket);
                    view.put("cjl_user_award_ticket_id", claim.get("cjl_user_award_ticket_id"));
                    view.put("have_replace", claim.get("have_replace"));
                    mine.add(view);
                }
            }
            return Reply.ok(mine);
        });
        // 我的关注: the tickets the user follows.
        b.on("/ususer/getmystore.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> follow : req.state().findAll("follows", "user_id", user.get("id"))) {
                Map<String, Object> ticket = req.state().find("tickets", "id", follow.get("ticket_id"));
                if (ticket != null) {
                    followed.add(req.state().view(ticket));
                }
            }
            return Reply.ok(followed);
        });
        // 详情 {id, token or "0"}: [the ticket], mycount "1" when the user follows it, else "0"; [] when no ticket has
        // the id (taken off).
        b.on("/picrun/getticketdetail.do", req -> {
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("id"));
            if (ticket == null) {
                return Reply.ok(Collections.emptyList());
            }
            Map<String, Object> view = req.state().view(ticket);
            view.put("mycount", follow(req.state(), req.user(), ticket) == null ? "0" : "1");
            return Reply.ok(Collections.singletonList(view));
        });
        b.on("/picrun/addstore.do", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("id"));
            if (user == null || ticket == null) {
                return Reply.status(user == null ? 2 : 3);
            }
            if (follow(req.state(), user, ticket) != null) {
                return Reply.status(15);
            }
            Map<String, Object> follow = new LinkedHashMap<String, Object>();
            follow.put("user_id", user.get("id"));
            follow.put("ticket_id", ticket.get("id"));
            req.state().list("follows").add(follow);
            return Reply.ok(ticket.get("id"));
        });
        b.on("/picrun/canclestore.do", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("id"));
            if (user == null || ticket == null) {
                return Reply.status(user == null ? 2 : 3);
            }
            Map<String, Object> follow = follow(req.state(), user, ticket);
            if (follow == null) {
                return Reply.status(15);
            }
            req.state().list("follows").remove(follow);
            return Reply.ok(ticket.get("id"));
        });
        // 抢券 {ticket_id, token}: one per user (26 after), while any is left (27 when none is).
        b.on("/buycard/getticket.do", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("ticket_id"));
            if (user == null || ticket == null) {
                return Reply.status(user == null ? 2 : 3);
            }
            if (claim(req.state(), user, ticket) != null) {
                return Reply.status(26);
            }
            if (State.number(ticket, "surplusticket") <= 0) {
                return Reply.status(27);
            }
            Map<String, Object> claim = give(req.state(), user, ticket);
            Map<String, Object> resultData = req.state().view(claim, "cjl_user_award_ticket_id", "ticket_id");
            resultData.put("surplusticket", ticket.get("surplusticket"));
            return Reply.ok(resultData);
        });
        // 分享 {token}: records the share; "1" with the user's count of shares.
        b.on("/ususer/addshare.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> share = new LinkedHashMap<String, Object>();
            share.put("user_id", user.get("id"));
            share.put("add_time", State.now());
            req.state().list("shares").add(share);
            return Reply.ok(String.valueOf(req.state().findAll("shares", "user_id", user.get("id")).size()));
        });
        // 相似券 {token, grade_type, showCount, currentPage}: the tickets of that grade still left that the user
        // holds none of, a page at a time.
        b.on("/cjl/replaceSimilarTicket.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            List<Map<String, Object>> similar = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ticket : req.state().list("tickets")) {
                if ((!req.has("grade_type") || req.param("grade_type").equals(ticket.get("grade_type")))
                        && State.number(ticket, "surplusticket") > 0 && claim(req.state(), user, ticket) == null) {
                    similar.add(req.state().view(ticket, "id", "grade_type", "ticket_image", "ticket_name"));
                }
            }
            int count = req.has("showCount") ? Math.max(1, Integer.parseInt(req.param("showCount"))) : 16;
            int page = req.has("currentPage") ? Math.max(1, Integer.parseInt(req.param("currentPage"))) : 1;
            int from = Math.min(similar.size(), (page - 1) * count);
            return Reply.ok(new ArrayList<Map<String, Object>>(similar.subList(from, Math.min(similar.size(), from + count))));
        });
        // 兑换 {token, ticket_id (the new ticket), id (the claim)}: the claim holds the new ticket instead;
        // once per claim (15 after).
        b.on("/cjl/updateReplaceSimilarTicket.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> claim = req.state().find("claims", "cjl_user_award_ticket_id", req.param("id"));
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("ticket_id"));
            if (claim == null || ticket == null || !user.get("id").equals(claim.get("user_id"))
                    || !"1".equals(claim.get("received"))) {
                return Reply.status(3);
            }
            if (!"0".equals(claim.get("have_replace"))) {
                return Reply.status(15);
            }
            if (claim(req.state(), user, ticket) != null) {
                return Reply.status(26);
            }
            if (State.number(ticket, "surplusticket") <= 0) {
                return Reply.status(27);
            }
            take(ticket);
            claim.put("ticket_id", ticket.get("id"));
            claim.put("have_replace", "1");
            claim.put("add_time", State.now());
            return Reply.ok(claim.get("cjl_user_award_ticket_id"));
        });
        // A ticket's use_url: its page, and whether the user of the token holds it.
        b.on("/cjl/use.html", req -> {
            Map<String, Object> ticket = req.state().find("tickets", "id", req.param("id"));
            if (ticket == null) {
                return Reply.notFound();
            }
            Map<String, Object> user = req.user();
            String held = user == null ? "" : claim(req.state(), user, ticket) == null ? "<p>您还没有这张券</p>"
                    : "<p>" + HomeApi.name(user) + "，请向店员出示此券</p>";
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + ticket.get("ticket_name")
                    + "</title></head><body><h3>" + ticket.get("ticket_name") + "</h3><p>" + ticket.get("seller_name")
                    + "</p><p>" + ticket.get("use_condition") + "</p>" + held + "</body></html>");
        });
    }

    private static Map<String, Object> follow(State state, Map<String, Object> user, Map<String, Object> ticket) {
        if (user == null) {
            return null;
        }
        for (Map<String, Object> follow : state.findAll("follows", "user_id", user.get("id"))) {
            if (ticket.get("id").equals(follow.get("ticket_id"))) {
                return follow;
            }
        }
        return null;
    }

    /** The user's claim of the ticket (taken, or a reward not yet taken), or null. */
    static Map<String, Object> claim(State state, Map<String, Object> user, Map<String, Object> ticket) {
        for (Map<String, Object> claim : state.findAll("claims", "user_id", user.get("id"))) {
            if (ticket.get("id").equals(claim.get("ticket_id"))) {
                return claim;
            }
        }
        return null;
    }

    private static void take(Map<String, Object> ticket) {
        ticket.put("surplusticket", String.valueOf(State.number(ticket, "surplusticket") - 1));
    }

    /** One of the ticket taken and recorded as the user's claim, received. */
    static Map<String, Object> give(State state, Map<String, Object> user, Map<String, Object> ticket) {
        take(ticket);
        Map<String, Object> claim = new LinkedHashMap<String, Object>();
        claim.put("cjl_user_award_ticket_id", state.nextId());
        claim.put("user_id", user.get("id"));
        claim.put("ticket_id", ticket.get("id"));
        claim.put("have_replace", "0");
        claim.put("received", "1");
        claim.put("add_time", State.now());
        state.list("claims").add(claim);
        return claim;
    }
}

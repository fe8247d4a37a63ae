/*
 * Stand-in backend for tests and the start command: points, the slot-machine draw, red packets and help - the
 * points log (积分日志), the cost of a draw, the brands on the reels, the draw itself (it costs draw.cost points;
 * the outcome is drawn at random from the prize pool, and what is won goes to the user's tickets or red packets),
 * the red packets received and withdrawn (amounts in fen), and the help centre's questions.
 *
 * Its data (seed.json), beside State's:
 *   integrals   {user_id, name, code_id ("21": points spent on a draw), modified (the points), integral_img, add_time}
 *   draw        {cost: the points a draw costs}
 *   prizes      the prize pool, one entry drawn per draw: {kind: "ticket" with ticket_id, "redbag" with
 *               redbag_money, or "none"}; a test makes the draw certain by leaving one entry
 *   redbags     (State's) also take question_type and lanmu_name; withdrawals {user_id, redbag_money, add_time}
 *   helps       {title, content}
 */
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * register binds paths to handlers that, as in HomeApi, answer 2 without a live token. A draw
 * first spends the cost and logs it in integrals with code 21, so the points are gone even when
 * the answer is 27. getintegraldetail counts code 21 as spent and every other code as earned. The
 * prize is one entry of prizes picked by the shared Random. A red packet won is stored as already
 * received, so it shows in getredbag's list and totals but never among checkRewards1's unclaimed
 * ones. A ticket won goes through TicketApi.give. reel repeats the brands in order until there are
 * at least six, so two brands A and B give A B A B A B.
 */
final class PointsApi {
    private static final Random RANDOM = new Random();
    /** The code of a points record that a draw spent. */
    private static final String DRAW_CODE = "21";

    private PointsApi() {
    }

    static void register(Backend b) {
        // 积分日志 {token, type}: type 1 every record, 2 the points earned, 3 the points spent; newest first, each
        // with the user's total. None: "1" with a null resultData.
        b.on("/ususer/getintegraldetail.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            String type = req.param("type");
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                return Reply.status(3);
            }
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> record : req.state().findAll("integrals", "user_id", user.get("id"))) {
                boolean spent = DRAW_CODE.equals(record.get("code_id"));
                if ("1".equals(type) || "3".equals(type) == spent) {
                    Map<String, Object> view = req.state().view(record);
                    view.put("totalintegral", user.get("integral"));
                    records.add(0, view);
                }
            }
            return Reply.ok(records.isEmpty() ? null : records);
        });
        // 老虎机 {token}: the user's points and what a draw costs.
        b.on("/ususer/getintegralts.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("myIntegral", user.get("integral"));
            resultData.put("integral", cost(req.state()));
            return Reply.ok(resultData);
        });
        // The reels' images: the brands, repeated to six at least.
        b.on("/cjl/getBrand.do", req -> Reply.ok(reel(req.state())));
        // 抽奖 {token, version}: 300 when the points don't cover the cost; else the cost is spent and a prize drawn:
        // a ticket ("1", redbag_money "") or a red packet ("1", its money), or none (27: also when the ticket
        // drawn is gone or already the user's). Each answer carries the reels' brands.
        b.on("/cjl/laLaohuji.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            State state = req.state();
            int cost = Integer.parseInt(cost(state));
            if (State.number(user, "integral") < cost) {
                return Reply.status(300);
            }
            user.put("integral", String.valueOf(State.number(user, "integral") - cost));
            Map<String, Object> spent = new LinkedHashMap<String, Object>();
            spent.put("user_id", user.get("id"));
            spent.put("name", "老虎机抽奖");
            spent.put("code_id", DRAW_CODE);
            spent.put("modified", String.valueOf(cost));
            spent.put("integral_img", "");
            spent.put("add_time", State.now());
            state.list("integrals").add(spent);

            List<Map<String, Object>> pool = state.list("prizes");
            Map<String, Object> prize = pool.isEmpty() ? null : pool.get(RANDOM.nextInt(pool.size()));
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("brandList", reel(state));
            resultData.put("redbag_img", state.url("/img/redbag.png"));
            if (prize != null && "redbag".equals(prize.get("kind"))) {
                Map<String, Object> redbag = new LinkedHashMap<String, Object>();
                redbag.put("cjl_user_award_redbag_id", state.nextId());
                redbag.put("user_id", user.get("id"));
                redbag.put("redbag_money", prize.get("redbag_money"));
                redbag.put("received", "1");
                redbag.put("add_time", State.now());
                redbag.put("question_type", "3");
                redbag.put("lanmu_name", "每日签到");
                state.list("redbags").add(redbag);
                resultData.put("redbag_money", prize.get("redbag_money"));
                return Reply.ok(resultData);
            }
            Map<String, Object> ticket = prize != null && "ticket".equals(prize.get("kind"))
                    ? state.find("tickets", "id", prize.get("ticket_id")) : null;
            if (ticket == null || State.number(ticket, "surplusticket") <= 0
                    || TicketApi.claim(state, user, ticket) != null) {
                return Reply.of("27", resultData);
            }
            TicketApi.give(state, user, ticket);
            Map<String, Object> brand = state.find("brands", "id", ticket.get("brand_id"));
            Map<String, Object> won = new LinkedHashMap<String, Object>();
            won.put("lhj_img", brand == null ? ticket.get("ticket_image") : brand.get("brand_img"));
            won.put("ticket_image", ticket.get("ticket_image"));
            resultData.put("redbag_money", "");
            resultData.put("ticket", won);
            return Reply.ok(resultData);
        });
        // 我的红包 {token, type}: the totals (fen) and the user, with type 1 the red packets received, type 2 the
        // withdrawals (YifaList); times in seconds.
        b.on("/jxllset/getredbag.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            List<Map<String, Object>> received = new ArrayList<Map<String, Object>>();
            int allmoney = 0;
            for (Map<String, Object> redbag : req.state().findAll("redbags", "user_id", user.get("id"))) {
                if ("1".equals(redbag.get("received"))) {
                    Map<String, Object> view = req.state().view(redbag, "lanmu_name", "question_type", "redbag_money");
                    view.put("addtime", seconds(redbag.get("add_time")));
                    received.add(0, view);
                    allmoney += State.number(redbag, "redbag_money");
                }
            }
            List<Map<String, Object>> withdrawn = new ArrayList<Map<String, Object>>();
            int haveUse = 0;
            for (Map<String, Object> withdrawal : req.state().findAll("withdrawals", "user_id", user.get("id"))) {
                Map<String, Object> view = req.state().view(withdrawal, "redbag_money");
                view.put("addtime", seconds(withdrawal.get("add_time")));
                withdrawn.add(0, view);
                haveUse += State.number(withdrawal, "redbag_money");
            }
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            if ("2".equals(req.param("type"))) {
                resultData.put("YifaList", withdrawn);
            } else {
                resultData.put("redbaglist", received);
            }
            resultData.put("allmoney", String.valueOf(allmoney));
            resultData.put("have_use", String.valueOf(haveUse));
            resultData.put("userinfo", req.state().view(user, "nickname", "headimage"));
            return Reply.ok(resultData);
        });
        b.on("/buycard/gethelpcenter.do", req -> Reply.ok(HomeApi.views(req.state().list("helps"), req.state(),
                "title", "content")));
    }

    private static String cost(State state) {
        return String.valueOf(state.map("draw").get("cost"));
    }

    private static List<Map<String, Object>> reel(State state) {
        List<Map<String, Object>> brands = state.list("brands");
        List<Map<String, Object>> reel = new ArrayList<Map<String, Object>>();
        for (int i = 0; !brands.isEmpty() && (i < brands.size() || reel.size() < 6); i++) {
            reel.add(state.view(brands.get(i % brands.size()), "brand_img"));
        }
        return reel;
    }

    /** A time as the app's red packet lists read it: seconds since 1970. */
    private static String seconds(Object time) throws ParseException {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() / 1000);
    }
}

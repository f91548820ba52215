// Stand-in for the campus app's back end, which can't be had here: the virtual card's TSM calls (card state, pay password check, open/stop).
package com.drarara.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.server.CampusState.Account;
import com.drarara.server.CampusState.Card;
import com.drarara.server.CampusState.Session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * tsm_iface/app_service.action (TsmRequestClient.sendTsmRequest): plain JSON BelvaZaDataTransferReq
 * {command "TSM01008", service, customerCode, unitCode, asn, sessionId, msisdn, data: request JSON text}.
 * Answer: CommonDataResp {resultCode, resultMessage, data: text}. Services: S06001 (card's virtual-card
 * state), S01006 (pay password check), S06002 (open 1 / stop 0). The card is the session user's bound
 * card, named by data.customerid (= ecardCustomerid, the card's id).
 */
final class VcardJobs {

    private final CampusState state;
    private final Set<Long> opened = new HashSet<Long>();
    private final Map<String, Integer> calls = new HashMap<String, Integer>();

    VcardJobs(CampusState state) {
        this.state = state;
    }

    boolean isOpened(String outid) {
        for (Card c : state.cards) {
            if (c.outid.equals(outid)) {
                return opened.contains(c.id);
            }
        }
        return false;
    }

    int calls(String service) {
        Integer n = calls.get(service);
        return n == null ? 0 : n;
    }

    byte[] serve(JSONObject req) {
        String service = req.getString("service");
        calls.put(service, calls(service) + 1);
        if (!"TSM01008".equals(req.getString("command"))) {
            return common(Answer.UNKNOWN_SERVICE, "unknown command", null);
        }
        Session session = req.getString("sessionId") == null ? null : state.sessions.get(req.getString("sessionId"));
        Account user = session == null || session.userId == null ? null : state.accounts.get(session.userId);
        JSONObject data = req.getString("data") == null ? null : JSON.parseObject(req.getString("data"));
        if (data == null) {
            return common(Answer.BAD_PARAMETER, "no data", null);
        }
        if (user == null) {
            return common(0, "", belvaza(false, Answer.SESSION_INVALID, "请重新登录", null));
        }
        Card card = user.card;
        boolean known = card != null && String.valueOf(card.id).equals(data.getString("customerid"));
        if ("S06001".equals(service)) {
            if (!known) {
                return common(0, "", belvaza(false, -300, "该校园卡不存在或已注销", null));
            }
            JSONObject d = new JSONObject();
            d.put("outid", card.outid);
            d.put("name", card.holderName);
            d.put("asn", card.vcardAsn.isEmpty() ? null : card.vcardAsn);
            d.put("virtualcardstatus", opened.contains(card.id) ? 1 : 0);   // 0: not signed (password page)
            d.put("nopwdstatus", 0);
            return common(0, "", belvaza(true, 0, "", d));
        } else if ("S01006".equals(service)) {
            JSONObject d = new JSONObject();
            if (!known) {
                d.put("_result", false);
                d.put("_message", "该校园卡不存在或已注销");
            } else if (!card.password.equals(data.getString("password"))) {
                d.put("_result", false);
                d.put("_message", "交易密码错误");
            } else {
                d.put("_result", true);
                d.put("_message", "");
                d.put("resultCode", 0);
                d.put("outid", card.outid);
                d.put("customerid", String.valueOf(card.id));
                d.put("name", card.holderName);
            }
            return common(0, "", d);
        } else if ("S06002".equals(service)) {
            if (!known) {
                return common(0, "", belvaza(false, -300, "该校园卡不存在或已注销", null));
            }
            if (data.getIntValue("status") == 0) {
                opened.remove(card.id);
                return common(0, "", belvaza(true, 100, "", null));
            }
            opened.add(card.id);
            if (!card.vcardAsn.isEmpty()) {
                return common(0, "", belvaza(true, 100, "", null));
            }
            card.vcardAsn = String.valueOf(card.id * 1000 + 1);
            JSONObject d = new JSONObject();
            d.put("asn", card.vcardAsn);           // 101: a new asn for the card
            return common(0, "", belvaza(true, 101, "", d));
        }
        return common(Answer.UNKNOWN_SERVICE, "unknown service " + service, null);
    }

    /**
     * The virtual card H5 server's menu file (GET vitualcardh5/h5/src/data/vitualcard-menus-data.json, VirtualCardActivity
     * getPopMenus): {"data": MenuBean array text}; type "1" = a function of the screen. Only the functions served here.
     */
    static byte[] menus() {
        JSONObject stop = new JSONObject();
        stop.put("title", "停用虚拟卡");
        stop.put("type", "1");
        stop.put("url", "stop");     // S06002 status 0
        JSONObject o = new JSONObject();
        o.put("data", "[" + stop.toJSONString() + "]");
        return o.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static JSONObject belvaza(boolean result, int code, String message, JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("_result", result);
        o.put("_code", code);
        o.put("_message", message);
        if (data != null) {
            o.put("data", data.toJSONString());
        }
        return o;
    }

    private static byte[] common(int resultCode, String message, JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("resultCode", resultCode);
        o.put("resultMessage", message);
        if (data != null) {
            o.put("data", data.toJSONString());
        }
        return o.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}

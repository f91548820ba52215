// Stand-in for the campus app's back end, which can't be had here: campus card jobs (school list, bind/unbind, card info, my cards, recharge orders).
package com.drarara.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.server.CampusState.Account;
import com.drarara.server.CampusState.Card;
import com.drarara.server.CampusState.Order;
import com.drarara.server.CampusState.School;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * servicenew services: SY_CZ012 (GetSchoolListParamateData), SY_BK002 (GetBindEcardReqData),
 * SY_JB001 (UnbindEcardReqData), SY_CZ007 (EcardInfoRequest / GetMyCardsReqData), SY_CZ010
 * (GetMyCardAndOtherCardParamateData), SY_CZ011 (AddOtherCardParamateData), SY_CZ001 (ThirdGetWaysReqData), SY_CZ002
 * (ThirdChargeReqData), SY_CZ003 (ThirdGetStatusReqData).
 */
final class CardJobs {

    /** The payment gateways this server takes orders for: {id, name, type}. */
    private static final String[][] GATEWAYS = {{"1", "支付宝", "alipay"}, {"2", "微信支付", "wxpay"}};

    private final CampusState state;
    private int orderSeq;

    CardJobs(CampusState state) {
        this.state = state;
    }

    Answer service(String service, JSONObject data, Account user) {
        if ("SY_CZ012".equals(service)) {
            return schoolList(data.getLongValue("lastUpdateTime"));
        } else if ("SY_BK002".equals(service)) {
            return bind(data, user);
        } else if ("SY_JB001".equals(service)) {
            return unbind(data, user);
        } else if ("SY_CZ007".equals(service)) {
            return cardInfo(user);
        } else if ("SY_CZ010".equals(service)) {
            return myCards(user);
        } else if ("SY_CZ011".equals(service)) {
            return addOtherCard(data, user);
        } else if ("SY_CZ001".equals(service)) {
            return gateways(data, user);
        } else if ("SY_CZ002".equals(service)) {
            return charge(data, user);
        } else if ("SY_CZ003".equals(service)) {
            return orderStatus(data, user);
        } else if ("1001".equals(service) && "S01004".equals(data.getString("command"))) {
            return balance(user);
        }
        return null;
    }

    private Answer schoolList(long lastUpdateTime) {
        JSONArray add = new JSONArray();
        for (School s : state.schools.values()) {
            if (s.addedAt > lastUpdateTime) {
                JSONObject o = new JSONObject();
                o.put("id", s.id);
                o.put("schoolname", s.name);
                // SchoolDbHelper.saveSchools stores these as they are (null is refused); no pinyin here
                o.put("areaCode", "");
                o.put("jianpin", "");
                o.put("pinyin", "");
                o.put("index", "#");
                o.put("enable", true);
                add.add(o);
            }
        }
        JSONObject d = new JSONObject();
        d.put("maxTime", String.valueOf(System.currentTimeMillis()));
        d.put("add", add);
        d.put("update", new JSONArray());
        JSONObject p = new JSONObject();
        p.put("data", d);
        return Answer.ok("", p);
    }

    private Answer bind(JSONObject data, Account user) {
        String holder = data.getString("userName");
        String outid = data.getString("stuNo");
        String password = data.getString("password");
        if (isBlank(holder) || isBlank(outid) || isBlank(password)) {
            return Answer.fail(Answer.BAD_PARAMETER, "请填写姓名、学号和校园卡密码");
        }
        if (user.card != null) {
            return Answer.fail(Answer.CONFLICT, "您已绑定校园卡，请先解绑");
        }
        Card card = null;
        for (Card c : state.cards) {
            if (c.outid.equals(outid) && (user.schoolId == 0 || c.schoolId == user.schoolId)) {
                card = c;
                break;
            }
        }
        if (card == null) {
            return Answer.fail(Answer.NOT_FOUND, "学校里没有这张校园卡");
        }
        if (!card.password.equals(password)) {
            return Answer.fail(Answer.WRONG_SECRET, "校园卡密码错误");
        }
        if (!card.holderName.equals(holder)) {
            return Answer.fail(Answer.WRONG_SECRET, "姓名与校园卡不符");
        }
        if (card.boundUserId != null) {
            JSONObject p = new JSONObject();
            p.put("result_", false);
            p.put("code_", Answer.CARD_BOUND_ELSEWHERE);
            p.put("message_", "该校园卡已被其他账号绑定");
            p.put("applyUnBindUrl", "");
            return Answer.ok("该校园卡已被其他账号绑定", p);
        }
        card.boundUserId = user.id;
        user.card = card;
        user.schoolId = card.schoolId;
        user.name = card.holderName;
        JSONObject p = new JSONObject();
        p.put("user", state.userJson(user));
        p.put("title", "绑定成功");
        p.put("content", "已绑定校园卡 " + card.outid);
        return Answer.ok("绑定成功", p);
    }

    private Answer unbind(JSONObject data, Account user) {
        if (user.card == null) {
            return Answer.fail(Answer.NOT_ALLOWED, "您还没有绑定校园卡");
        }
        // EcardUnbindActivity sends the MD5 (hex) of the account's login password.
        if (user.password == null || !md5Hex(user.password).equals(data.getString("password"))) {
            return Answer.fail(Answer.WRONG_SECRET, "登录密码错误");
        }
        user.card.boundUserId = null;
        user.card = null;
        JSONObject p = new JSONObject();
        p.put("user", state.userJson(user));
        return Answer.ok("解绑成功", p);
    }

    /** E-card form (AbstractEcardResponseData): {code_:0, body:"{_result,_message,data}"}. */
    private Answer cardInfo(Account user) {
        if (user.card == null) {
            return Answer.fail(Answer.NOT_ALLOWED, "您还没有绑定校园卡");
        }
        Card c = user.card;
        JSONObject info = new JSONObject();
        info.put("name", c.holderName);
        info.put("outid", c.outid);
        info.put("dpname", c.department);
        info.put("mainFare", money(c.mainFare));
        info.put("subsidyFare", money(c.subsidyFare));
        info.put("schoolName", state.schoolName(c.schoolId));
        info.put("pic", "");
        JSONObject body = new JSONObject();
        body.put("_result", "true");
        body.put("_message", "");
        body.put("data", info.toJSONString());
        JSONObject p = new JSONObject();
        p.put("body", body.toJSONString());
        return Answer.ok("", p);
    }

    /** The card system's balance query (LoginEcardInfoRequest, S01004): the card's fields in the body. */
    private Answer balance(Account user) {
        if (user.card == null) {
            return Answer.fail(Answer.NOT_ALLOWED, "您还没有绑定校园卡");
        }
        Card c = user.card;
        JSONObject body = new JSONObject();
        body.put("_result", "true");
        body.put("_message", "");
        body.put("name", c.holderName);
        body.put("outid", c.outid);
        body.put("customerid", String.valueOf(c.id));
        body.put("mainFare", money(c.mainFare));
        body.put("subsidyFare", money(c.subsidyFare));
        JSONObject p = new JSONObject();
        p.put("code_", 0);
        p.put("body", body.toJSONString());
        return Answer.ok("", p);
    }

    /** AddCampusCardActivity (AddOtherCardParamateData): customerId (school), name (holder), outid (the card password the user typed). */
    private Answer addOtherCard(JSONObject data, Account user) {
        long school = data.getLongValue("customerId");
        String holder = data.getString("name");
        String password = data.getString("outid"); // the app puts the card password there
        if (!state.schools.containsKey(school) || isBlank(holder) || isBlank(password)) {
            return Answer.fail(Answer.BAD_PARAMETER, "请选择学校并填写姓名和校园卡密码");
        }
        Card card = null;
        for (Card c : state.cards) {
            if (c.schoolId == school && c.holderName.equals(holder.trim())) {
                card = c;
            }
        }
        if (card == null) {
            return Answer.fail(Answer.NOT_FOUND, "学校里没有这张校园卡");
        }
        if (!card.password.equals(password)) {
            return Answer.fail(Answer.WRONG_SECRET, "校园卡密码错误");
        }
        if (card == user.card || user.otherCards.contains(card)) {
            return Answer.fail(Answer.CONFLICT, "这张校园卡已添加");
        }
        user.otherCards.add(card);
        return Answer.ok("添加成功", cardJson(card, 1, false));
    }

    /** Card_Modle / AddEcardOkInfoResult: type 0 own card, 1 another's. */
    private JSONObject cardJson(Card c, int type, boolean isDefault) {
        JSONObject o = new JSONObject();
        o.put("id", c.id);
        o.put("outid", c.outid);
        o.put("ecardCustomerid", String.valueOf(c.id));
        o.put("name", c.holderName);
        o.put("schoolCustomerId", c.schoolId);
        o.put("schoolName", state.schoolName(c.schoolId));
        o.put("type", type);
        o.put("cardName", "校园卡");
        o.put("defalut", isDefault);
        o.put("haveThirdPay", true);
        o.put("cashDesk", true); // paid through the pay library's cash desk (DrararaPay), not the old plug-in
        return o;
    }

    private Answer myCards(Account user) {
        JSONArray list = new JSONArray();
        if (user.card != null) {
            list.add(cardJson(user.card, 0, true));
        }
        for (Card c : user.otherCards) {
            list.add(cardJson(c, 1, false));
        }
        JSONObject p = new JSONObject();
        p.put("data", list);
        return Answer.ok("", p);
    }

    /** The card an order is for: userappcfg_id names the account's own card or one it added (SY_CZ011). */
    private static Card chargedCard(JSONObject data, Account user) {
        long id = data.getLongValue("userappcfg_id");
        for (Card c : user.otherCards) {
            if (c.id == id) {
                return c;
            }
        }
        return user.card;
    }

    private Answer gateways(JSONObject data, Account user) {
        if (chargedCard(data, user) == null) {
            return Answer.fail(Answer.NOT_ALLOWED, "您还没有绑定校园卡");
        }
        JSONArray list = new JSONArray();
        for (String[] g : GATEWAYS) {
            JSONObject o = new JSONObject();
            o.put("gateway_id", g[0]);
            o.put("gateway_name", g[1]);
            o.put("gateway_type", g[2]);
            o.put("gateway_icon", "");
            o.put("gateway_disable", false);
            list.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("gateways", list);
        JSONObject p = new JSONObject();
        p.put("data", d.toJSONString());
        return Answer.ok("", p);
    }

    private Answer charge(JSONObject data, Account user) {
        Card card = chargedCard(data, user);
        if (card == null) {
            return Answer.fail(Answer.NOT_ALLOWED, "您还没有绑定校园卡");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(data.getString("opfare").trim());
        } catch (RuntimeException e) {
            return Answer.fail(Answer.BAD_PARAMETER, "充值金额无效");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            return Answer.fail(Answer.BAD_PARAMETER, "充值金额无效");
        }
        String gatewayId = data.getString("gateway_id");
        String gatewayType = data.getString("gateway_type");
        boolean known = false;
        for (String[] g : GATEWAYS) {
            known |= g[0].equals(gatewayId) && g[2].equals(gatewayType);
        }
        if (!known) {
            return Answer.fail(Answer.BAD_PARAMETER, "不支持的支付方式");
        }
        Order o = new Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        o.userId = user.id;
        o.card = card;
        o.amount = amount;
        o.gatewayId = gatewayId;
        o.gatewayType = gatewayType;
        state.orders.put(o.orderNo, o);
        JSONObject info = new JSONObject();
        info.put("order_no", o.orderNo);
        info.put("total_fee", money(amount));
        info.put("gateway_id", gatewayId);
        info.put("gateway_type", gatewayType);
        info.put("ver", String.valueOf(data.getIntValue("ver")));
        info.put("accdescrp", "校园卡充值");
        JSONObject p = new JSONObject();
        p.put("data", info.toJSONString());
        return Answer.ok("下单成功", p);
    }

    private Answer orderStatus(JSONObject data, Account user) {
        Order o = state.orders.get(data.getString("order_no"));
        if (o == null || o.userId != user.id) {
            return Answer.fail(Answer.NOT_FOUND, "订单不存在");
        }
        // The app reads payStatus (1 or 2 paid, else not paid) from a successful answer.
        JSONObject info = new JSONObject();
        info.put("order_no", o.orderNo);
        info.put("total_fee", money(o.amount));
        info.put("payStatus", o.paid ? 1 : 0);
        info.put("mainFare", money(o.card.mainFare));
        JSONObject p = new JSONObject();
        p.put("data", info.toJSONString());
        return Answer.ok(o.paid ? "充值成功" : "订单未支付", p);
    }

    /** The payment gateway's notice that an order was paid: the card is credited once. */
    boolean pay(String orderNo) {
        Order o = state.orders.get(orderNo);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        o.card.mainFare = o.card.mainFare.add(o.amount);
        return true;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

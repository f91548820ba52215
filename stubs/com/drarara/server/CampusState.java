// Stand-in for the campus app's back end, which can't be had here: the server's memory (accounts, sessions, schools, cards, orders, posts, circles, follows).
package com.drarara.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** All state; the server serves one request at a time under this object's lock. */
final class CampusState {

    static final class Account {
        long id;
        String mobile;
        String password;
        String nickname;
        String name = "";
        String sex = "";
        String signature = "";
        /** The school was changed once in the profile (WD_GRZL005); it can't be again. */
        boolean schoolChanged;
        String token;
        long schoolId;
        /** The bound campus card, or null. */
        Card card;
        /** Other people's cards this account recharges (SY_CZ011). */
        final java.util.List<Card> otherCards = new java.util.ArrayList<Card>();
        int loginNum;
    }

    static final class Session {
        String id;
        String desKey;
        Long userId;
        String accessToken;
    }

    static final class SmsCode {
        String code;
        long sentAt;
    }

    static final class School {
        long id;
        String name;
        long addedAt;
        /** The school card system's version code (LoginUserResult.eCardVersion), or null. */
        String ecardVersion;
    }

    /** A card as the school's card system keeps it. */
    static final class Card {
        long id;
        long schoolId;
        String outid;
        String holderName;
        String password;
        String department = "";
        BigDecimal mainFare;
        BigDecimal subsidyFare = BigDecimal.ZERO;
        Long boundUserId;
        /** The virtual card's asn, given at its first opening (S06002), or "". */
        String vcardAsn = "";
    }

    static final class Order {
        String orderNo;
        long userId;
        Card card;
        BigDecimal amount;
        String gatewayId;
        String gatewayType;
        boolean paid;
    }

    static final class Post {
        long id;
        long userId;
        long circleId;
        String content;
        String topics;
        int photoCount;
        int shareTo;
        String time;
        final Set<Long> likes = new LinkedHashSet<Long>();
        final List<Reply> replies = new ArrayList<Reply>();
    }

    static final class Reply {
        long id;
        long userId;
        long replyId;
        long replySubId;
        String content;
        int floor;
        String time;
    }

    static final class Circle {
        long id;
        String name;
        long type;
        long ownerId;
        final Set<Long> members = new LinkedHashSet<Long>();
    }

    private long lastId = 1000;

    final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    final Map<Long, School> schools = new LinkedHashMap<Long, School>();
    final List<Card> cards = new ArrayList<Card>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<Long, Post> posts = new TreeMap<Long, Post>();
    final Map<Long, Circle> circles = new LinkedHashMap<Long, Circle>();
    /** user id to the ids of the users that user follows. */
    final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();

    long nextId() {
        return ++lastId;
    }

    Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    Session sessionByAccessToken(String accessToken) {
        for (Session s : sessions.values()) {
            if (accessToken != null && accessToken.equals(s.accessToken)) {
                return s;
            }
        }
        return null;
    }

    Set<Long> followsOf(long userId) {
        Set<Long> set = follows.get(userId);
        if (set == null) {
            set = new LinkedHashSet<Long>();
            follows.put(userId, set);
        }
        return set;
    }

    String schoolName(long schoolId) {
        School s = schools.get(schoolId);
        return s == null ? "" : s.name;
    }

    /** The user as the app's LoginUserResult reads it. */
    /** Whether the account's school is in the card system (has cards here). */
    boolean lineCard(Account a) {
        for (Card c : cards) {
            if (a.schoolId != 0 && c.schoolId == a.schoolId) {
                return true;
            }
        }
        return false;
    }

    JSONObject userJson(Account a) {
        JSONObject u = new JSONObject();
        u.put("id", a.id);
        u.put("account", a.mobile);
        u.put("mobile", a.mobile);
        u.put("nickname", a.nickname);
        u.put("vip", false);           // read unboxed by the circle screens (BbsReplyInfoView)
        u.put("name", a.name);
        u.put("sex", a.sex);
        u.put("persionSignature", a.signature);
        u.put("token", a.token);
        u.put("enable", true);
        u.put("loginNum", a.loginNum);
        u.put("customId", a.schoolId);
        u.put("customName_", schoolName(a.schoolId));
        u.put("bindMobile", true);
        u.put("bindCard", a.card != null);
        u.put("isBindEcard", a.card != null);
        u.put("isLineCard", lineCard(a)); // the school's card system is online: card binding, balance, unbind
        u.put("haveThirdPay", a.card != null);
        u.put("ecardOutid", a.card == null ? "" : a.card.outid);
        u.put("ecardCustomerid", a.card == null ? "" : String.valueOf(a.card.id));
        School school = schools.get(a.schoolId);
        if (school != null && school.ecardVersion != null) {
            u.put("eCardVersion", "{\"code\":\"" + school.ecardVersion + "\"}");
        }
        if (a.card != null) {   // the bound card, as the virtual card opener reads it (BindEcardInfo)
            JSONObject param = new JSONObject();
            param.put("outid", a.card.outid);
            param.put("customerid", String.valueOf(a.card.id));
            param.put("name", a.card.holderName);
            param.put("asn", a.card.vcardAsn);
            JSONObject bound = new JSONObject();
            bound.put("defaultCard", true);
            bound.put("param", param);
            u.put("bindEcardInfo", "[" + bound.toJSONString() + "]");
        }
        return u;
    }
}

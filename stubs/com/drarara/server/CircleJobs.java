// Stand-in for the campus app's back end, which can't be had here: the school circle (posts, replies, likes), interest circles and follows.
package com.drarara.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.server.CampusState.Account;
import com.drarara.server.CampusState.Circle;
import com.drarara.server.CampusState.Post;
import com.drarara.server.CampusState.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * camp_iface/serviceMobile.action and serviceForm.action services: TXQ_SY001 (BbsIndexListRequest),
 * TXQ_TZ001 (BbsInfoReqData), TXQ_FT001 (PublishBbsReqData), TXQ_TZ003 (ReplyBbsReqData), TXQ_TZ005 (LikeBbsReqData),
 * TXQ_PL001 (BbsReplayListRequest), TXQ_XQQ001/002 (My/HotInterestReqData), TXQ_XQQ003
 * (InterestCreateReqData), TXQ_XQQ008 (JoinInterestReqData), TXQ_XQQ009
 * (LeaveInterestCircleUserReqData), TXQ_XQQ004 (InterestDetailReqData), TXQ_XQQ029 / 026
 * (InterestBbsReqData / InterestTopBbsReqData), TXQ_XQQ030 / 032 (circle types, choice circles: none kept), TXQ_GZ001 (AttentionUserReqData), TXQ_GZ002 (MyFlollowReqData).
 */
final class CircleJobs {

    private final CampusState state;

    CircleJobs(CampusState state) {
        this.state = state;
    }

    Answer service(String service, JSONObject data, Account user, int fileCount) {
        if ("TXQ_SY001".equals(service)) {
            return postList(data, user);
        } else if ("TXQ_FT001".equals(service)) {
            return publish(data, user, fileCount);
        } else if ("TXQ_TZ001".equals(service)) {
            return postDetail(data, user);
        } else if ("TXQ_TZ003".equals(service)) {
            return reply(data, user);
        } else if ("TXQ_TZ005".equals(service)) {
            return like(data, user);
        } else if ("TXQ_PL001".equals(service)) {
            return replyList(data);
        } else if ("TXQ_XQQ001".equals(service) || "TXQ_XQQ002".equals(service)) {
            return circleList(data, user, "TXQ_XQQ001".equals(service));
        } else if ("TXQ_XQQ003".equals(service)) {
            return createCircle(data, user);
        } else if ("TXQ_XQQ008".equals(service)) {
            return joinCircle(data, user);
        } else if ("TXQ_XQQ009".equals(service)) {
            return leaveCircle(data, user);
        } else if ("TXQ_XQQ004".equals(service)) {
            return circleDetail(data, user);
        } else if ("TXQ_XQQ029".equals(service) || "TXQ_XQQ026".equals(service)) {
            return circlePosts(data, user, "TXQ_XQQ026".equals(service));
        } else if ("TXQ_XQQ030".equals(service)) {
            return circleTypes();
        } else if ("TXQ_XQQ032".equals(service)) {
            JSONObject none = new JSONObject();
            none.put("circleChoiceList", new JSONArray());
            return Answer.ok("", none);
        } else if ("TXQ_GZ001".equals(service)) {
            return follow(data, user);
        } else if ("TXQ_GZ002".equals(service)) {
            return followList(data, user);
        }
        return Answer.fail(Answer.UNKNOWN_SERVICE, "不支持的服务：" + service);
    }

    // ---------------------------------------------------------------- posts

    private boolean visible(Post p, Account viewer) {
        return p.shareTo != -1 || p.userId == viewer.id
                || state.accounts.get(p.userId).schoolId == viewer.schoolId;
    }

    private Answer postList(JSONObject data, Account user) {
        String type = data.getString("type");
        List<Post> list = new ArrayList<Post>();
        for (Post p : state.posts.values()) {
            boolean sameSchool = state.accounts.get(p.userId).schoolId == user.schoolId;
            if (visible(p, user) && (!"school".equals(type) || sameSchool)) {
                list.add(p);
            }
        }
        Collections.reverse(list);
        if ("hot".equals(type)) {
            Collections.sort(list, new Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    return b.likes.size() + b.replies.size() - a.likes.size() - a.replies.size();
                }
            });
        }
        int total = list.size();
        long lastId = data.getLongValue("lastId");
        if (lastId > 0 && !"hot".equals(type)) {
            List<Post> older = new ArrayList<Post>();
            for (Post p : list) {
                if (p.id < lastId) {
                    older.add(p);
                }
            }
            list = page(older, 1, data.getIntValue("pageSize"));
        } else {
            list = page(list, data.getIntValue("currPage"), data.getIntValue("pageSize"));
        }
        JSONArray rows = new JSONArray();
        for (Post p : list) {
            rows.add(postJson(p, user));
        }
        JSONObject d = new JSONObject();
        d.put("currPage", Math.max(1, data.getIntValue("currPage")));
        d.put("pageSize", data.getIntValue("pageSize"));
        d.put("totalCount", total);
        d.put("rows", rows);
        return Answer.ok("", d);
    }

    private Answer publish(JSONObject data, Account user, int fileCount) {
        String content = data.getString("content");
        if ((content == null || content.trim().isEmpty()) && fileCount == 0) {
            return Answer.fail(Answer.BAD_PARAMETER, "帖子内容不能为空");
        }
        long circleId = data.getLongValue("circleId");
        if (circleId > 0) {
            Circle c = state.circles.get(circleId);
            if (c == null) {
                return Answer.fail(Answer.NOT_FOUND, "兴趣圈不存在");
            }
            if (!c.members.contains(user.id)) {
                return Answer.fail(Answer.NOT_ALLOWED, "加入兴趣圈后才能发帖");
            }
        }
        Post p = new Post();
        p.id = state.nextId();
        p.userId = user.id;
        p.circleId = circleId;
        p.content = content == null ? "" : content;
        p.topics = data.getString("topics");
        p.photoCount = fileCount;
        p.shareTo = data.getIntValue("shareTo");
        p.time = now();
        state.posts.put(p.id, p);
        JSONObject r = new JSONObject();
        r.put("score", "0");
        r.put("share", postJson(p, user));
        return Answer.ok("发布成功", r);
    }

    /** TXQ_TZ001 (BbsInfoReqData, BbsNoteDetailActivity): the post as the list shows it. */
    private Answer postDetail(JSONObject data, Account user) {
        Post p = state.posts.get(data.getLongValue("shareId"));
        if (p == null || !visible(p, user)) {
            return Answer.fail(Answer.NOT_FOUND, "帖子不存在或已删除");
        }
        return Answer.ok("", postJson(p, user));
    }

    private Answer reply(JSONObject data, Account user) {
        Post p = state.posts.get(data.getLongValue("shareId"));
        if (p == null || !visible(p, user)) {
            return Answer.fail(Answer.NOT_FOUND, "帖子不存在或已删除");
        }
        String content = data.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.fail(Answer.BAD_PARAMETER, "回复内容不能为空");
        }
        long replyId = data.getLongValue("replyId");
        long replySubId = data.getLongValue("replySubId");
        Reply parent = null;
        int topLevel = 0;
        for (Reply r : p.replies) {
            if (r.replyId == 0) {
                topLevel++;
            }
            if (r.id == replyId) {
                parent = r;
            }
        }
        if (replyId != 0 && (parent == null || parent.replyId != 0)) {
            return Answer.fail(Answer.NOT_FOUND, "回复的楼层不存在");
        }
        if (replySubId != 0) {
            boolean found = false;
            for (Reply r : p.replies) {
                found |= r.id == replySubId && r.replyId == replyId;
            }
            if (!found) {
                return Answer.fail(Answer.NOT_FOUND, "回复的评论不存在");
            }
        }
        Reply r = new Reply();
        r.id = state.nextId();
        r.userId = user.id;
        r.replyId = replyId;
        r.replySubId = replySubId;
        r.content = content;
        r.floor = parent == null ? topLevel + 1 : parent.floor;
        r.time = now();
        p.replies.add(r);
        JSONObject o = new JSONObject();
        o.put("id", r.id);
        o.put("floor", String.valueOf(r.floor));
        o.put("time", r.time);
        o.put("score", "0");
        return Answer.ok("回复成功", o);
    }

    private Answer like(JSONObject data, Account user) {
        Post p = state.posts.get(data.getLongValue("shareId"));
        if (p == null || !visible(p, user)) {
            return Answer.fail(Answer.NOT_FOUND, "帖子不存在或已删除");
        }
        int action = data.getIntValue("action");
        if (action == 1) {
            if (!p.likes.add(user.id)) {
                return Answer.fail(Answer.CONFLICT, "已经赞过了");
            }
        } else if (action == -1) {
            if (!p.likes.remove(user.id)) {
                return Answer.fail(Answer.CONFLICT, "还没有赞过");
            }
        } else {
            return Answer.fail(Answer.BAD_PARAMETER, "无效的操作");
        }
        JSONObject o = new JSONObject();
        o.put("score", "0");
        return Answer.ok(action == 1 ? "点赞成功" : "已取消赞", o);
    }

    private Answer replyList(JSONObject data) {
        Post p = state.posts.get(data.getLongValue("shareId"));
        if (p == null) {
            return Answer.fail(Answer.NOT_FOUND, "帖子不存在或已删除");
        }
        List<Reply> top = new ArrayList<Reply>();
        for (Reply r : p.replies) {
            if (r.replyId == 0) {
                top.add(r);
            }
        }
        if (data.getBooleanValue("sort")) {
            Collections.reverse(top);
        }
        int total = top.size();
        JSONArray rows = new JSONArray();
        for (Reply r : page(top, data.getIntValue("currPage"), data.getIntValue("pageSize"))) {
            Account a = state.accounts.get(r.userId);
            JSONObject o = new JSONObject();
            o.put("id", r.id);
            o.put("userId", r.userId);
            o.put("name", a.nickname);
            o.put("vip", false);
            o.put("sex", a.sex);
            o.put("icon", "");
            o.put("content", r.content);
            o.put("floor", String.valueOf(r.floor));
            o.put("time", r.time);
            o.put("schoolName", state.schoolName(a.schoolId));
            rows.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("pageSize", data.getIntValue("pageSize"));
        d.put("totalCount", total);
        d.put("rows", rows);
        return Answer.ok("", d);
    }

    private JSONObject postJson(Post p, Account viewer) {
        Account author = state.accounts.get(p.userId);
        JSONObject o = new JSONObject();
        o.put("id", p.id);
        o.put("userId", p.userId);
        o.put("name", author.nickname);
        o.put("vip", false);
        o.put("sex", author.sex);
        o.put("icon", "");
        o.put("content", p.content);
        o.put("time", p.time);
        o.put("updateTime", updateMillis(p.time)); // InterestHomeAdapter reads it as milliseconds
        o.put("circleId", p.circleId);
        Circle c = state.circles.get(p.circleId);
        o.put("circleName", c == null ? "" : c.name);
        o.put("customId", author.schoolId);
        o.put("schoolName", state.schoolName(author.schoolId));
        o.put("topicString", p.topics);
        // The app reads photos and thumbnails as JSON array texts of image names; only the count is kept here.
        JSONArray photos = new JSONArray();
        for (int i = 1; i <= p.photoCount; i++) {
            photos.add(p.id + "-" + i + ".jpg");
        }
        o.put("photos", photos.toJSONString());
        o.put("thumbnails", photos.toJSONString());
        o.put("photosPath", "");
        o.put("seeScope", p.shareTo);
        o.put("enable", true);
        o.put("reply", (long) p.replies.size());
        o.put("concern", state.followsOf(viewer.id).contains(p.userId) ? 1 : 0);
        JSONObject likes = new JSONObject();
        likes.put("isLike", p.likes.contains(viewer.id));
        likes.put("totalCount", p.likes.size());
        JSONArray likers = new JSONArray();
        for (Long id : p.likes) {
            JSONObject l = new JSONObject();
            l.put("userId", id);
            l.put("icon", "");
            likers.add(l);
        }
        likes.put("rows", likers);
        o.put("likeList", likes);
        return o;
    }

    // ---------------------------------------------------------------- interest circles

    private Answer circleList(JSONObject data, Account user, boolean mine) {
        List<Circle> list = new ArrayList<Circle>();
        for (Circle c : state.circles.values()) {
            if (!mine || c.members.contains(user.id)) {
                list.add(c);
            }
        }
        if (!mine) {
            Collections.sort(list, new Comparator<Circle>() {
                @Override
                public int compare(Circle a, Circle b) {
                    return b.members.size() - a.members.size();
                }
            });
        }
        JSONArray rows = new JSONArray();
        for (Circle c : page(list, data.getIntValue("currPage"), data.getIntValue("pageSize"))) {
            int posts = 0;
            for (Post p : state.posts.values()) {
                posts += p.circleId == c.id ? 1 : 0;
            }
            JSONObject o = new JSONObject();
            o.put("id", c.id);
            o.put("name", c.name);
            o.put("headImage", new JSONArray());
            o.put("userCount", c.members.size());
            o.put("shareCount", posts);
            o.put("userTitle", "成员");
            o.put("shareTitle", "帖子");
            o.put("userType", userType(c, user));
            o.put("open", true);
            o.put("applyUserCount", 0);
            rows.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("rows", rows);
        d.put("currPage", Math.max(1, data.getIntValue("currPage")));
        d.put("pageSize", data.getIntValue("pageSize"));
        JSONObject p = new JSONObject();
        p.put("data", d);
        return Answer.ok("", p);
    }

    /** As the app reads it: 1 owner (admin), 0 member, -1 not a member. */
    private static int userType(Circle c, Account user) {
        return c.ownerId == user.id ? 1 : c.members.contains(user.id) ? 0 : -1;
    }

    private Answer circleDetail(JSONObject data, Account user) {
        Circle c = state.circles.get(data.getLongValue("id"));
        if (c == null) {
            return Answer.fail(Answer.NOT_FOUND, "兴趣圈不存在");
        }
        int posts = 0;
        for (Post p : state.posts.values()) {
            posts += p.circleId == c.id ? 1 : 0;
        }
        JSONObject o = new JSONObject();
        o.put("id", c.id);
        o.put("name", c.name);
        o.put("introduce", "");
        o.put("headImage", new JSONArray());
        o.put("converImage", new JSONArray());
        o.put("userCount", c.members.size());
        o.put("shareCount", posts);
        o.put("userTitle", "成员");
        o.put("shareTitle", "帖子");
        o.put("userType", userType(c, user));
        o.put("open", true);
        o.put("userApply", false);
        o.put("applyState", 0);
        o.put("shareUrl", "");
        JSONObject p = new JSONObject();
        p.put("data", o);
        return Answer.ok("", p);
    }

    /** The circle's posts, newest first; no post is ever pinned here, so the pinned list is empty. */
    private Answer circlePosts(JSONObject data, Account user, boolean pinned) {
        Circle c = state.circles.get(data.getLongValue("circleId"));
        if (c == null) {
            return Answer.fail(Answer.NOT_FOUND, "兴趣圈不存在");
        }
        List<Post> list = new ArrayList<Post>();
        if (!pinned) {
            for (Post p : state.posts.values()) {
                if (p.circleId == c.id) {
                    list.add(0, p);
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (Post p : page(list, data.getIntValue("currPage"), data.getIntValue("pageSize"))) {
            rows.add(postJson(p, user));
        }
        JSONObject d = new JSONObject();
        d.put("rows", rows);
        d.put("currPage", Math.max(1, data.getIntValue("currPage")));
        d.put("pageSize", data.getIntValue("pageSize"));
        JSONObject p = new JSONObject();
        p.put("data", d);
        return Answer.ok("", p);
    }

    /** The types the circles were created with (the stand-in keeps no names or images for them). */
    private Answer circleTypes() {
        JSONArray rows = new JSONArray();
        List<Long> seen = new ArrayList<Long>();
        for (Circle c : state.circles.values()) {
            if (!seen.contains(c.type)) {
                seen.add(c.type);
                JSONObject t = new JSONObject();
                t.put("id", c.type);
                t.put("name", "");
                t.put("open", true);
                rows.add(t);
            }
        }
        JSONObject d = new JSONObject();
        d.put("pageSize", rows.size());
        d.put("rows", rows);
        JSONObject p = new JSONObject();
        p.put("data", d);
        return Answer.ok("", p);
    }

    private Answer createCircle(JSONObject data, Account user) {
        String name = data.getString("name");
        if (name == null || name.trim().isEmpty()) {
            return Answer.fail(Answer.BAD_PARAMETER, "请填写兴趣圈名称");
        }
        name = name.trim();
        for (Circle c : state.circles.values()) {
            if (c.name.equals(name)) {
                return Answer.fail(Answer.CONFLICT, "兴趣圈名称已存在");
            }
        }
        Circle c = new Circle();
        c.id = state.nextId();
        c.name = name;
        c.type = data.getLongValue("type");
        c.ownerId = user.id;
        c.members.add(user.id);
        state.circles.put(c.id, c);
        JSONObject p = new JSONObject();
        p.put("circleId", c.id);
        return Answer.ok("创建成功", p);
    }

    private Answer joinCircle(JSONObject data, Account user) {
        Circle c = state.circles.get(data.getLongValue("circleId"));
        if (c == null) {
            return Answer.fail(Answer.NOT_FOUND, "兴趣圈不存在");
        }
        if (!c.members.add(user.id)) {
            return Answer.fail(Answer.CONFLICT, "你已经是圈内成员");
        }
        JSONObject p = new JSONObject();
        p.put("addState", 1);
        return Answer.ok("加入成功", p);
    }

    private Answer leaveCircle(JSONObject data, Account user) {
        Circle c = state.circles.get(data.getLongValue("circleId"));
        if (c == null) {
            return Answer.fail(Answer.NOT_FOUND, "兴趣圈不存在");
        }
        if (c.ownerId == user.id) {
            return Answer.fail(Answer.NOT_ALLOWED, "圈主不能退出兴趣圈");
        }
        if (!c.members.remove(user.id)) {
            return Answer.fail(Answer.NOT_ALLOWED, "你不是圈内成员");
        }
        return Answer.ok("已退出兴趣圈", null);
    }

    // ---------------------------------------------------------------- follows

    private Answer follow(JSONObject data, Account user) {
        long other = data.getLongValue("connUserId");
        if (!state.accounts.containsKey(other)) {
            return Answer.fail(Answer.NOT_FOUND, "用户不存在");
        }
        if (other == user.id) {
            return Answer.fail(Answer.NOT_ALLOWED, "不能关注自己");
        }
        String action = data.getString("action");
        if ("add".equals(action)) {
            if (!state.followsOf(user.id).add(other)) {
                return Answer.fail(Answer.CONFLICT, "已经关注了");
            }
            return Answer.ok("关注成功", null);
        } else if ("cancel".equals(action)) {
            if (!state.followsOf(user.id).remove(other)) {
                return Answer.fail(Answer.CONFLICT, "还没有关注");
            }
            return Answer.ok("已取消关注", null);
        }
        return Answer.fail(Answer.BAD_PARAMETER, "无效的操作");
    }

    private Answer followList(JSONObject data, Account user) {
        long whose = data.getLongValue("connUserId");
        if (whose == 0) {
            whose = user.id;
        }
        if (!state.accounts.containsKey(whose)) {
            return Answer.fail(Answer.NOT_FOUND, "用户不存在");
        }
        String action = data.getString("action");
        List<Long> ids = new ArrayList<Long>();
        if ("concern".equals(action)) {
            ids.addAll(state.followsOf(whose));
        } else if ("fans".equals(action)) {
            for (Long id : state.accounts.keySet()) {
                if (state.followsOf(id).contains(whose)) {
                    ids.add(id);
                }
            }
        } else {
            return Answer.fail(Answer.BAD_PARAMETER, "无效的操作");
        }
        Collections.sort(ids);
        int total = ids.size();
        long lastId = data.getLongValue("lastId");
        int pageSize = data.getIntValue("pageSize") > 0 ? data.getIntValue("pageSize") : 20;
        JSONArray rows = new JSONArray();
        for (Long id : ids) {
            if (id > lastId && rows.size() < pageSize) {
                Account a = state.accounts.get(id);
                JSONObject o = new JSONObject();
                o.put("id", a.id);
                o.put("userId", a.id);
                o.put("nickname", a.nickname);
                o.put("sex", a.sex);
                o.put("icon", "");
                o.put("customerName", state.schoolName(a.schoolId));
                o.put("concern", state.followsOf(user.id).contains(a.id) ? 1 : 0);
                rows.add(o);
            }
        }
        JSONObject d = new JSONObject();
        d.put("rows", rows);
        d.put("totalCount", total);
        return Answer.ok("", d);
    }

    // ---------------------------------------------------------------- helpers

    /** currPage counts from 1 (0 is taken as 1); pageSize 0 or less means 20. */
    private static <T> List<T> page(List<T> list, int currPage, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.min(list.size(), (Math.max(1, currPage) - 1) * size);
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String updateMillis(String time) {
        if (time.matches("\\d+")) {
            return time;                       // now() gives milliseconds already
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app reads post and reply times as millisecond texts (BbsReplyInfoView.setTime, AuthorInfoView.setTimeFromMillis). */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}

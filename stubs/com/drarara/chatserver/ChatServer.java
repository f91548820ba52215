// Stand-in for the campus app's chat server, which can't be had here: a netty server on 127.0.0.1 that speaks the app's own message codec, checks logins, relays and keeps messages.
package com.drarara.chatserver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.drarara.campus.im.codec.MessageDecoder;
import net.drarara.campus.im.codec.MessageEncoder;
import net.drarara.campus.im.message.AbstractReqMessage;
import net.drarara.campus.im.message.AbstractRespMessage;
import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupEntityMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UserBindMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * Frames are the app's own: a 4-byte big-endian length, then the message as JSON whose "c" names the
 * command (net.drarara.campus.im.codec, message.MessageFactory). What it answers:
 * <ul>
 * <li>UserBind (1): a user it was given gets -1 with result 0 and its kept messages; anyone else gets
 * result 1 (S_LAWLESS_LOGIN) and the channel is closed. A second login of the same user sends the
 * older channel a ReLogin (999) and closes it. Anything sent before a login closes the channel.</li>
 * <li>Chat (2) from the logged-in user: answered with -2 (msgId, result 0), relayed to the receiver if
 * online, else kept until the receiver logs in. A -2 from the receiver is its receipt.</li>
 * <li>GroupChat (3): answered with -3, relayed or kept for every other member of the group.</li>
 * <li>GroupAll (6): -6 with the user's groups; GroupMember (5): -5 with the group's members.</li>
 * <li>Heartbeat: it sends 0x2002 every heartbeatSeconds (and on {@link #sendHeartbeat}); the answer
 * -0x2002 is counted.</li>
 * </ul>
 */
public final class ChatServer {

    private static final AttributeKey<Long> USER = AttributeKey.valueOf("chat.user");

    /** One group the server was given. */
    private static final class Group {
        String gid;
        String name;
        long adminId;
        long createTime = System.currentTimeMillis();
        final Set<Long> members = new LinkedHashSet<Long>();
    }

    private final Map<Long, String> users = new HashMap<Long, String>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final Map<Long, Channel> online = new HashMap<Long, Channel>();
    private final Map<Long, List<Message>> kept = new HashMap<Long, List<Message>>();
    private final Set<String> receipts = new LinkedHashSet<String>();
    private final Map<Long, Integer> heartbeatAnswers = new HashMap<Long, Integer>();
    private final List<Long> refusedLogins = new ArrayList<Long>();

    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    private final EventLoopGroup workers = new NioEventLoopGroup(2);
    private final Channel serverChannel;
    private final int heartbeatSeconds;

    private ChatServer(int port, int heartbeatSeconds) throws InterruptedException {
        this.heartbeatSeconds = heartbeatSeconds;
        ServerBootstrap b = new ServerBootstrap();
        b.group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new MessageDecoder(), new MessageEncoder(), new Handler());
                    }
                });
        serverChannel = b.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)).sync().channel();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. Heartbeats go out every heartbeatSeconds (0: only on request). */
    public static ChatServer start(int port, int heartbeatSeconds) throws InterruptedException {
        return new ChatServer(port, heartbeatSeconds);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void stop() {
        serverChannel.close().syncUninterruptibly();
        workers.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        boss.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    // ---------------------------------------------------------------- what a test gives the server

    /** A user who may log in (the app's user id). */
    public synchronized void addUser(long userId, String name) {
        users.put(userId, name);
    }

    public synchronized void addGroup(String gid, String name, long adminId, long... members) {
        Group g = new Group();
        g.gid = gid;
        g.name = name;
        g.adminId = adminId;
        g.members.add(adminId);
        for (long m : members) {
            g.members.add(m);
        }
        groups.put(gid, g);
    }

    // ---------------------------------------------------------------- what a test reads back

    public synchronized boolean isOnline(long userId) {
        Channel c = online.get(userId);
        return c != null && c.isActive();
    }

    /** Messages kept for a user who is not logged in. */
    public synchronized int keptFor(long userId) {
        List<Message> list = kept.get(userId);
        return list == null ? 0 : list.size();
    }

    /** The receiver's receipt (-2 / -3 with this msgId) came in. */
    public synchronized boolean receiptFor(String msgId) {
        return receipts.contains(msgId);
    }

    public synchronized int heartbeatAnswers(long userId) {
        Integer n = heartbeatAnswers.get(userId);
        return n == null ? 0 : n;
    }

    public synchronized List<Long> refusedLogins() {
        return new ArrayList<Long>(refusedLogins);
    }

    /** Sends a heartbeat to the user's channel; false when the user is not online. */
    public synchronized boolean sendHeartbeat(long userId) {
        Channel c = online.get(userId);
        if (c == null || !c.isActive()) {
            return false;
        }
        c.writeAndFlush(MessageFactory.create(Message.C_HEARTBEAT));
        return true;
    }

    /** Closes the user's channel, as a server restart or a network drop would. */
    public synchronized void disconnect(long userId) {
        Channel c = online.remove(userId);
        if (c != null) {
            c.close().syncUninterruptibly();
        }
    }

    // ---------------------------------------------------------------- the protocol

    private static <T extends AbstractRespMessage> T answer(Short command, AbstractReqMessage req, short result) {
        @SuppressWarnings("unchecked")
        T resp = (T) MessageFactory.create(command);
        resp.setReqMessageSequence(req);
        resp.setResult(result);
        return resp;
    }

    private synchronized void login(Channel ch, UserBindMessage bind) {
        long userId = bind.getUserId();
        if (!users.containsKey(userId)) {
            refusedLogins.add(userId);
            ch.writeAndFlush(answer(Message.C_USER_BIND_RESP, bind, Message.S_LAWLESS_LOGIN)).addListener(
                    io.netty.channel.ChannelFutureListener.CLOSE);
            return;
        }
        Channel old = online.put(userId, ch);
        if (old != null && old != ch && old.isActive()) {
            old.attr(USER).set(null);
            old.writeAndFlush(new ReLoginMessage()).addListener(io.netty.channel.ChannelFutureListener.CLOSE);
        }
        ch.attr(USER).set(userId);
        UserBindRespMessage resp = answer(Message.C_USER_BIND_RESP, bind, Message.S_SUCCESS);
        ch.write(resp);
        List<Message> waiting = kept.remove(userId);
        if (waiting != null) {
            for (Message m : waiting) {
                ch.write(m);
            }
        }
        ch.flush();
        if (heartbeatSeconds > 0) {
            final Channel beat = ch;
            ch.eventLoop().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (beat.isActive()) {
                        beat.writeAndFlush(MessageFactory.create(Message.C_HEARTBEAT));
                    }
                }
            }, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        }
    }

    /** To the receiver's channel, or kept for its next login. */
    private void deliver(long to, Message m) {
        Channel c = online.get(to);
        if (c != null && c.isActive()) {
            c.writeAndFlush(m);
        } else {
            List<Message> list = kept.get(to);
            if (list == null) {
                list = new ArrayList<Message>();
                kept.put(to, list);
            }
            list.add(m);
        }
    }

    private synchronized void chat(Channel ch, long from, ChatMessage msg) {
        Long to = parseId(msg.getTo());
        boolean ok = String.valueOf(from).equals(msg.getFrom()) && to != null && users.containsKey(to);
        ChatRespMessage resp = answer(Message.C_CHAT_RESP, msg, ok ? Message.S_SUCCESS : Message.S_FAILED);
        resp.setMsgId(msg.getMsgId());
        if (ok) {
            if (msg.getSendTime() <= 0) {
                msg.setSendTime(System.currentTimeMillis());
            }
            deliver(to, msg);
        }
        ch.writeAndFlush(resp);
    }

    private synchronized void groupChat(Channel ch, long from, GroupChatMessage msg) {
        Group g = groups.get(msg.getGid());
        boolean ok = g != null && g.members.contains(from) && String.valueOf(from).equals(msg.getFrom());
        GroupChatRespMessage resp = answer(Message.C_CHAT_GROUP_RESP, msg, ok ? Message.S_SUCCESS : Message.S_FAILED);
        resp.setMsgId(msg.getMsgId());
        if (ok) {
            if (msg.getFromName() == null) {
                msg.setFromName(users.get(from));
            }
            for (Long member : g.members) {
                if (member != from) {
                    deliver(member, msg);
                }
            }
        }
        ch.writeAndFlush(resp);
    }

    private List<GroupUserMessage> members(Group g) {
        List<GroupUserMessage> list = new ArrayList<GroupUserMessage>();
        for (Long id : g.members) {
            GroupUserMessage u = new GroupUserMessage();
            u.setUserId(id);
            u.setName(users.get(id));
            list.add(u);
        }
        return list;
    }

    private synchronized void groupAll(Channel ch, long from, GroupAllMessage msg) {
        List<GroupEntityMessage> mine = new ArrayList<GroupEntityMessage>();
        for (Group g : groups.values()) {
            if (g.members.contains(from)) {
                GroupEntityMessage e = new GroupEntityMessage();
                e.setGid(g.gid);
                e.setGname(g.name);
                e.setAdminId(g.adminId);
                e.setAdminName(users.get(g.adminId));
                e.setCount(g.members.size());
                e.setCreateTime(g.createTime);
                e.setMembers(members(g));
                mine.add(e);
            }
        }
        GroupAllRespMessage resp = answer(Message.C_GROUP_ALL_RESP, msg, Message.S_SUCCESS);
        resp.setTo(from);
        resp.setGroups(mine);
        ch.writeAndFlush(resp);
    }

    private synchronized void groupMembers(Channel ch, long from, GroupMemberMessage msg) {
        Group g = groups.get(msg.getGid());
        boolean ok = g != null && g.members.contains(from);
        GroupMemberRespMessage resp = answer(Message.C_GROUP_MEMBER_RESP, msg, ok ? Message.S_SUCCESS : Message.S_FAILED);
        resp.setTo(from);
        resp.setGid(msg.getGid());
        if (ok) {
            resp.setGname(g.name);
            resp.setAdminId(g.adminId);
            resp.setAdminName(users.get(g.adminId));
            resp.setMembers(members(g));
        }
        ch.writeAndFlush(resp);
    }

    private synchronized void heartbeatAnswered(long from) {
        heartbeatAnswers.put(from, heartbeatAnswers(from) + 1);
    }

    private synchronized void receipt(String msgId) {
        if (msgId != null) {
            receipts.add(msgId);
        }
    }

    private synchronized void gone(Channel ch) {
        Long user = ch.attr(USER).get();
        if (user != null && online.get(user) == ch) {
            online.remove(user);
        }
    }

    private static Long parseId(String id) {
        try {
            return id == null ? null : Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private final class Handler extends SimpleChannelInboundHandler<Message> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Message msg) {
            Channel ch = ctx.channel();
            if (msg instanceof UserBindMessage) {
                login(ch, (UserBindMessage) msg);
                return;
            }
            Long from = ch.attr(USER).get();
            if (from == null) {
                ch.close();
            } else if (msg instanceof ChatMessage) {
                chat(ch, from, (ChatMessage) msg);
            } else if (msg instanceof ChatRespMessage) {
                receipt(((ChatRespMessage) msg).getMsgId());
            } else if (msg instanceof GroupChatMessage) {
                groupChat(ch, from, (GroupChatMessage) msg);
            } else if (msg instanceof GroupChatRespMessage) {
                receipt(((GroupChatRespMessage) msg).getMsgId());
            } else if (msg instanceof GroupAllMessage) {
                groupAll(ch, from, (GroupAllMessage) msg);
            } else if (msg instanceof GroupMemberMessage) {
                groupMembers(ch, from, (GroupMemberMessage) msg);
            } else if (msg instanceof HeartbeatRespMessage) {
                heartbeatAnswered(from);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            gone(ctx.channel());
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}

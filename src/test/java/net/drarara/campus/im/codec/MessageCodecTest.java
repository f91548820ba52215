/*
 * Round-trips chat protocol messages through Netty EmbeddedChannels: MessageEncoder turns a
 * Message into a four-byte length followed by JSON, and MessageDecoder reads it back into the
 * subclass MessageFactory picks from the command code "c". The decoder emits nothing until a whole
 * frame has arrived, and an unknown code fails both MessageFactory.fromJson and the decoder. Typed
 * lists inside a message, group members and group summaries, come back as their own classes.
 */
package net.drarara.campus.im.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;
import net.drarara.campus.im.message.impl.GroupMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat protocol: length-prefixed JSON frames, typed by the command code "c".
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {

	/**
	 * Pushes one message through a channel holding only the encoder; writeOutbound must report
	 * output, and the encoded buffer is returned.
	 */
	private static ByteBuf encode(Message msg) {
		EmbeddedChannel out = new EmbeddedChannel(new MessageEncoder());
		assertTrue(out.writeOutbound(msg));
		return out.readOutbound();
	}

	@Test
	public void chatMessageSurvivesEncodeAndDecode() {
		ChatMessage sent = (ChatMessage) MessageFactory.create(Message.C_CHAT);
		sent.setMsgId("m-1");
		sent.setFrom("12");
		sent.setTo("34");
		// Non-ASCII text checks that the message body keeps its characters through the byte
		// encoding.
		sent.setMessage("你好");
		sent.setType(101);

		EmbeddedChannel in = new EmbeddedChannel(new MessageDecoder());
		in.writeInbound(encode(sent));
		Object decoded = in.readInbound();

		assertTrue(decoded instanceof ChatMessage);
		ChatMessage got = (ChatMessage) decoded;
		assertEquals(Message.C_CHAT, got.getC());
		// The s value the sent message carries must survive unchanged as well.
		assertEquals(sent.getS(), got.getS());
		assertEquals("m-1", got.getMsgId());
		assertEquals("12", got.getFrom());
		assertEquals("34", got.getTo());
		assertEquals("你好", got.getMessage());
		assertEquals(101, got.getType());
	}

	@Test
	public void frameSplitAcrossReadsIsDecodedOnceComplete() {
		GroupChatMessage sent = (GroupChatMessage) MessageFactory.create(Message.C_CHAT_GROUP);
		sent.setGid("g9");
		sent.setMessage("hi all");
		ByteBuf frame = encode(sent);
		int half = frame.readableBytes() / 2;

		EmbeddedChannel in = new EmbeddedChannel(new MessageDecoder());
		// readRetainedSlice takes the first half and advances frame's reader index, so the later
		// write of frame delivers only the rest; the retain keeps the shared buffer valid after
		// the decoder releases the slice. Nothing decodes until the second part arrives.
		in.writeInbound(frame.readRetainedSlice(half));
		assertNull(in.readInbound());
		in.writeInbound(frame);
		GroupChatMessage got = in.readInbound();
		assertEquals("g9", got.getGid());
		assertEquals("hi all", got.getMessage());
	}

	@Test
	public void groupMembersAndGroupListsAreTyped() {
		GroupMessage group = (GroupMessage) MessageFactory.create(Message.C_GROUP);
		List<GroupUserMessage> members = new ArrayList<GroupUserMessage>();
		GroupUserMessage m = new GroupUserMessage();
		m.setUserId(7L);
		m.setName("小明");
		members.add(m);
		group.setMembers(members);
		group.setAdminId(7L);

		// toString yields the message's JSON, and fromJson must rebuild the member list as
		// GroupUserMessage objects.
		GroupMessage got = (GroupMessage) MessageFactory.fromJson(JSONObject.parseObject(group.toString()));
		assertEquals(7L, got.getMembers().get(0).getUserId());
		assertEquals("小明", got.getMembers().get(0).getName());

		JSONObject resp = JSONObject.parseObject(
				"{\"c\":-6,\"result\":0,\"to\":5,\"groups\":[{\"gid\":\"g1\",\"gname\":\"班级\",\"count\":3}]}");
		GroupAllRespMessage all = (GroupAllRespMessage) MessageFactory.fromJson(resp);
		assertEquals(Message.S_SUCCESS.shortValue(), all.getResult());
		assertEquals(5L, all.getTo());
		assertEquals("班级", all.getGroups().get(0).getGname());
		assertEquals(3L, all.getGroups().get(0).getCount());
	}

	@Test
	public void unknownCommandIsRejected() {
		try {
			MessageFactory.fromJson(JSONObject.parseObject("{\"c\":77}"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		EmbeddedChannel in = new EmbeddedChannel(new MessageDecoder());
		byte[] body = "{\"c\":77}".getBytes();
		// A hand-built frame with the four-byte length and then the JSON body, the layout the
		// decoder accepts from the encoder. EmbeddedChannel rethrows the decode failure, so any
		// exception passes.
		ByteBuf frame = Unpooled.buffer().writeInt(body.length).writeBytes(body);
		try {
			in.writeInbound(frame);
			fail();
		} catch (Exception expected) {
		}
	}
}

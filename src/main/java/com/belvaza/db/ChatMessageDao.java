/*
 * Stores, reads, counts, marks as read and deletes chat messages in the SQLite table
 * t_chatMessage, both private chats (isGpChat 0) and group chats (isGpChat 1 with a CGroupId).
 * Every method uses the one database handle taken from getDatabase when the instance is built; the
 * insert and update-by-id paths check that it is open first. The queries tell rows apart by flg:
 * flg 0 is matched on senderId as the local user's sent side, flg 1 on receiverId as the received
 * side, and flg -1 holds failed sends. Most list and count reads pass a formatted SQL constant and
 * its positional arguments to inherited helpers such as queryList and count2, with the inner
 * reader classes turning each row into a ChatMessageInfo, a user id or a group id. The history and
 * message-centre reads walk their cursors by hand and close them in a finally block.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.ChatMessageTimeComparator;
import com.drarara.mobile.ncp.im.SenderIdCursorTransferable;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ChatMsgCenterBean;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.support.SimpleCursorSet;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.db.BaseDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.drarara.campus.im.message.impl.GroupUserMessage;

/**
 * 聊天消息表操作类,即时通讯
 * 
 * 
 */
public class ChatMessageDao extends BaseDao
{
	/**
	 * Maps the DISTINCT senderId rows of UNREAD_SENDER_IDS_QUERY in getUnreadSenderIds.
	 */
	private SenderIdCursorTransferable senderIdReader = new SenderIdCursorTransferable();// 发送人信息转换
	/** 聊天消息转换模型 */
	private ChatMessageReader messageReader = new ChatMessageReader();
	/** 用户ID转换模型 */
	private UserIdReader userIdReader = new UserIdReader();
	/** 群ID转换模型 */
	private GroupIdReader groupIdReader = new GroupIdReader();
	/** 对聊天消息排序 */
	private ChatMessageTimeComparator messageComparator = new ChatMessageTimeComparator();
	/**
	 * Shared by every method and set only once, by the initializer below; if this handle is closed
	 * later, the checked writes return -1 for the rest of this instance's life.
	 */
	private SQLiteDatabase database;

	{
		// Instance initializers run after the BaseDao constructor has returned, so getDatabase is
		// called on a fully built superclass, once per ChatMessageDao.
		database = this.getDatabase();
	}

	/**
	 * 保存一条消息，消息flg
	 * 
	 * @param chatMsg 消息
	 * @param flg 消息发送方向
	 * @param isRead 是否已读
	 * @return 消息ID,如果数据库已关闭则返回-1
	 */
	private long saveMessageWithFlag(ChatMessageInfo chatMsg, int flg, boolean isRead)
	{
		// Flag and read state are written onto the caller's object before the insert, so the
		// caller sees them changed even when the insert returns -1.
		chatMsg.setFlg(flg);
		chatMsg.setRead(isRead);
		long id = insertMessage(chatMsg);

		return id;
	}

	/**
	 * 插入一条消息记录到数据库中
	 * 
	 * @param chatMsg 聊天消息
	 * @return 消息ID,如果数据库已关闭则返回-1
	 */
	private long insertMessage(ChatMessageInfo chatMsg)
	{
		// With a null or closed handle nothing is written and -1 comes back, the same value
		// SQLiteDatabase.insert returns when an insert fails, so callers cannot tell the two cases
		// apart.
		if (null != database && database.isOpen())
		{
			ContentValues values = new ContentValues();
			values.put(MSG_ID, chatMsg.getMsgId());
			values.put(FLG, chatMsg.getFlg());
			values.put(SENDER_ID, chatMsg.getFrom());
			values.put(RECEIVER_ID, chatMsg.getTo());
			values.put(MSG, chatMsg.getMessage());
			// A send time of zero or less is replaced by the current clock: a message with no time
			// set gets now in milliseconds, while one carrying 1700 keeps 1700.
			values.put(SEND_TIME, chatMsg.getSendTime() > 0 ? chatMsg.getSendTime() : System.currentTimeMillis());
			// The boolean is stored as SQLite integer 1 or 0, which is why the readers compare
			// IS_READ with 1 and the unread queries bind isread to "0".
			values.put(IS_READ, chatMsg.isRead());
			values.put(STATUS, chatMsg.getStatusCall());
			values.put(IS_GP_CHAT, chatMsg.isGroup() ? 1 : 0);
			values.put(SENDER_NAME, chatMsg.getSendUsername());
			values.put(TYPE, chatMsg.getOperateType());//操作类型
			// CGroupId is set only on group rows; private rows leave it at the column default, and
			// the group queries also demand isGpChat=1.
			if (chatMsg.isGroup())
			{
				values.put(C_GROUP_ID, chatMsg.getGroupId());
			}
			// Members are kept as JSON text and turned back into GroupUserMessage objects by
			// ChatMessageReader.
			values.put(MEMBERS, JSONObject.toJSONString(chatMsg.getMembers()));
			LogUtils.debug("-----------------> 数据库保存一条消息: " + chatMsg);
			LogUtils.debug("-----------------> 保存的ID: " + chatMsg.getMsgId());
			return database.insert(TABLE_NAME, null, values);
		}
		else
		{
			// 数据库关闭
			LogUtils.debug("-----------------> 数据库保存一条消息失败--->数据库已关闭: " + chatMsg);
			return -1;
		}

	}

	/**
	 * 获取用户在某群的未读消息数
	 * 
	 * @param receiverId 接收人ID,当前用户ID
	 * @param GroupId 群组ID
	 * @return 未读消息数
	 */
	public int countUnreadGroupMessages(long receiverId, String GroupId)
	{
		// Arguments bind in order to flg=1, isread=0, receiverId, CGroupId and isGpChat=1, so only
		// unread received rows of that one group are counted.
		int count = count2(COUNT_UNREAD_GROUP_QUERY, new String[] { "1", "0", receiverId + "", GroupId, "1" });
		return count;
	}

	/**
	 * 更新聊天信息的状态
	 * 
	 * @param id
	 * @param status
	 * @return
	 */
	public long updateStatusById(long id, int status)
	{
		long fet = -1;
		// Returns -1 when the handle is unusable; otherwise it returns the number of rows updated,
		// which is 0 when no row has that id.
		if (null != database && database.isOpen())
		{
			ContentValues values = new ContentValues();
			values.put(STATUS, status);
			fet = database.update(TABLE_NAME, values, ID + "= ?", new String[] { String.valueOf(id) });
		}
		return fet;
	}

	/**
	 * 保存一条新消息
	 * 
	 * @param from 发送人
	 * @param to 接收人
	 * @param sendUserName 发送人姓名
	 * @param content 新消息正文
	 * @return 新消息ID,如果数据库已关闭则返回-1
	 */
	public long saveNewMessage(long from, long to, String sendUserName, String content)
	{
		long id = -1;
		if (null != database && database.isOpen())
		{
			ContentValues values = new ContentValues();
			// msgId is taken from the clock rather than from the caller, and a second clock read
			// fills sendTime, so the two can differ by a millisecond.
			values.put(MSG_ID, System.currentTimeMillis());
			// The fixed values are flg 1, unread, status 1, private chat and type 0, so the row
			// appears in the unread private queries of the receiver to.
			values.put(FLG, 1);
			values.put(SENDER_ID, from);
			values.put(RECEIVER_ID, to);
			values.put(MSG, content);
			values.put(SEND_TIME, System.currentTimeMillis());
			values.put(IS_READ, 0);
			values.put(STATUS, 1);
			values.put(IS_GP_CHAT, 0);
			values.put(SENDER_NAME, sendUserName);
			values.put(TYPE, 0);
			LogUtils.debug("-----------------> 数据库保存一条消息: " + sendUserName);
			id = database.insert(TABLE_NAME, null, values);
		}
		else
		{
			// 数据库关闭
			LogUtils.debug("-----------------> 数据库保存一条消息失败--->数据库已关闭: " + sendUserName);
		}
		return id;
	}

	/**
	 * 以发送方方向(flg=0)保存一条已读消息
	 * 
	 * @param chatMsg 消息
	 * @return 消息ID,如果数据库已关闭则返回-1
	 */
	public long saveIncomingMessage(ChatMessageInfo chatMsg)
	{
		// Stored with flg 0 and already read; unread queries that filter on flg require flg=1, so
		// such a row never counts as unread.
		return saveMessageWithFlag(chatMsg, 0, true);
	}

	/**
	 * 查询消息集合
	 * 
	 * @param selections 要查询的列
	 * @return 查询结果游标
	 */
	public Cursor queryMessages(String... selections)
	{
		// No filter and no order; with no column names given, every column is selected. The caller
		// owns the returned cursor and has to close it.
		Cursor cursor = database.query(TABLE_NAME, selections, null, null, null, null, null);
		// A fresh cursor sits before the first row, so isFirst is false and the cursor is moved to
		// the first row; on an empty table moveToFirst just fails and the cursor stays empty.
		if (cursor != null && !cursor.isFirst())
		{
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * 查询某个会话中所有未读消息
	 * 
	 * @param receiverId 接收人ID,当前用户ID
	 * @param senderId 发送人ID
	 * @return 消息列表
	 */
	public List<ChatMessageInfo> getUnreadMessages(long receiverId, long senderId)
	{
		List<ChatMessageInfo> msgs = new ArrayList<ChatMessageInfo>();
		// Binds flg=1, isread=0, receiverId and senderId; isGpChat=0 is fixed in the SQL, and rows
		// come newest id first.
		queryList(UNREAD_MESSAGES_QUERY, msgs, this.messageReader, new String[] { "1", "0", String.valueOf(receiverId), String.valueOf(senderId) });
		return msgs;
	}

	/**
	 * 读取指定会话
	 * 
	 * @param receiverId 接收人ID，当前用户ID
	 * @param senderId 发送人ID
	 * @return 会话消息列表
	 */
	public List<ChatMessageInfo> readConversation(final long receiverId, final long senderId, final int isGp)
	{
		LogUtils.debug("查询用户 '" + receiverId + "' 的未读信息，对方是: " + senderId);
		List<ChatMessageInfo> msgs = null;
		// With no usable handle the method returns null, not an empty list.
		if (null != database && database.isOpen())
		{
			// The unread fetch and the mark-read update share one transaction; if either throws,
			// the catch only logs, setTransactionSuccessful is skipped, and endTransaction rolls
			// the update back.
			database.beginTransaction();
			try
			{
				msgs = getUnreadMessages(receiverId, senderId);
				// 1操作flag，代表已读
				execSqlWithArgs(MARK_READ_QUERY, new Object[] { 1, 1, 0, receiverId, senderId });
				database.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				LogUtils.debug("更新未读聊天记录状态，事务失败");
			}
			finally
			{
				database.endTransaction();
			}

			// The list handed back is the newest 15 rows of the chat from getHistoryMessages. It
			// is read after the transaction so it carries the updated read flags, and the very
			// large lastId puts every existing id below the bound.
			msgs = getHistoryMessages(receiverId, senderId, 9000000000000000000L, 15);
			LogUtils.debug("最近聊天记录: " + msgs.size());
			// History arrives newest id first; messageComparator's order replaces that before the
			// list is returned.
			Collections.sort(msgs, messageComparator);
		}
		return msgs;
	}

	/**
	 * Returns read messages in both directions of one private chat whose sendTime lies between
	 * startTime and endTime, both ends included, newest id first.
	 */
	public List<ChatMessageInfo> getMessagesInRange(long receiverId, long senderId, long startTime, long endTime)
	{
		List<ChatMessageInfo> msgs = new ArrayList<ChatMessageInfo>();
		// The pair is bound once as receiver/sender and once swapped, which matches the
		// placeholder order of MESSAGES_IN_RANGE_QUERY.
		queryList(MESSAGES_IN_RANGE_QUERY, msgs, messageReader, new String[] { "1", String.valueOf(receiverId), String.valueOf(senderId), String.valueOf(senderId), String.valueOf(receiverId),
				String.valueOf(startTime), String.valueOf(endTime) });
		return msgs;
	}

	/**
	 * Binds userId and lastUserId for the flg=1 branch, again for the flg=0 branch, and then
	 * lastId as the id bound; rows come newest id first.
	 */
	public List<ChatMessageInfo> getRecentMessages(Long userId, Long lastUserId, int limit, int lastId)
	{
		List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
		queryList(RECENT_MESSAGES_QUERY, result, messageReader, new String[] { String.valueOf(userId), String.valueOf(lastUserId), String.valueOf(userId), String.valueOf(lastUserId), String.valueOf(lastId) });
		return result;
	}

	/**
	 * Reads one page of a private chat: rows the user received from senderId (flg=1) plus rows the
	 * user sent to senderId (flg=0), with ids below lastId, newest first, at most limit rows. If
	 * the previous page ended at id 40, passing 40 gives the next older page starting at id 39 or
	 * lower.
	 */
	public List<ChatMessageInfo> getHistoryMessages(Long userId, Long senderId, Long lastId, int limit)
	{
		List<ChatMessageInfo> chatList = new ArrayList<ChatMessageInfo>();
		Cursor cursor = null;
		try
		{
			// Only these ten columns are selected, so group id, sender name and members stay unset
			// on the returned objects.
			cursor = database.query(TABLE_NAME, new String[] { ID, MSG_ID, SENDER_ID, IS_READ, RECEIVER_ID, MSG, FLG, STATUS, SEND_TIME, TYPE },
					"((receiverId=? and senderId=? and isGpChat= 0 and flg=1 ) or (receiverId=? and senderId=? and isGpChat= 0 and flg=0)) and id<?", new String[] { userId + "", senderId + "", senderId + "",
							userId + "", lastId + "" }, null, null, "id DESC", String.valueOf(limit));
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				// moveToFirst has already run; the count check keeps the do-while from reading a
				// row of an empty cursor.
				if (cursor.getCount() > 0)
				{
					do
					{
						ChatMessageInfo chat = new ChatMessageInfo();
						chat.setId(cursor.getInt(cursor.getColumnIndex(ID)));
						chat.setMsgId(cursor.getString(cursor.getColumnIndex(MSG_ID)));
						chat.setFlg(cursor.getInt(cursor.getColumnIndex(FLG)));
						chat.setFrom(cursor.getString(cursor.getColumnIndex(SENDER_ID)));
						chat.setTo(cursor.getString(cursor.getColumnIndex(RECEIVER_ID)));
						chat.setMessage(cursor.getString(cursor.getColumnIndex(MSG)));
						chat.setTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						chat.setSendTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						chat.setRead(cursor.getInt(cursor.getColumnIndex(IS_READ)) == 1);
						chat.setStatusCall(cursor.getInt(cursor.getColumnIndex(STATUS)));
						chat.setOperateType(cursor.getInt(cursor.getColumnIndex(TYPE)));
						chatList.add(chat);
					}
					while (cursor.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			// Any exception ends the scan and is only logged; rows read before it are still
			// returned.
			DebugUtil.logDebugWithTag("getAllChatMsgs", e.getMessage());
		}
		finally
		{
			// Runs whether reading succeeded or threw, so the cursor is released on both paths.
			closeCursor(cursor);
		}
		return chatList;
	}

	/**
	 * 获取某群的最近的历史聊天记录。
	 * 
	 * @param GroupId 群组ID，必传
	 * @param userId 要查询的界面对应的用户
	 * @param lastId 倒序查询lastId之前的消息，如果表示最新消息 传递9000000000000000000L
	 * @param limit 查询条数
	 * @return
	 */
	public List<ChatMessageInfo> getGroupHistoryMessages(String GroupId, Long userId, Long lastId, int limit)
	{
		List<ChatMessageInfo> chatList = new ArrayList<ChatMessageInfo>();
		Cursor cursor = null;
		try
		{
			// Three OR branches select group rows the user received (flg=1), group rows the user
			// sent (flg=0), and flg=-1 rows of that group from any user. All are limited to ids
			// below lastId, newest first, at most limit rows.
			cursor = database
					.query(TABLE_NAME, new String[] { " * " }, "((receiverId=? and isGpChat= 1 and CGroupId =? and flg=1 ) or (senderId=? and isGpChat= 1 and CGroupId =? and flg=0) or (isGpChat= 1 and CGroupId =? and flg= -1 )) and id<?", new String[] { userId + "", GroupId, userId + "", GroupId, GroupId, lastId + "" }, null,
							null, "id DESC", String.valueOf(limit));
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				if (cursor.getCount() > 0)
				{
					do
					{
						ChatMessageInfo chat = new ChatMessageInfo();
						chat.setId(cursor.getInt(cursor.getColumnIndex(ID)));
						chat.setMsgId(cursor.getString(cursor.getColumnIndex(MSG_ID)));
						chat.setFlg(cursor.getInt(cursor.getColumnIndex(FLG)));
						chat.setFrom(cursor.getString(cursor.getColumnIndex(SENDER_ID)));
						chat.setTo(cursor.getString(cursor.getColumnIndex(RECEIVER_ID)));
						chat.setMessage(cursor.getString(cursor.getColumnIndex(MSG)));
						chat.setTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						chat.setSendTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						chat.setRead(cursor.getInt(cursor.getColumnIndex(IS_READ)) == 1);
						chat.setStatusCall(cursor.getInt(cursor.getColumnIndex(STATUS)));
						// Every row here is a group row, so group id and sender name are always
						// filled, unlike in getHistoryMessages.
						chat.setGroup(true);
						chat.setGroupId(cursor.getString(cursor.getColumnIndex(C_GROUP_ID)));
						chat.setSendUsername(cursor.getString(cursor.getColumnIndex(SENDER_NAME)));
						chat.setS(cursor.getInt(cursor.getColumnIndexOrThrow(MSG_ID)));
						chat.setD(cursor.getLong(cursor.getColumnIndexOrThrow(SEND_TIME)));
						chat.setOperateType(cursor.getInt(cursor.getColumnIndex(TYPE)));
						chatList.add(chat);
					}
					while (cursor.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getAllChatMsgs", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return chatList;
	}

	/**
	 * 读取指定群会话
	 * 
	 * @param GroupId 群组ID
	 * @param senderId 当前用户ID
	 * @return 会话消息列表
	 */
	public List<ChatMessageInfo> readGroupConversation(final String GroupId, final long senderId, final int isGp)
	{
		LogUtils.debug("查询用户 '" + senderId + "' 的未读信息，对方是: " + GroupId);
		List<ChatMessageInfo> msgs = null;
		// With no usable handle the method returns null.
		if (null != database && database.isOpen())
		{
			database.beginTransaction();
			try
			{
				msgs = getGroupMessagesForUser(senderId, GroupId);
				// 1操作flag，代表已读
				execSqlWithArgs(MARK_GROUP_READ_QUERY, new Object[] { 1, 1, 0, senderId, GroupId });
				database.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				LogUtils.debug("更新未读聊天记录状态，事务失败");
			}
			finally
			{
				database.endTransaction();
			}

			// The list returned is the newest 15 group rows visible to this user, read after the
			// transaction and re-ordered with messageComparator, as in readConversation.
			msgs = getGroupHistoryMessages(GroupId, senderId, 9000000000000000000L, 15);
			LogUtils.debug("最近聊天记录: " + msgs.size());
			Collections.sort(msgs, messageComparator);
		}
		return msgs;
	}

	/**
	 * 删除一个群组所有消息
	 * 
	 * @param GroupId 群组ID
	 * @return true 删除成功 false 删除失败
	 */
	public boolean deleteGroupMessages(final long GroupId)
	{
		// Returns true only if at least one row was removed, so a group that has no stored rows
		// reports false.
		return database.delete(TABLE_NAME, "CGroupId=? and isGpChat=1", new String[] { String.valueOf(GroupId) }) > 0;

	}

	/**
	 * 根据ID删除一条消息
	 * 
	 * @param id ID
	 * @return true 删除成功 false 删除失败
	 */
	public boolean deleteMessageById(Long id)
	{
		return database.delete(TABLE_NAME, ID + "= ?", new String[] { String.valueOf(id) }) > 0;
	}

	/**
	 * 根据用户删除消息
	 * 
	 * @param userId
	 * @param lastUserId
	 * @return
	 */
	public boolean deleteConversation(Long userId, Long lastUserId)
	{
		// Deletes one direction only, the rows sent by userId to lastUserId; deleteBothDirections
		// calls it twice with the ids swapped.
		int count = database.delete(TABLE_NAME, RECEIVER_ID + "= ? and  " + SENDER_ID + "=?", new String[] { String.valueOf(lastUserId), String.valueOf(userId) });
		return count > 0;
	}

	/**
	 * Counts every row by loading the msgId column and taking getCount; returns 0 if the query
	 * throws.
	 */
	public int countAllMessages()
	{
		Cursor cursor = null;
		try
		{
			cursor = database.query(TABLE_NAME, new String[] { MSG_ID }, null, null, null, null, null);
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				return cursor.getCount();
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getAllCount", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 获取用户在某个会话中的未读消息数量
	 * 
	 * @param receiverId 接收人ID，当前用户ID
	 * @param senderId 发送人ID
	 * @return 未读消息数
	 */
	public int countUnreadMessages(long receiverId, long senderId)
	{
		// Binds flg=1, isread=0, receiverId, senderId and isGpChat=0, so only unread private rows
		// from that one sender count.
		return count2(COUNT_UNREAD_QUERY, new String[] { "1", "0", String.valueOf(receiverId), String.valueOf(senderId), "0" });
	}

	/**
	 * 保存一条发送失败的消息
	 * 
	 * @param chatMsg
	 * @return 消息ID,如果数据库已关闭则返回-1
	 */
	public long saveFailedMessage(ChatMessageInfo chatMsg)
	{
		chatMsg.setOperateType(chatMsg.getOperateType());
		// Stored with flg -1 and already read: getGroupHistoryMessages picks up such group rows
		// through its third branch, and they never add to the read-filtered unread counts.
		return saveMessageWithFlag(chatMsg, -1, true);
	}

	/**
	 * Runs a raw query through executeQuery into a list and returns only its first element, or
	 * null when the list is empty.
	 */
	public final <T> T querySingle(String query, CursorTransferable<T> converter, String[] selectionArgs)
	{
		List<T> rs = new ArrayList<T>();
		executeQuery(query, new SimpleCursorSet(), converter, rs, selectionArgs);
		return rs.size() > 0 ? rs.get(0) : null;
	}

	/**
	 * 获取所有群聊消息
	 * 
	 * @param userId 要查询的群组对应 的用户ID
	 * @param groupId 群组ID
	 * @return
	 */
	public List<ChatMessageInfo> getGroupMessages(long userId, String groupId)
	{
		List<ChatMessageInfo> msgs = new ArrayList<ChatMessageInfo>();
		// userId fills both the received branch (flg=1) and the sent branch (flg=0), and groupId
		// narrows the rows to one group, ordered newest id first.
		queryList(GROUP_MESSAGES_QUERY, msgs, messageReader, new String[] { String.valueOf(userId), String.valueOf(userId), String.valueOf(groupId) });
		return msgs;
	}

	/**
	 * 根据消息ID删除消息
	 * 
	 * @param msgId
	 * @return
	 */
	public boolean deleteMessagesByMsgId(long msgId)
	{
		// The long is written straight into the where clause, so no binding arguments are passed;
		// returns true if any row with that msgId was removed.
		return database.delete(TABLE_NAME, MSG_ID + "=" + msgId, null) > 0;
	}

	/**
	 * 通过发送人ID删除消息
	 * 
	 * @param senderId
	 * @return
	 */
	public boolean deleteMessagesFromSender(Long senderId)
	{
		int deleted = database.delete(TABLE_NAME, SENDER_ID + "=?" + " and " + IS_GP_CHAT + "=?", new String[] { String.valueOf(senderId), "0" });
		return deleted > 0;
	}

	/**
	 * 双向删除两个人的聊天记录
	 * 
	 * @param chatUserId 当前聊天用户ID
	 * @param senderId 发送人ID
	 * @return
	 */
	public boolean deleteBothDirections(Long chatUserId, Long senderId)
	{
		// The reverse direction is deleted only when the first call removed at least one row, and
		// the result is true only when both calls removed rows. If only senderId ever wrote, the
		// first call removes nothing, the method returns false, and senderId's rows stay.
		boolean success = deleteConversation(chatUserId, senderId);
		if (success)
		{
			success = deleteConversation(senderId, chatUserId);
		}

		return success;
	}

	/**
	 * 保存一条未读消息
	 * 
	 * @param chatMsg
	 * @return
	 */
	public long saveUnreadMessage(ChatMessageInfo chatMsg)
	{
		// Sets flg 1 and unread, so the row counts in the unread queries for its receiver until a
		// mark-read update runs.
		chatMsg.setFlg(1);
		chatMsg.setRead(false);
		return insertMessage(chatMsg);
	}

	/**
	 * Returns the newest row id of a private chat in either direction, or 0 when none is found.
	 */
	public long getLastMessageId(Long userId, Long lastUserId)
	{
		Cursor cursor = null;
		try
		{
			cursor = database.query(TABLE_NAME, new String[] { ID }, "(receiverId=? and senderId=? and isGpChat= 0 and flg=1 ) or (receiverId=? and senderId=? and isGpChat= 0 and flg=0)", new String[] { userId + "", lastUserId + "", lastUserId + "", userId + "" }, null, null, "id DESC", null);
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				// On an empty result moveToFirst fails and getInt throws; the catch logs this and
				// the method falls through to return 0.
				return cursor.getInt(cursor.getColumnIndex(ID));
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getAllChatMsgs", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 获取用户在某个群聊中的最新消息
	 * 
	 * @param receiverId 接收人ID，当前用户ID
	 * @param senderId 群组ID
	 * @return 最新消息
	 */
	public ChatMessageInfo getLatestGroupMessage(long receiverId, String senderId)
	{
		List<ChatMessageInfo> msgs = getGroupMessages(receiverId, senderId);
		if (null != msgs && msgs.size() > 0)
		{
			// Element 0 has the highest id because GROUP_MESSAGES_QUERY orders by id descending.
			return msgs.get(0);
		}

		return null;
	}

	/**
	 * 获取过去一天的聊天记录
	 * 
	 * @param receiverId 用户ID
	 * @param senderId 发送人ID
	 * @return
	 */
	public List<ChatMessageInfo> getRecentMessagesLast24Hours(long receiverId, long senderId)
	{
		Date d = new Date();
		long endTime = d.getTime();
		// Goes 86,400,000 ms back from now: at a clock of 100,000,000 the window runs from
		// 13,600,000 to 100,000,000.
		long start = endTime - ONE_DAY_MILLIS;
		LogUtils.debug("start = " + start + ", endTime = " + endTime);
		// Only read rows can appear, because getMessagesInRange binds isread=1.
		return getMessagesInRange(receiverId, senderId, start, endTime);
	}

	/**
	 * 获取某个用户发出和收到的所有消息
	 * 
	 * @param userId 用户ID
	 * @return
	 */
	public List<ChatMessageInfo> getMessagesWithUser(Long userId)
	{
		List<ChatMessageInfo> result = new ArrayList<ChatMessageInfo>();
		String[] params = new String[] { String.valueOf(userId), String.valueOf(userId) };
		// userId fills the flg=0 sender branch and the flg=1 receiver branch, which covers private
		// and group rows alike, newest id first.
		queryList(MESSAGES_WITH_USER_QUERY, result, messageReader, params);
		return result;
	}

	/**
	 * 通过消息id删除消息
	 * 
	 * @param msgId
	 * @return
	 */
	public boolean deleteMessagesByMsgIdRaw(long msgId)
	{
		// Same delete as deleteMessagesByMsgId: the msgId is inlined into the clause, and the
		// result is true when at least one row went.
		return database.delete(TABLE_NAME, MSG_ID + "=" + msgId, null) > 0;
	}

	/**
	 * 获取用户接收的消息数
	 * 
	 * @param userId 用户ID
	 * @return
	 */
	public int countUnreadByUser(Long userId)
	{
		Cursor cursor = null;
		try
		{
			// Counts every received row (flg=1) for the user whatever its read state; returns 0 on
			// error.
			cursor = database.query(TABLE_NAME, new String[] { MSG_ID }, FLG + "=1 and " + RECEIVER_ID + "=?", new String[] { String.valueOf(userId) }, null, null, null);
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				return cursor.getCount();
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getUnReadCount", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return 0;
	}

	/**
	 * 保存一条已读消息
	 * 
	 * @param chatMsg 消息
	 * @return 消息ID,如果数据库已关闭则返回-1
	 */
	public long saveReadMessage(ChatMessageInfo chatMsg)
	{
		// Uses flg 1 like saveUnreadMessage but is already read, so the row shows in history
		// without raising any unread count.
		chatMsg.setFlg(1);
		chatMsg.setRead(true);
		long id = insertMessage(chatMsg);
		return id;
	}

	/**
	 * 根据消息ID查询一条消息
	 * 
	 * @param msgId 消息ID
	 * @return 消息，不存在时返回null
	 */
	public final ChatMessageInfo getMessageByMsgId(String msgId)
	{
		// Formats SELECT * FROM t_chatMessage WHERE msgId=? and keeps the first match, or null
		// when there is none.
		ChatMessageInfo message = querySingle(String.format(SELECT_BY_COLUMN, TABLE_NAME, MSG_ID), messageReader, new String[] { msgId });
		return message == null ? null : message;
	}

	/**
	 * 获取有未读消息的联系人
	 * 
	 * @param userId 用户ID
	 * @return
	 */
	public List<UserInfo> getContactsWithUnread(long userId)
	{
		List<Long> ids = new ArrayList<Long>();
		// First pass: ids of senders who left unread private messages for userId, read from the
		// column aliased user.
		queryList(UNREAD_SENDERS_QUERY, ids, userIdReader, new String[] { String.valueOf(userId) });

		String uid = String.valueOf(userId);
		String[] params = new String[] { uid, uid };
		List<UserInfo> contacts = new ArrayList<UserInfo>();
		// Second pass: student rows joined to the recent chat partners of userId, newest first;
		// both placeholders take userId.
		queryList(RECENT_STUDENTS_QUERY, contacts, StudentDao.CURSOR_MAPPER, params);

		if (ids.size() > 0)
		{
			for (UserInfo contact : contacts)
			{
				// A contact is marked as having unread messages when its id appears in the first
				// pass; the list scan costs contacts times ids comparisons.
				if (ids.contains(contact.getID()))
				{
					contact.setHaveUnread(true);
				}
			}
		}
		return contacts;
	}

	/**
	 * 获取用户在某个群中的未读消息
	 * 
	 * @param receiverId 接收人ID
	 * @param GroupId 群组ID
	 * @return 消息列表
	 */
	public List<ChatMessageInfo> getGroupMessagesForUser(long receiverId, String GroupId)
	{
		List<ChatMessageInfo> msgs = new ArrayList<ChatMessageInfo>();
		// Binds flg=1, isread=0, receiverId and CGroupId; isGpChat=1 is fixed in the SQL.
		queryList(UNREAD_GROUP_MESSAGES_QUERY, msgs, messageReader, new String[] { "1", "0", String.valueOf(receiverId), String.valueOf(GroupId) });
		return msgs;
	}

	/**
	 * 获取用户在某个会话中的最新消息
	 * 
	 * @param receiverId 接收人ID，当前用户ID
	 * @param senderId 发送人ID
	 * @return 最新消息
	 */
	public ChatMessageInfo getLatestMessage(long receiverId, long senderId)
	{
		List<ChatMessageInfo> msgs = new ArrayList<ChatMessageInfo>();
		// The pair is bound for the received branch and then swapped for the sent branch; ordering
		// is by sendTime descending, so element 0 is the latest by time, not by id.
		queryList(LATEST_MESSAGE_QUERY, msgs, messageReader, new String[] { String.valueOf(receiverId), String.valueOf(senderId), String.valueOf(senderId), String.valueOf(receiverId) });

		return (null != msgs && msgs.size() > 0) ? msgs.get(0) : null;
	}

	/**
	 * 获取最近联系人id
	 * 
	 * @param userId
	 * @return
	 */
	public List<Long> getRecentContactIds(long userId)
	{
		List<Long> ids = new ArrayList<Long>();
		String uid = String.valueOf(userId);
		String[] params = new String[] { uid, uid };
		// UNION drops duplicate rows, so a partner who appears on both the sent and the received
		// side is listed only once.
		queryList(RECENT_CONTACT_IDS_QUERY, ids, userIdReader, params);
		return ids;
	}

	/**
	 * Builds one summary row per sender of unread private messages: the unread count, a message
	 * and its time, plus the student's name and id.
	 */
	public List<ChatMsgCenterBean> getPrivateMessageCenter(Long receiverId)
	{
		List<ChatMsgCenterBean> datas = new ArrayList<ChatMsgCenterBean>();
		Cursor cursor = null;
		try
		{
			// Both placeholders take receiverId, one in the per-sender count subquery and one in
			// the outer query that joins to t_student.
			cursor = database.rawQuery(MESSAGE_CENTER_PRIVATE_QUERY, new String[] { receiverId.toString(), receiverId.toString() });
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				if (cursor.getCount() > 0)
				{
					do
					{
						ChatMsgCenterBean bean = new ChatMsgCenterBean();
						// Columns are read by the aliases the query assigns: count, msg, sendTime,
						// stuName and stuId.
						bean.setCount(cursor.getInt(cursor.getColumnIndex("count")));
						bean.setSendTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						bean.setMsg(cursor.getString(cursor.getColumnIndex(MSG)));
						bean.setName(cursor.getString(cursor.getColumnIndex("stuName")));
						bean.setSenderId(cursor.getLong(cursor.getColumnIndex("stuId")));
						bean.setGroup(false);
						datas.add(bean);
					}
					while (cursor.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getChatMsgCenterUnreadMsgs", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return datas;
	}

	/**
	 * Sets status to 1 on every row that carries this msgId.
	 */
	public void updateStatusByMsgId(String msgId)
	{
		execSqlWithArgs(UPDATE_STATUS_QUERY, new Object[] { 1, msgId });
	}

	/**
	 * 获取所有未读消息数量
	 * 
	 * @param receiverId 接收人ID
	 * @return 数量
	 */
	public int countUnreadAll(long receiverId)
	{
		// There is no isGpChat filter, so unread received rows from private and group chats both
		// count.
		return count2(COUNT_UNREAD_ALL_QUERY, new String[] { "1", "0", String.valueOf(receiverId) });
	}

	/**
	 * Same shape as getPrivateMessageCenter, but grouped by CGroupId and joined to t_chat_group on
	 * its _id.
	 */
	public List<ChatMsgCenterBean> getGroupMessageCenter(Long receiverId)
	{
		List<ChatMsgCenterBean> datas = new ArrayList<ChatMsgCenterBean>();
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery(MESSAGE_CENTER_GROUP_QUERY, new String[] { receiverId.toString(), receiverId.toString() });
			if (cursor != null && !cursor.isFirst())
			{
				cursor.moveToFirst();
				if (cursor.getCount() > 0)
				{
					do
					{
						ChatMsgCenterBean bean = new ChatMsgCenterBean();
						bean.setCount(cursor.getInt(cursor.getColumnIndex("count")));
						bean.setSendTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
						bean.setMsg(cursor.getString(cursor.getColumnIndex(MSG)));
						// The group name and id come back under the aliases gName and gId.
						bean.setName(cursor.getString(cursor.getColumnIndex("gName")));
						bean.setSenderId(cursor.getLong(cursor.getColumnIndex("gId")));
						bean.setGroup(true);
						datas.add(bean);
					}
					while (cursor.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			DebugUtil.logDebugWithTag("getChatMsgCenterUnreadGroupMsgs", e.getMessage());
		}
		finally
		{
			closeCursor(cursor);
		}
		return datas;
	}

	public List<String> getUnreadGroupIds(long receiverId)
	{
		LogUtils.debug("查询用户 '" + receiverId + "' 的未读信息发送人集合 ");
		List<String> groupIds = new ArrayList<String>();
		LogUtils.debug(senderIdReader.toString());
		// Binds flg=1, isread=0 and the receiver, with isGpChat=1 in the SQL; DISTINCT yields each
		// group id once, and groupIdReader reads it.
		queryList(UNREAD_GROUP_IDS_QUERY, groupIds, groupIdReader, new String[] { "1", "0", String.valueOf(receiverId) });
		return groupIds;
	}

	/**
	 * 获取用户的未读消息发送人
	 * 
	 * @param receiverId 接收人ID
	 * @return 发送人ID集合
	 */
	public List<Long> getUnreadSenderIds(long receiverId)
	{
		LogUtils.debug("查询用户 '" + receiverId + "' 的未读信息发送人集合 ");
		List<Long> senderIds = new ArrayList<Long>();
		LogUtils.debug(senderIdReader.toString());
		// Binds flg=1, isread=0, the receiver and isGpChat=0, so only private chat partners are
		// returned, each once.
		queryList(UNREAD_SENDER_IDS_QUERY, senderIds, senderIdReader, new String[] { "1", "0", String.valueOf(receiverId), "0" });
		return senderIds;
	}

	/**
	 * 根据用户ID判断有没有未读消息
	 * 
	 * @param userId
	 * @return 未读消息条数
	 */
	public int countUnreadByReceiver(long userId)
	{
		String[] selectionArgs = new String[] { "0", String.valueOf(userId) };
		// Filters on isread and receiverId alone, so any unread row addressed to userId counts,
		// group rows included.
		String sql = "select count(*) from t_chatMessage where isread=? and receiverId=? ";
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		// count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
		// number.
		if (cursor.moveToFirst())
		{
			return cursor.getInt(0);
		}
		return 0;
	}

	/**
	 * 聊天消息转换类
	 * 
	 * 
	 */
	class ChatMessageReader implements CursorTransferable<ChatMessageInfo>
	{

		/**
		 * Maps one row of a SELECT * result to a ChatMessageInfo; every column read here must be
		 * in the cursor, because getColumnIndex gives -1 for a missing column and the getter then
		 * fails.
		 */
		@Override
		public ChatMessageInfo transfer(Cursor cursor)
		{
			ChatMessageInfo chat = new ChatMessageInfo();
			chat.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			chat.setMsgId(cursor.getString(cursor.getColumnIndex(MSG_ID)));
			chat.setFlg(cursor.getInt(cursor.getColumnIndex(FLG)));
			chat.setFrom(cursor.getString(cursor.getColumnIndex(SENDER_ID)));
			chat.setTo(cursor.getString(cursor.getColumnIndex(RECEIVER_ID)));
			chat.setMessage(cursor.getString(cursor.getColumnIndex(MSG)));
			chat.setTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
			chat.setSendTime(cursor.getLong(cursor.getColumnIndex(SEND_TIME)));
			chat.setRead(cursor.getInt(cursor.getColumnIndex(IS_READ)) == 1);
			chat.setStatusCall(cursor.getInt(cursor.getColumnIndex(STATUS)));
			chat.setOperateType(cursor.getInt(cursor.getColumnIndex(TYPE)));
			// Group id is read only for group rows; private messages leave the group fields as the
			// new object has them.
			if (cursor.getInt(cursor.getColumnIndex(IS_GP_CHAT)) == 1)
			{
				chat.setGroup(true);
				chat.setGroupId(cursor.getString(cursor.getColumnIndex(C_GROUP_ID)));
			}
			chat.setSendUsername(cursor.getString(cursor.getColumnIndex(SENDER_NAME)));
			// Parses the JSON text written by insertMessage back into GroupUserMessage objects.
			chat.setMembers(JSONArray.parseArray(cursor.getString(cursor.getColumnIndex(MEMBERS)), GroupUserMessage.class));
			return chat;
		}
	}

	/** 选取所有声明的列 */
	private static final String SELECT_ALL = "SELECT * FROM %s";
	/** 选取一条语条件的SQL语句 */
	private static final String SELECT_BY_COLUMN = SELECT_ALL + " WHERE %s=?";

	/** 聊天消息表名 */
	public static final String TABLE_NAME = "t_chatMessage";
	/** ID列 */
	public static final String ID = "id";
	/** 消息ID列 */
	public static final String MSG_ID = "msgId";
	/** 发送人列 */
	public static final String SENDER_ID = "senderId";
	/** 接收人列 */
	public static final String RECEIVER_ID = "receiverId";
	/** 消息体列 */
	public static final String MSG = "msg";
	/** 是否已读列,true-已读/false-未读 */
	public static final String IS_READ = "isread";
	/** 发送时间 */
	public static final String SEND_TIME = "sendTime";
	/** 消息方向列，0-发送方，1-接收方，-1 发送失败 */
	public static final String FLG = "flg";
	/** 消息状态 **/
	public static final String STATUS = "status";
	/** 是否是群聊，0-个人，1-群聊 **/
	public static final String IS_GP_CHAT = "isGpChat";
	/** 群聊ID */
	public static final String C_GROUP_ID = "CGroupId";
	/** 发送人名 **/
	public static final String SENDER_NAME = "senderName";
	/** 群聊成员 **/
	public static final String MEMBERS = "members";
	/** 操作类型 **/
	public static final String TYPE = "type";

	/**
	 * 根据用户，将最近联系人和未读消息人进行合并， 查找，返回最近联系人集合
	 * 
	 * @参数:第一个：自己的用户ID 第二个：自己的用户ID
	 */
	private static final String RECENT_CONTACTS_QUERY = "select std.* from %s std, " + "(select " + RECEIVER_ID + " as user, " + SEND_TIME + " as time s from %s where " + FLG + " = 0 and "
			+ SENDER_ID + " = ? order by sendTime desc union " + "select " + SENDER_ID + " as user, sendTime as time from %s " + "where " + FLG + " = 1 and " + RECEIVER_ID + " = ? order by sendTime desc ) "
			+ "recentUser where std.stuId = recentUser.user order by recentUser.time desc";
	/** 查询有未读私聊消息的发送人 */
	private static final String UNREAD_SENDERS_QUERY = String.format("select distinct(" + SENDER_ID + ") user as user from %s " + "where " + FLG + " = 1 and " + RECEIVER_ID + " = ? and " + IS_READ + " = "
			+ "0" + " and " + IS_GP_CHAT + " =0 order by %s desc", TABLE_NAME, ID);

	/**
	 * 1000 ms × 60 × 60 × 24 = 86,400,000, which fits in int arithmetic before being widened to
	 * long.
	 */
	private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

	/** 最近联系人查询语句 **/
	private static final String RECENT_STUDENTS_QUERY = String.format(RECENT_CONTACTS_QUERY, "t_student", TABLE_NAME, TABLE_NAME);

	/**
	 * 查询用户的最近联系人ID
	 * 
	 * @参数:第一个：自己的用户ID 第二个：自己的用户ID
	 */
	private static final String RECENT_CONTACT_IDS_QUERY = String.format("select " + RECEIVER_ID + " as user from %s where " + FLG + " = 0 and " + SENDER_ID + " = ? order by " + ID + " desc union "
			+ "select " + SENDER_ID + " as user from %s " + "where " + FLG + " = 1 and " + RECEIVER_ID + " = ? order by " + ID + " desc", TABLE_NAME, TABLE_NAME);

	/**
	 * 查询最近的私聊消息
	 */
	private static final String RECENT_MESSAGES_QUERY = String.format(SELECT_ALL + " WHERE ( %s=? AND %s=0 AND %s=? AND %s=1 )OR (%s=? AND %s=0 AND %s=? AND %s=0) AND  %s < ?  ORDER BY %s DESC",
			TABLE_NAME, RECEIVER_ID, IS_GP_CHAT, SENDER_ID, FLG, RECEIVER_ID, IS_GP_CHAT, SENDER_ID, FLG, ID, ID);
	/**
	 * Selects rows the user sent (flg=0 on senderId) or received (flg=1 on receiverId), newest id
	 * first; both placeholders take the same user id.
	 */
	private static final String MESSAGES_WITH_USER_QUERY = String.format(SELECT_ALL + " WHERE ((%s=0 AND %s=?) OR (%s=1 AND %s=?)) ORDER BY %s DESC", TABLE_NAME, FLG, SENDER_ID, FLG, RECEIVER_ID, ID);
	/**
	 * Placeholder order is isread, receiverId, senderId, receiverId, senderId, then the lower and
	 * upper sendTime, so the caller passes the pair and then the pair swapped.
	 */
	private static final String MESSAGES_IN_RANGE_QUERY = String.format(SELECT_ALL
			+ " WHERE %s=? AND ((%s=? AND %s=?) OR (%s=? AND %s=?)) AND (%s>=? AND %s<=?) ORDER BY %s DESC ", TABLE_NAME, IS_READ, RECEIVER_ID, SENDER_ID, RECEIVER_ID, SENDER_ID, SEND_TIME, SEND_TIME, ID);

	/**
	 * 查询某个联系人的聊天记录
	 */
	private static final String UNREAD_MESSAGES_QUERY = String.format(SELECT_ALL + " WHERE %s=? AND %s=? AND %s=? AND %s=? AND %s=0 ORDER BY %s DESC", TABLE_NAME, FLG, IS_READ, RECEIVER_ID, SENDER_ID,
			IS_GP_CHAT, ID);

	/**
	 * 查询某个群组的聊天记录
	 */
	private static final String UNREAD_GROUP_MESSAGES_QUERY = String.format(SELECT_ALL + " WHERE %s=? AND %s=? AND %s=? AND %s=? AND %s=1 " + "ORDER BY %s DESC", TABLE_NAME, FLG, IS_READ, RECEIVER_ID, C_GROUP_ID,
			IS_GP_CHAT, ID);

	/**
	 * 未读消息数查询语句
	 */
	private static final String COUNT_UNREAD_QUERY = String.format("SELECT count(" + ID + ") FROM %s WHERE %s=? AND %s=? AND %s=? AND %s=? AND %s=?", TABLE_NAME, FLG, IS_READ, RECEIVER_ID, SENDER_ID,
			IS_GP_CHAT);

	/**
	 * 总的未读消息数查询语句
	 */
	private static final String COUNT_UNREAD_ALL_QUERY = String.format("SELECT count(ID) FROM %s WHERE %s=? AND %s=? AND %s=?", TABLE_NAME, FLG, IS_READ, RECEIVER_ID);

	/** 更新消息状态语句 **/
	private static final String UPDATE_STATUS_QUERY = String.format("UPDATE %s SET %s=? WHERE %s=?", TABLE_NAME, STATUS, MSG_ID);

	/** 更新消息已读状态语句 */
	private static final String MARK_READ_QUERY = String.format("UPDATE %s SET %s=? WHERE %s=? AND %s=? AND %s=? AND %s=?", TABLE_NAME, IS_READ, FLG, IS_READ, RECEIVER_ID, SENDER_ID);
	/** 查询发送人查询语句 */
	private static final String UNREAD_SENDER_IDS_QUERY = String.format("SELECT DISTINCT %s " + "FROM %s WHERE %s=? AND %s=? AND %s=? AND %s=?", SENDER_ID, TABLE_NAME, FLG, IS_READ, RECEIVER_ID, IS_GP_CHAT);

	/**
	 * Subquery chat2 counts unread received private rows per sender for the receiver; the outer
	 * query joins those counts back to the same kind of rows and to t_student on stu.id =
	 * senderId, and GROUP BY gives one result row per sender.
	 */
	private static final String MESSAGE_CENTER_PRIVATE_QUERY = String.format("SELECT chat2.count, chat.%s AS msg, chat.%s AS sendTime,stu.%s AS stuName,stu.%s AS stuId FROM %s AS chat, %s AS stu, "
			+ "(SELECT COUNT(chat1.%s) as count,chat1.%s FROM %s as chat1 WHERE chat1.%s = 0 AND chat1.%s = 1 AND chat1.%s = 0 AND chat1.%s = ? " + "GROUP BY chat1.%s) AS chat2 "
			+ "WHERE chat2.%s = chat.%s AND chat.%s = stu.%s AND chat.%s = 0 AND chat.%s = 1 AND chat.%s = 0 AND chat.%s = ? " + "GROUP BY chat.%s ORDER BY chat.%s DESC", MSG, SEND_TIME, "name", "id", TABLE_NAME,
			"t_student", SENDER_ID, SENDER_ID, TABLE_NAME, IS_GP_CHAT, FLG, IS_READ, RECEIVER_ID, SENDER_ID, SENDER_ID, SENDER_ID, SENDER_ID, ID, IS_GP_CHAT, FLG, IS_READ, RECEIVER_ID, SENDER_ID, ID);

	/**
	 * Group counterpart of MESSAGE_CENTER_PRIVATE_QUERY: it counts per CGroupId with isGpChat=1
	 * and joins t_chat_group on _id.
	 */
	private static final String MESSAGE_CENTER_GROUP_QUERY = String.format("SELECT chat2.count, chat.%s AS msg, chat.%s AS sendTime,grp.%s AS gName,grp.%s AS gId FROM %s AS chat, %s AS grp, "
			+ "(SELECT COUNT(chat1.%s) as count,chat1.%s FROM %s as chat1 WHERE chat1.%s = 1 AND chat1.%s = 1 AND chat1.%s = 0 AND chat1.%s = ? " + "GROUP BY chat1.%s) AS chat2 "
			+ "WHERE chat2.%s = chat.%s AND chat.%s = grp.%s AND chat.%s = 1 AND chat.%s = 1 AND chat.%s = 0 AND chat.%s = ? " + "GROUP BY chat.%s ORDER BY chat.%s DESC", MSG, SEND_TIME, "name", "_id",
			TABLE_NAME, "t_chat_group", C_GROUP_ID, C_GROUP_ID, TABLE_NAME, IS_GP_CHAT, FLG, IS_READ, RECEIVER_ID, C_GROUP_ID, C_GROUP_ID, C_GROUP_ID, C_GROUP_ID, "_id", IS_GP_CHAT, FLG, IS_READ, RECEIVER_ID,
			C_GROUP_ID, ID);

	/**
	 * The single selected column is CGroupId, the column name GroupIdReader reads.
	 */
	private static final String UNREAD_GROUP_IDS_QUERY = String.format("SELECT DISTINCT %s " + "FROM %s WHERE %s=? AND %s=? AND %s=? AND %s=1", C_GROUP_ID, TABLE_NAME, FLG, IS_READ, RECEIVER_ID, IS_GP_CHAT);

	/**
	 * Same column order as COUNT_UNREAD_QUERY, with CGroupId in place of senderId.
	 */
	private static final String COUNT_UNREAD_GROUP_QUERY = String.format("SELECT count(" + ID + ") FROM %s WHERE %s=? AND %s=? AND %s=? AND %s=? AND %s=?", TABLE_NAME, FLG, IS_READ, RECEIVER_ID, C_GROUP_ID,
			IS_GP_CHAT);

	/** 群聊记录查询语句 */
	private static final String GROUP_MESSAGES_QUERY = String.format("SELECT * FROM %s WHERE " + "((%s=1 and %s=?) or (%s=0 and %s=?))" + "AND %s=? AND %s=1 ORDER BY %s DESC", TABLE_NAME, FLG, RECEIVER_ID, FLG,
			SENDER_ID, C_GROUP_ID, IS_GP_CHAT, ID);

	/** 最近聊天记录查询语句 */
	private static final String LATEST_MESSAGE_QUERY = String.format("SELECT * FROM %s WHERE " + "( %s=? AND %s=? AND %s=1 AND %s=0 )" + "OR (%s=? AND %s=? AND %s=0 AND %s=0) ORDER BY %s DESC", TABLE_NAME,
			RECEIVER_ID, SENDER_ID, FLG, IS_GP_CHAT, RECEIVER_ID, SENDER_ID, FLG, IS_GP_CHAT, SEND_TIME);

	/** 更新群消息已读状态语句 */
	private static final String MARK_GROUP_READ_QUERY = String.format("UPDATE %s SET %s=? WHERE %s=? AND %s=? AND %s=? AND %s=?", TABLE_NAME, IS_READ, FLG, IS_READ, RECEIVER_ID, C_GROUP_ID);

	/**
	 * 用户ID转换类
	 * 
	 * 
	 */
	class UserIdReader implements CursorTransferable<Long>
	{
		@Override
		public Long transfer(Cursor cursor)
		{
			// Reads the column aliased user in UNREAD_SENDERS_QUERY and RECENT_CONTACT_IDS_QUERY.
			return cursor.getLong(cursor.getColumnIndex("user"));
		}

	}

	/**
	 * Turns each row of UNREAD_GROUP_IDS_QUERY into its CGroupId string.
	 */
	class GroupIdReader implements CursorTransferable<String>
	{

		@Override
		public String transfer(Cursor cursor)
		{
			return cursor.getString(cursor.getColumnIndex("CGroupId"));

		}
	}

}

/*
 * Encodes a StringMessage into a ByteBuffer and decodes such a buffer back into a StringMessage.
 * convertTo writes a total-length int, then the sender, timestamp, content and comma-joined
 * recipients, with each string written as an int byte count followed by its bytes. convertFrom
 * reads the same fields in that order through readBytes. The message type is not encoded, so
 * decoded messages are Normal. Strings use the platform default charset on both sides, so both
 * ends must share it.
 */
package com.dornemex.cheetah.core.p2p;

import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.Convertable;
import com.dornemex.infrastructure.utils.StringUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MessageConvertor implements Convertable{

	/**
	 * Empty or null text yields an empty list; otherwise StringUtils.toArray supplies the parts,
	 * and a null result throws IllegalArgumentException. Arrays.asList returns a fixed-size list.
	 */
	private List<String> getToUserList(String vs){
		List<String> users = null;
		
		if(vs == null || vs.equals("")){
			users = new ArrayList<String>(1);
		}else{
			String[] vals = StringUtils.toArray(vs);
			if(vals != null)
				users = Arrays.asList(vals);
			else throw new IllegalArgumentException();
		}
		return users;
	}
	
	private String getToUserValue(List<String> users){
		assert(users != null);
		StringBuilder sb = new StringBuilder();
		String separator = ",";
		// An empty list encodes as the empty string, which getToUserList decodes back to an empty
		// list.
		if(users == null || users.size() == 0){
			return "";
		}
		for(String user : users){
			sb.append(user);
			sb.append(separator);
		}
		String result = sb.toString();
		// Drops the trailing comma: recipients a and b build "a,b," and leave "a,b".
		if(result.endsWith(separator)){
			int index = result.lastIndexOf(separator);
			sb.deleteCharAt(index);
			result = sb.toString();
		}
		return result;
	}
	
	public static void main(String[] args) throws Exception {
		List<String> users = new ArrayList<String>();
		users.add("zhangsan");
		users.add("sunwukong");
		
		MessageConvertor mc = new MessageConvertor();
		StringMessage m = new StringMessage();
		m.setFromUser("testsender")
		.setTimeStamp(new Date().getTime())
		.setContent("这是一个普通消息呀！！！")
		.setToUsers(users);
		Object s = mc.convertTo(m);
		System.out.println("1 = " + s);
		
		m = null;
		m = (StringMessage) mc.convertFrom(s);
		System.out.println("2 = " + m);
	}
	
	private byte[] readBytes(ByteBuffer bb) throws ConvertDataException {
		int size = bb.getInt();
		// Rejects negative sizes and sizes beyond the remaining bytes, so corrupt input raises
		// ConvertDataException instead of a huge allocation or a buffer underflow.
		if(size < 0 || size > bb.remaining()){
			throw new ConvertDataException("invalid data length: " + size);
		}
		byte[] bytes = new byte[size];
		bb.get(bytes);
		return bytes;
	}
	
	@Override
	public Object convertFrom(Object dest) throws ConvertDataException {
		assert(dest != null);
		Message msg = null;
		if(dest instanceof ByteBuffer){
			ByteBuffer bb = (ByteBuffer)dest;
			msg = new StringMessage();
			byte[] bytes = null;
			
			//from user
			bytes = readBytes(bb);
			msg.setFromUser(new String(bytes));
			//time stamp
			msg.setTimeStamp(bb.getLong());
			//content
			bytes = readBytes(bb);
			msg.setContent(new String(bytes));
			//toUsers
			bytes = readBytes(bb);
			msg.setToUsers(getToUserList(new String(bytes)));
		}else {
			throw new ConvertDataException("dest is not ByteBuffer: " + dest.getClass().getName());
		}
		
		return msg;
	}

	@Override
	public Object convertTo(Object source) throws ConvertDataException {
		assert(source != null);
		ByteBuffer bb = null;
		if(source instanceof StringMessage){
			StringMessage m = (StringMessage)source;
			int length = 0;
			String from = m.getFromUser();
			byte[] fromBytes = from.getBytes();
			// Each string costs 4 bytes for its count plus its bytes. For sender "ab", content
			// "hi" and recipients "a,b": 6 + 8 + 6 + 7 gives a length of 27.
			length = length + fromBytes.length + 4;
			
			long time = m.getTimeStamp();
			length = length + 8;
			
			String content = m.getContentString();
			byte[] contentBytes = content.getBytes();
			length = length + contentBytes.length + 4;
			//toUsers
			String sarray = getToUserValue(m.getToUsers());
			byte[] aBytes = sarray.getBytes();
			//放入toUsers
			length = length + aBytes.length + 4;
			// The extra 4 bytes hold the length prefix itself, which length does not count: 31
			// bytes in the example.
			bb = ByteBuffer.allocate(length + 4);
			bb.putInt(length);
			//放入from user
			bb.putInt(fromBytes.length);
			bb.put(fromBytes);
			//放入timestamp
			bb.putLong(time);
			//放入content
			bb.putInt(contentBytes.length);
			bb.put(contentBytes);
			//放入toUsers
			bb.putInt(aBytes.length);
			bb.put(aBytes);
			
			bb.flip();
		}else {
			throw new ConvertDataException("source is not Message: " + source.getClass().getName());
		}
		return bb;
	}

	@Override
	public Class<?> getDestType() {
		return ByteBuffer.class;
	}

	@Override
	public Class<?> getSourceType() {
		return Message.class;
	}

}

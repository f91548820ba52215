package net.drarara.campus.im.message;

import java.io.Serializable;

/**
 * 消息接口
 * @Description 服务器消息接口
 * 
 */
public interface Message extends Serializable{
	
	String P_COMMAND = "c";
	String P_CREATE_DATE = "d";
	String P_SEQ = "s";
	
	/** REQ 用户绑定， COMMAND MUST BE POSITIVE VALUE */
	Short C_USER_BIND = 1;
	Short C_USER_BIND_RESP = -1;
	Short C_CHAT = 2;
	Short C_CHAT_RESP = -2;
	Short C_CHAT_GROUP = 3;
	Short C_CHAT_GROUP_RESP = -3;
	Short C_GROUP = 4;
	Short C_GROUP_RESP = -4;
	Short C_GROUP_MEMBER = 5;
	Short C_GROUP_MEMBER_RESP = -5;
	Short C_GROUP_ALL = 6;
	Short C_GROUP_ALL_RESP = -6;
	Short C_RELOGIN_FLAG = 999;
	
	/** REQ host绑定， COMMAND MUST BE POSITIVE VALUE */
	Short C_NODE_BIND = 0x1001;
	Short C_NODE_BIND_RESP = (short) -0x1001;
	
	/** REQ 设备注册， COMMAND MUST BE POSITIVE VALUE */
	Short C_USER_REG = 0x1002;
	Short C_USER_REG_RESP = (short) -0x1002;
	
	/** REQ 设备注销， COMMAND MUST BE POSITIVE VALUE */
	Short C_USER_UNREG = 0x1003;
	Short C_USER_UNREG_RESP = (short) -0x1003;
	
	/** REQ 解除绑定， COMMAND MUST BE POSITIVE VALUE */
	Short C_UNBIND = 0x2001;
	Short C_UNBIND_RESP = (short) -0x2001;
	
	/** REQ 心跳包， COMMAND MUST BE POSITIVE VALUE */
	Short C_HEARTBEAT = 0x2002;
	Short C_HEARTBEAT_RESP = (short) -0x2002;
	
	/** REQ 信息， COMMAND MUST BE POSITIVE VALUE */
	Short C_MESSAGE = 0x2FFF;
	Short C_MESSAGE_RESP = (short) -0x2FFF;
	
	Short S_SUCCESS = 0;
	Short S_LAWLESS_LOGIN = 1;
	Short S_REPEAT_LOGIN = 2;
	Short S_FAILED = 9;
	Short S_ERROR_ID =10;
	
	/** 取值方法按 JSON 键 c / d / s 命名 */
	Short getC();
	
	Long getD();
	
	Integer getS();
	
}

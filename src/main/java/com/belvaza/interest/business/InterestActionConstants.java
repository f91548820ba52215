/*
 * Holds the string keys shared by senders and receivers of interest-circle broadcasts: ACTION_
 * values name intent actions and ARG_ values name extras. In the shown code JoinCallback sends
 * ACTION_JOIN and LeaveCallback sends ACTION_LEAVE, each carrying the circle id under
 * ARG_INTEREST_ID. Because matching is by exact string, a value must change on both sides at once.
 */
package com.belvaza.interest.business;

/**
 * 兴趣圈相关常量
 */
public class InterestActionConstants {

    /**
     * 异步发布，发布中，失败等
     */
    public static final String ACTION_ASYN_PUBLISH_ADD = "action_interest_asyn_publish_add";
    /**
     * Companions of ACTION_ASYN_PUBLISH_ADD for the later stages of an asynchronous publish;
     * ARG_ASYN_PUBLISH_FAILURE_MSG names the extra for a failure message.
     */
    public static final String ACTION_ASYN_PUBLISH_SUCCESS = "action_interest_asyn_publish_success";
    public static final String ACTION_ASYN_PUBLISH_FAILURE = "action_interest_asyn_publish_failure";
    public static final String ARG_ASYN_PUBLISH_FAILURE_MSG = "arg_interest_asyn_publish_failure_msg";

    /**
     * 更新红点
     */
    public static final String ACTION_MY_RED_DOT_UPDATE = "action_interest_my_red_dot_update";
    

    /**
     * join 加入兴趣圈
     */
    public static final String ACTION_JOIN = "action_interest_join";

    /**
     * 退出兴趣圈
     */
    public static final String ACTION_LEAVE = "action_interest_leave";
    
    /**
     * 修改头像
     */
    public static final String ACTION_MODIFY_HEADER = "action_interest_modify_header";
    /**
     * 修改开关状态
     */
    public static final String ACTION_MODIFY_ONOFF = "action_interest_modify_onoff";
    /**
     * 修改兴趣圈名
     */
    public static final String ACTION_MODIFY_NAME = "action_interest_modify_name";
    /**
     *修改描述
     */
    public static final String ACTION_MODIFY_DEC = "action_interest_modify_dec";
    /**
     * 修改标题
     */
    public static final String ACTION_MODIFY_TITLE = "action_interest_modify_title";
    /**
     * 修改BBS名称
     */
    public static final String ACTION_MODIFY_BBS_NAME = "action_interest_modify_bbs_name";

    /**
     * 帖子置顶
     */
    public static final String ACTION_BBS_TOP = "action_interest_bbs_top";
    /**
     * 帖子取消置顶
     */
    public static final String ACTION_BBS_TOP_CANCEL = "action_interest_bbs_top_cancel";
    /**
     * 删除帖子
     */
    public static final String ACTION_REMOVE_BBS = "action_interest_remove_bbs";
    
    /**
     * 申请通过
     */
    public static final String ACTION_APPLY_AGREE = "action_interest_apply_agree";

    /**
     * 兴趣圈Id
     */
    public static final String ARG_INTEREST_ID = "arg_interest_id";
    /**
     * Further extra keys next to ARG_INTEREST_ID; a receiver only finds a value if the sender used
     * the same constant.
     */
    public static final String ARG_INTEREST_OPEN = "arg_interest_open";
    public static final String ARG_INTEREST_APPLY = "arg_interest_apply";
    public static final String ARG_INTEREST_DATA = "arg_interest_data";
    
    /**
     * 帖子信息
     */
    public static final String ARG_INTEREST_BBS_INFO = "arg_interest_bbs_info";
    /**
     * Pairs with ARG_INTEREST_BBS_INFO as an extra key for a single post.
     */
    public static final String ARG_INTEREST_BBS_ID = "arg_interest_bbs_id";

}

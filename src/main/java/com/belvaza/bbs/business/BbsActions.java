/*
 * Holds three action-name constants, each prefixed action_bbs_, and three argument-key constants,
 * each prefixed arg_bbs_, for use wherever those actions and arguments are sent or read.
 */
package com.belvaza.bbs.business;

public class BbsActions {

    public static final String actionAdmireSuccess = "action_bbs_admire_success";
    public static final String actionShareSuccess = "action_bbs_share_success";
    public static final String actionTopicCardUpdate = "action_bbs_topic_card_update";

    public static final String argBbsId = "arg_bbs_id";
    public static final String argAdmireScore = "arg_bbs_admire_score";
    public static final String argTopicCardData = "arg_bbs_topic_card_data";
}

/*
 * Caches bulletin-board notices in one flat SQLite table, one row per notice, scoped by the login
 * user id. On save, each notice and its optional nested parts (post, comment, reply, like, hot/top
 * entry) are spread over prefixed columns, while the interest, reward and concern parts are stored
 * as fastjson strings. On read, the inner cursor reader rebuilds each row and restores only the
 * nested parts that the stored msg_type calls for. Rows for one user come back newest msg_time
 * first; saveNotices replaces the whole table in one transaction and clearNotices empties it.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsLikeInfo;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.BbsOfficalInfo;
import com.belvaza.rest.entities.notice.BbsRelyInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;
import com.belvaza.rest.entities.notice.ConcernNoticeInfo;
import com.belvaza.rest.entities.notice.InterestNoticeInfo;
import com.belvaza.rest.entities.notice.RewardNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets getDatabase and queryList from BaseDao and keeps no per-user state: the user id is passed
 * into each query and save.
 */
public class BbsNoticeDao extends BaseDao {

    /**
     * Post (share) columns, written only when the notice has a share part but read back on every
     * row whatever its type.
     */
    public static final String COLUMN_BBS_NAME = "bbs_name";
    public static final String COLUMN_BBS_SCHOOL_NAME = "bbs_schoolName";

    public static final String COLUMN_BBS_CONTENT = "bbs_content";

    public static final String COLUMN_BBS_TYPE = "bbs_type";

    public static final String COLUMN_BBS_PHOTOS = "bbs_photos";

    public static final String COLUMN_BBS_TIME = "bbs_time";

    public static final String COLUMN_BBS_REPLY = "bbs_reply";

    public static final String COLUMN_BBS_SEX = "bbs_sex";

    //评论
    public static final String COLUMN_COMMENT_ID = "comment_id";

    /**
     * Comment columns, with comment_id above; transfer reads them for every msg_type except
     * TYPE_LIKE.
     */
    public static final String COLUMN_COMMENT_CUSTOM_AVATAR = "comment_customAvatar";

    public static final String COLUMN_COMMENT_ICON = "comment_icon";

    public static final String COLUMN_COMMENT_USER_ID = "comment_userId";

    public static final String COLUMN_COMMENT_SEX = "comment_sex";

    public static final String COLUMN_COMMENT_NAME = "comment_name";

    public static final String COLUMN_COMMENT_SCHOOL_NAME = "comment_schoolName";

    public static final String COLUMN_COMMENT_CONTENT = "comment_content";

    public static final String COLUMN_COMMENT_TIME = "comment_time";

    public static final String COLUMN_COMMENT_FLOOR = "comment_floor";


    //回复

    public static final String COLUMN_REPLY_ID = "reply_id";

    /**
     * Reply columns, with reply_id above; transfer reads them only for TYPE_REPLY_FIRST and
     * TYPE_REPLY_SECOND.
     */
    public static final String COLUMN_REPLY_USER_ID = "reply_userId";

    public static final String COLUMN_REPLY_NAME = "reply_name";

    public static final String COLUMN_REPLY_CUSTOM_AVATAR = "reply_customAvatar";

    public static final String COLUMN_REPLY_ICON = "reply_icon";

    public static final String COLUMN_REPLY_SEX = "reply_sex";

    public static final String COLUMN_REPLY_SCHOOL_NAME = "reply_schoolName";

    public static final String COLUMN_REPLY_CONTENT = "reply_content";

    public static final String COLUMN_REPLY_TO_USER_ID = "reply_toUserId";

    public static final String COLUMN_REPLY_TO_NAME = "reply_toName";

    public static final String COLUMN_REPLY_TIME = "reply_time";


    //点赞
    public static final String COLUMN_LIKE_CUSTOM_AVATAR = "like_customAvatar";

    /**
     * Like columns, read only for TYPE_LIKE; there is no like id column, so a like is identified
     * only by its user fields.
     */
    public static final String COLUMN_LIKE_ICON = "like_icon";

    public static final String COLUMN_LIKE_NAME = "like_name";

    public static final String COLUMN_LIKE_USER_ID = "like_userId";

    public static final String COLUMN_LIKE_SEX = "like_sex";

    public static final String COLUMN_LIKE_SCHOOL_NAME = "like_schoolName";

    //热门或置顶
    public static final String COLUMN_OFFICIAL_CUSTOM_AVATAR = "offical_customAvatar";

    /**
     * Hot/top columns, read only for the four TYPE_OFFICIAL values; the vip flag is parsed back
     * with Boolean.parseBoolean like the avatar flags.
     */
    public static final String COLUMN_OFFICIAL_ICON = "offical_icon";

    public static final String COLUMN_OFFICIAL_VIP = "offical_vip";

    public static final String COLUMN_OFFICIAL_NAME = "offical_name";

    public static final String COLUMN_OFFICIAL_USER_ID = "offical_userId";


    public static final String COLUMN_OFFICIAL_SEX = "offical_sex";

    public static final String COLUMN_OFFICIAL_SCHOOL_NAME = "offical_schoolName";

    public static final String COLUMN_OFFICIAL_MESSAGE = "offical_message";

    //圈内的推荐和官方
    public static final String COLUMN_INTEREST_MESSAGE = "interest_message";

    //通知被打赏的消息
    public static final String COLUMN_REWARD_MESSAGE = "reward_message";

    //通知被关注的消息
    public static final String COLUMN_CONCERN_MESSAGE = "concern_message";

    //主表字段
    public static final String TABLE_MSG_BBS = "msg_bbs";

    /**
     * Holds the userId passed to saveNotices and is the only filter in QUERY_ALL_BY_USER.
     */
    public static final String COLUMN_LOGIN_USER_ID = "login_user_id";

    public static final String COLUMN_MSG_ID = "msg_id";

    /**
     * Decides which nested parts transfer rebuilds; compared against the TYPE_ values below.
     */
    public static final String COLUMN_MSG_TYPE = "msg_type";

    /**
     * Read back as a long and used for the descending sort in QUERY_ALL_BY_USER.
     */
    public static final String COLUMN_MSG_TIME = "msg_time";

    public static final String COLUMN_MSG_STATE = "msg_state";

    //动态属性
    public static final String COLUMN_BBS_ID = "bbs_id";

    public static final String COLUMN_BBS_USER_ID = "bbs_userId";

    public static final String COLUMN_BBS_CUSTOM_AVATAR = "bbs_customAvatar";

    public static final String COLUMN_BBS_ICON = "bbs_icon";

    /**
     * Values stored in msg_type. Types 4 to 6 have no name here; a row with such a type, like
     * TYPE_NONE, gets back only its post and comment parts, since no other branch in transfer
     * matches.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_REPLY_FIRST = 1;
    public static int TYPE_REPLY_SECOND = 2;
    public static int TYPE_LIKE = 3;
    /**
     * Types 7 to 10 all restore the same hot/top part; none of the four is treated differently
     * from the others.
     */
    public static int TYPE_OFFICIAL_1 = 7;
    public static int TYPE_OFFICIAL_2 = 8;
    public static int TYPE_OFFICIAL_3 = 9;
    public static int TYPE_OFFICIAL_4 = 10;
    /**
     * Types 11 to 14 all restore the circle message from the interest JSON column.
     */
    public static int TYPE_INTEREST_1 = 11;
    public static int TYPE_INTEREST_2 = 12;
    public static int TYPE_INTEREST_3 = 13;
    public static int TYPE_INTEREST_4 = 14;
    /**
     * Reward (15) and concern (16) each restore one part from its own JSON column.
     */
    public static int TYPE_REWARD = 15;
    public static int TYPE_CONCERN = 16;


    /**
     * One placeholder, bound to the user id as a string; rows come back newest msg_time first.
     */
    private static String QUERY_ALL_BY_USER = "select * from " + TABLE_MSG_BBS + " where " + COLUMN_LOGIN_USER_ID + "=? order by " + COLUMN_MSG_TIME + " desc";

    /**
     * Builds one row for userId. Each nested part is written only when it is non-null, so the
     * columns of an absent part are left out of the insert. msg_type is copied as given and is not
     * checked against which parts are present.
     */
    private ContentValues toContentValues(BbsNoticeInfo bbsNoticeInfo, long userId) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_LOGIN_USER_ID, userId);
        values.put(COLUMN_MSG_ID, bbsNoticeInfo.getId());
        values.put(COLUMN_MSG_TYPE, bbsNoticeInfo.getType());
        values.put(COLUMN_MSG_TIME, bbsNoticeInfo.getTime());
        values.put(COLUMN_MSG_STATE, bbsNoticeInfo.getState());

        // Share fields use the bbs_ prefix.
        BbsShareInfo shareInfo = bbsNoticeInfo.getShare();
        if (shareInfo != null) {
            values.put(COLUMN_BBS_ID, shareInfo.getId());
            values.put(COLUMN_BBS_USER_ID, shareInfo.getUserId());
            values.put(COLUMN_BBS_CUSTOM_AVATAR, shareInfo.getCustomAvatar());
            values.put(COLUMN_BBS_ICON, shareInfo.getIcon());
            values.put(COLUMN_BBS_NAME, shareInfo.getName());
            values.put(COLUMN_BBS_SCHOOL_NAME, shareInfo.getSchoolName());
            values.put(COLUMN_BBS_CONTENT, shareInfo.getContent());
            values.put(COLUMN_BBS_TYPE, shareInfo.getType());
            // Leaving the key out when photos is null keeps the column out of the insert instead
            // of writing an explicit null.
            if (shareInfo.getPhotos() != null) {
                values.put(COLUMN_BBS_PHOTOS, shareInfo.getPhotos());
            }
            values.put(COLUMN_BBS_TIME, shareInfo.getTime());
            values.put(COLUMN_BBS_REPLY, shareInfo.getReply());
            values.put(COLUMN_BBS_SEX, shareInfo.getSex());
        }
        BbsCommentInfo commentInfo = bbsNoticeInfo.getComment();
        if (commentInfo != null) {
            values.put(COLUMN_COMMENT_ID, commentInfo.getId());
            values.put(COLUMN_COMMENT_USER_ID, commentInfo.getUserId());
            values.put(COLUMN_COMMENT_CUSTOM_AVATAR, commentInfo.getCustomAvatar());
            values.put(COLUMN_COMMENT_ICON, commentInfo.getIcon());
            values.put(COLUMN_COMMENT_NAME, commentInfo.getName());
            values.put(COLUMN_COMMENT_SCHOOL_NAME, commentInfo.getSchoolName());
            values.put(COLUMN_COMMENT_CONTENT, commentInfo.getContent());
            values.put(COLUMN_COMMENT_FLOOR, commentInfo.getFloor());
            values.put(COLUMN_COMMENT_TIME, commentInfo.getTime());
            values.put(COLUMN_COMMENT_SEX, commentInfo.getSex());

        }


        BbsRelyInfo relyInfo = bbsNoticeInfo.getReply();
        if (relyInfo != null) {
            values.put(COLUMN_REPLY_ID, relyInfo.getId());
            values.put(COLUMN_REPLY_USER_ID, relyInfo.getUserId());
            values.put(COLUMN_REPLY_CUSTOM_AVATAR, relyInfo.getCustomAvatar());
            values.put(COLUMN_REPLY_ICON, relyInfo.getIcon());
            values.put(COLUMN_REPLY_NAME, relyInfo.getName());
            values.put(COLUMN_REPLY_SCHOOL_NAME, relyInfo.getSchoolName());
            values.put(COLUMN_REPLY_CONTENT, relyInfo.getContent());
            values.put(COLUMN_REPLY_TO_USER_ID, relyInfo.getToUserId());
            values.put(COLUMN_REPLY_TO_NAME, relyInfo.getToName());
            values.put(COLUMN_REPLY_TIME, relyInfo.getTime());
            values.put(COLUMN_REPLY_SEX, relyInfo.getSex());
        }
        // No id is written for a like, matching the absence of a like id column.
        BbsLikeInfo likeInfo = bbsNoticeInfo.getLike();
        if (likeInfo != null) {
            values.put(COLUMN_LIKE_USER_ID, likeInfo.getUserId());
            values.put(COLUMN_LIKE_CUSTOM_AVATAR, likeInfo.getCustomAvatar());
            values.put(COLUMN_LIKE_ICON, likeInfo.getIcon());
            values.put(COLUMN_LIKE_NAME, likeInfo.getName());
            values.put(COLUMN_LIKE_SCHOOL_NAME, likeInfo.getSchoolName());
            values.put(COLUMN_LIKE_SEX, likeInfo.getSex());
        }
        BbsOfficalInfo bbsOfficalInfo = bbsNoticeInfo.getHotAndTop();
        if (bbsOfficalInfo != null) {
            values.put(COLUMN_OFFICIAL_CUSTOM_AVATAR, bbsOfficalInfo.getCustomAvatar());
            values.put(COLUMN_OFFICIAL_ICON, bbsOfficalInfo.getIcon());
            values.put(COLUMN_OFFICIAL_VIP, bbsOfficalInfo.getVip());
            values.put(COLUMN_OFFICIAL_NAME, bbsOfficalInfo.getName());
            values.put(COLUMN_OFFICIAL_USER_ID, bbsOfficalInfo.getUserId());
            values.put(COLUMN_OFFICIAL_SEX, bbsOfficalInfo.getSex());
            values.put(COLUMN_OFFICIAL_SCHOOL_NAME, bbsOfficalInfo.getSchoolName());
            values.put(COLUMN_OFFICIAL_MESSAGE, bbsOfficalInfo.getMessage());
        }
        // These three parts are serialized whole with fastjson rather than spread over columns;
        // transfer parses each back with the same class.
        InterestNoticeInfo circleBbsInfo = bbsNoticeInfo.getCircleMess();
        if (circleBbsInfo != null) {
            String interestMessage = JSON.toJSONString(circleBbsInfo);
            values.put(COLUMN_INTEREST_MESSAGE, interestMessage);

        }
        RewardNoticeInfo rewardNoticeInfo = bbsNoticeInfo.getReward();
        if (rewardNoticeInfo != null) {
            String rewardMessage = JSON.toJSONString(rewardNoticeInfo);
            values.put(COLUMN_REWARD_MESSAGE, rewardMessage);

        }
        ConcernNoticeInfo concernNoticeInfo = bbsNoticeInfo.getConcern();
        if (concernNoticeInfo != null) {
            String rewardMessage = JSON.toJSONString(concernNoticeInfo);
            values.put(COLUMN_CONCERN_MESSAGE, rewardMessage);

        }
        return values;
    }

    /**
     * Turns the cursor's current row into a notice; it never moves the cursor, so the caller owns
     * iteration and closing.
     */
    private class NoticeCursorReader implements CursorTransferable<BbsNoticeInfo> {

        @Override
        public BbsNoticeInfo transfer(Cursor cursor) {

            BbsNoticeInfo bbsNoticeInfo = new BbsNoticeInfo();
            // Every column read here must exist in the table, since getColumnIndex returns -1 for
            // an unknown name and reading index -1 fails.
            bbsNoticeInfo.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_MSG_ID)));
            bbsNoticeInfo.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_MSG_TYPE)));
            bbsNoticeInfo.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_MSG_TIME)));

            // Boolean.parseBoolean yields true only for the text "true" in any case; null or any
            // other stored text reads as false.
            Boolean state = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_MSG_STATE)));
            bbsNoticeInfo.setState(state);

            // A share object is built for every row, even one saved without a share part; its
            // fields then come from columns the insert left out.
            BbsShareInfo bbsShareInfo = new BbsShareInfo();

            bbsShareInfo.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_BBS_ID)));
            bbsShareInfo.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_CONTENT)));
            bbsShareInfo.setPhotos(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_PHOTOS)));
            bbsShareInfo.setReply(cursor.getLong(cursor.getColumnIndex(COLUMN_BBS_REPLY)));
            bbsShareInfo.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_BBS_TYPE)));
            // The post time is kept as text, unlike msg_time, which is read as a long.
            bbsShareInfo.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_TIME)));

            bbsShareInfo.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_BBS_USER_ID)));
            bbsShareInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_NAME)));
            bbsShareInfo.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_SEX)));
            bbsShareInfo.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_SCHOOL_NAME)));
            Boolean customAvatar = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_CUSTOM_AVATAR)));
            bbsShareInfo.setCustomAvatar(customAvatar);
            bbsShareInfo.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_BBS_ICON)));

            bbsNoticeInfo.setShare(bbsShareInfo);
            // Example: type 1 restores post, comment and reply; type 3 restores post and like
            // only; type 15 restores post, comment and the reward JSON.
            int type = cursor.getInt(cursor.getColumnIndex(COLUMN_MSG_TYPE));

            // Runs for every type except TYPE_LIKE, including official, interest, reward and
            // concern rows, filling the comment from whatever those columns hold.
            if (type != TYPE_LIKE) {
                BbsCommentInfo commentInfo = new BbsCommentInfo();
                commentInfo.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_COMMENT_ID)));
                commentInfo.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_CONTENT)));
                commentInfo.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_TIME)));
                commentInfo.setFloor(cursor.getInt(cursor.getColumnIndex(COLUMN_COMMENT_FLOOR)));

                commentInfo.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_COMMENT_USER_ID)));
                commentInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_NAME)));
                commentInfo.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_SEX)));
                commentInfo.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_SCHOOL_NAME)));
                Boolean customAvatarComment = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_CUSTOM_AVATAR)));
                commentInfo.setCustomAvatar(customAvatarComment);
                commentInfo.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_ICON)));

                bbsNoticeInfo.setComment(commentInfo);
            }

            //回复
            if (type == TYPE_REPLY_FIRST || type == TYPE_REPLY_SECOND) {

                // Added on top of the comment part for both reply types.
                BbsRelyInfo replyInfo = new BbsRelyInfo();
                replyInfo.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_REPLY_ID)));
                replyInfo.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_CONTENT)));
                replyInfo.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_TIME)));

                replyInfo.setToUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_REPLY_TO_USER_ID)));
                replyInfo.setToName(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_TO_NAME)));
                replyInfo.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_REPLY_USER_ID)));
                replyInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_NAME)));
                replyInfo.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_SEX)));
                replyInfo.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_SCHOOL_NAME)));
                Boolean customAvatarReply = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_CUSTOM_AVATAR)));
                replyInfo.setCustomAvatar(customAvatarReply);
                replyInfo.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_REPLY_ICON)));

                bbsNoticeInfo.setReply(replyInfo);

            }
            //点赞
            if (type == TYPE_LIKE) {
                // The only branch that runs for type 3 apart from the post part, since the comment
                // branch is skipped for likes.
                BbsLikeInfo likeInfo = new BbsLikeInfo();
                likeInfo.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_LIKE_USER_ID)));
                likeInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_LIKE_NAME)));
                likeInfo.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_LIKE_SEX)));
                likeInfo.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_LIKE_SCHOOL_NAME)));
                Boolean customAvatarLike = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_LIKE_CUSTOM_AVATAR)));
                likeInfo.setCustomAvatar(customAvatarLike);
                likeInfo.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_LIKE_ICON)));

                bbsNoticeInfo.setLike(likeInfo);
            }

            //热门或者置顶
            if (type == TYPE_OFFICIAL_1 || type == TYPE_OFFICIAL_2 || type == TYPE_OFFICIAL_3 || type == TYPE_OFFICIAL_4) {

                // Same fields for all four official types; the message column is plain text, not
                // JSON.
                BbsOfficalInfo officalInfo = new BbsOfficalInfo();
                Boolean customAvatarOffical = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_CUSTOM_AVATAR)));
                officalInfo.setCustomAvatar(customAvatarOffical);
                officalInfo.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_ICON)));
                Boolean vip = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_VIP)));
                officalInfo.setVip(vip);
                officalInfo.setName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_NAME)));
                officalInfo.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_OFFICIAL_USER_ID)));
                officalInfo.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_SEX)));
                officalInfo.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_SCHOOL_NAME)));
                officalInfo.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_OFFICIAL_MESSAGE)));

                bbsNoticeInfo.setHotAndTop(officalInfo);
            }

            //圈内的推荐和官方
            if (type == TYPE_INTEREST_2 || type == TYPE_INTEREST_1 || type == TYPE_INTEREST_4 || type == TYPE_INTEREST_3) {
                // An empty or null column leaves circleMess unset rather than parsing; the same
                // guard applies to reward and concern below.
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_INTEREST_MESSAGE));
                if (!TextUtils.isEmpty(json)) {
                    bbsNoticeInfo.setCircleMess(JSON.parseObject(json, InterestNoticeInfo.class));
                }
            }
            //打赏
            if (type == TYPE_REWARD) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_REWARD_MESSAGE));
                if (!TextUtils.isEmpty(json)) {
                    RewardNoticeInfo noticeInfo = JSON.parseObject(json, RewardNoticeInfo.class);
                    bbsNoticeInfo.setReward(noticeInfo);
                }
            }
            //关注时
            if (type == TYPE_CONCERN) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_CONCERN_MESSAGE));
                if (!TextUtils.isEmpty(json)) {
                    ConcernNoticeInfo noticeInfo = JSON.parseObject(json, ConcernNoticeInfo.class);
                    bbsNoticeInfo.setConcern(noticeInfo);
                }
            }
            return bbsNoticeInfo;

        }

    }

    /**
     * The reader has no fields, so one instance serves every query.
     */
    private NoticeCursorReader cursorReader = new NoticeCursorReader();

    /**
     * Returns the list handed to queryList, so it is empty rather than null when nothing is added.
     */
    public List<BbsNoticeInfo> queryNotices(long userId) {
        List<BbsNoticeInfo> bbsNoticeInfoList = new ArrayList<BbsNoticeInfo>();
        // The user id fills the single placeholder of QUERY_ALL_BY_USER.
        queryList(QUERY_ALL_BY_USER, bbsNoticeInfoList, cursorReader, new String[]{String.valueOf(userId)});
        return bbsNoticeInfoList;
    }

    public void saveNotices(long userId, List<BbsNoticeInfo> msgList) {
        SQLiteDatabase database = this.getDatabase();
        database.beginTransaction();
        // A null where clause removes every row in the table, for all users, not only rows for
        // userId.
        database.delete(TABLE_MSG_BBS, null, null);
        for (BbsNoticeInfo noticeInfo : msgList) {
            ContentValues values = toContentValues(noticeInfo, userId);
            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so a
            // failed row is skipped and the loop continues.
            database.insert(TABLE_MSG_BBS, null, values);
        }
        // Marking success before endTransaction makes it commit the delete and inserts together;
        // without this call endTransaction rolls them all back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Empties the table for every user and returns what delete reports.
     */
    public int clearNotices() {
        return getDatabase().delete(TABLE_MSG_BBS, null, null);
    }
}

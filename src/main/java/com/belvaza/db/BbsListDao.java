/*
 * Caches forum list entries in SQLite, keyed by the viewer's own id and a segment type, and
 * restores them as BbsInfoResult objects. saveBbsList replaces one (selfId, segment) slice and its
 * like rows through LikeListDao in a single transaction. queryBbsList reads the slice back through
 * BbsInfoCursor. The like data is flattened into two columns, and the topic list is stored as
 * fastjson text.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.rest.entities.bbs.LikeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流版列表数据接口
 */
public class BbsListDao extends BaseDao {

	public static final String TABLE_NAME = "table_bbs_list_info";

	/**
	 * saveBbsList hands this helper the transaction's database handle, so its deletes and inserts
	 * use the same connection as this class's own writes.
	 */
	private LikeListDao likeDao = new LikeListDao();

	/**
	 * These values go into COLUMN_SEGMENT_TYPE; together with the self id they pick out one cached
	 * list.
	 */
	public static final String TYPE_HOT = "hot";
	public static final String TYPE_SCHOOL = "school";
	public static final String TYPE_ALL = "all";

	// =================================key=========================
	public static final String COLUMN_SELF_ID = "colum_selfId";
	public static final String COLUMN_USER_ID = "colum_userId";
	public static final String COLUMN_SHARE_ID = "colum_shareId";
	public static final String COLUMN_CUSTOM_AVATAR = "colum_customAvatar";
	public static final String COLUMN_ICON = "colum_icon";
	public static final String COLUMN_NAME = "colum_name";
	public static final String COLUMN_SCHOOL_NAME = "colum_schoolNmae";
	public static final String COLUMN_CONTENT = "colum_content";
	public static final String COLUMN_PHOTOS_PATH = "colum_photosPath";
	public static final String COLUMN_PHOTOS = "colum_photos";
	public static final String COLUMN_PHOTO_SIZE = "colum_photo_size";
	public static final String COLUMN_THUMBNAILS = "colum_thumbnails";
	public static final String COLUMN_TIME = "colum_time";
	public static final String COLUMN_REPLY = "colum_reply";
	public static final String COLUMN_SEX = "colum_sex";

	/**
	 * Both columns are copied from bbs.getLikeList(), not from the entity itself.
	 */
	public static final String COLUMN_IS_LIKE = "colum_isLike";
	public static final String COLUMN_TOTAL_COUNT = "colum_totalCount";

	public static final String COLUMN_TYPE = "colum_type";
	public static final String COLUMN_SEGMENT_TYPE = "colum_segmentType";//TYPE_HOT、TYPE_SCHOOL、TYPE_ALL
	/**
	 * Holds the topic list serialized to JSON text by toContentValues.
	 */
	public static final String COLUMN_TOPIC = "colum_topic";

	
	/**
	 * 按自己的ID和分类查询
	 */
	public static final String SELECT_BY_SELF_AND_SEGMENT = "select * from " + TABLE_NAME + " where " + COLUMN_SELF_ID + "=? and "
			+ COLUMN_SEGMENT_TYPE + "=?";
	 

	/**
	 * @param selfId
	 *            自己的ID
	 */
	public List<BbsInfoResult> queryBbsList(long selfId, String segmentType) {
		List<BbsInfoResult> bbsList = new ArrayList<BbsInfoResult>();
		// The order must match the two placeholders, self id first: selfId 42 with "hot" gives
		// ["42", "hot"].
		String[] args = { String.valueOf(selfId), segmentType };
		// The list returned is the one handed to queryList, with BbsInfoCursor as the row
		// converter.
		queryList(SELECT_BY_SELF_AND_SEGMENT, bbsList, new BbsInfoCursor(), args);

		return bbsList;
	}

	/**
	 * 保存交流版列表至数据库中
	 * 
	 * @param selfId
	 *            自己的ID
	 */
	public void saveBbsList(long selfId, List<BbsInfoResult> bbsList, String segmentType) {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		// Deleting first makes the save a full replacement of this slice; saving "hot" for self 42
		// leaves 42's "school" rows untouched. An empty bbsList just clears the slice.
		db.delete(TABLE_NAME, COLUMN_SELF_ID + "=? and " + COLUMN_SEGMENT_TYPE + "=?", new String[] { String.valueOf(selfId), segmentType });
		// Like rows for the same self id and segment are cleared in the same way.
		likeDao.deleteBySelfIdAndType(selfId, segmentType, db);
		for (BbsInfoResult bbs : bbsList) {
			db.insert(TABLE_NAME, null, toContentValues(bbs, selfId, segmentType));

			// getLikeList() is dereferenced here and in toContentValues, so every entry must carry
			// a non-null like result.
			likeDao.insertLikes(selfId, bbs.getId(), segmentType, bbs.getLikeList().getRows(), db);
		}
		// Marking success before endTransaction commits the delete and every insert together.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * @return 返回0则为没有删除任何记录
	 */
	public int deleteAll() {
		// Clears every user and segment, but unlike saveBbsList it leaves the like rows held by
		// likeDao.
		return getDatabase().delete(TABLE_NAME, null, null);
	}

	/**
	 * @param selfId
	 *            自己的ID
	 * @param segmentType
	 *            热门/全部/学校
	 * @return 返回0则为没有删除的记录
	 */
	public int deleteBySelfAndSegment(long selfId, String segmentType) {
		// Removes only list rows; like rows for the same key stay in place.
		return getDatabase().delete(
				TABLE_NAME,
				COLUMN_SELF_ID + "=? and " + COLUMN_SEGMENT_TYPE + "=?", new String[] { String.valueOf(selfId), segmentType });
	}

	/**
	 * selfId and segmentType come from the caller rather than the entity, so one entity can be
	 * cached under several segments.
	 */
	private ContentValues toContentValues(BbsInfoResult bbs, long selfId, String segmentType) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_SELF_ID, selfId);
		values.put(COLUMN_USER_ID, bbs.getUserId());
		values.put(COLUMN_SHARE_ID, bbs.getId());
		values.put(COLUMN_CUSTOM_AVATAR, bbs.getCustomAvatar());
		values.put(COLUMN_ICON, bbs.getIcon());
		values.put(COLUMN_NAME, bbs.getName());
		values.put(COLUMN_SCHOOL_NAME, bbs.getSchoolName());
		values.put(COLUMN_CONTENT, bbs.getContent());
		values.put(COLUMN_PHOTOS_PATH, bbs.getPhotosPath());
		values.put(COLUMN_PHOTOS, bbs.getPhotos());
		values.put(COLUMN_PHOTO_SIZE, bbs.getPhotosSize());
		values.put(COLUMN_THUMBNAILS, bbs.getThumbnails());
		values.put(COLUMN_TIME, bbs.getTime());
		values.put(COLUMN_REPLY, bbs.getReply());
		values.put(COLUMN_SEX, bbs.getSex());

		values.put(COLUMN_IS_LIKE, bbs.getLikeList().getIsLike());
		values.put(COLUMN_TOTAL_COUNT, bbs.getLikeList().getTotalCount());

		values.put(COLUMN_TYPE, bbs.getType());
		values.put(COLUMN_SEGMENT_TYPE, segmentType);
		values.put(COLUMN_TOPIC, JSON.toJSONString(bbs.getTopic()));
		return values;
	}

	/**
	 * Rebuilds one entity from the current cursor row, looking each column up by name.
	 */
	private class BbsInfoCursor implements CursorTransferable<BbsInfoResult> {

		@Override
		public BbsInfoResult transfer(Cursor cursor) {
			BbsInfoResult bbs = new BbsInfoResult();
			bbs.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID)));
			bbs.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_SHARE_ID)));
			bbs.setCustomAvatar(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOM_AVATAR))));
			bbs.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
			bbs.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
			bbs.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
			bbs.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
			bbs.setPhotosPath(cursor.getString(cursor.getColumnIndex(COLUMN_PHOTOS_PATH)));
			bbs.setPhotos(cursor.getString(cursor.getColumnIndex(COLUMN_PHOTOS)));
			bbs.setPhotosSize(cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_SIZE)));
			bbs.setThumbnails(cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAILS)));
			bbs.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
			bbs.setReply(cursor.getLong(cursor.getColumnIndex(COLUMN_REPLY)));
			bbs.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_SEX)));
			bbs.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
			
			// Only the flag and the total count are restored; the like rows saved through likeDao
			// are not attached here.
			LikeResult like = new LikeResult();
			like.setIsLike(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_IS_LIKE))));
			like.setTotalCount(cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL_COUNT)));
			bbs.setLikeList(like);
			
			// Reverses the JSON.toJSONString call in toContentValues to rebuild the typed topic
			// list.
			List<BbsTopicInfo> topics = JSON.parseArray(cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC)), BbsTopicInfo.class);
			bbs.setTopic(topics);
			return bbs;
		}

	}

}

package com.beldatix.mobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvaza.basebusiness.dao.LoginUserDao;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.db.BbsListDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.LikeListDao;
import com.belvaza.db.StudentDao;
import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.ecard.schoolcache.SchoolDao;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.bbs.LikeResult;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ChatMsgCenterBean;
import com.drarara.mobile.ncp.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's DAOs store and read back through the real DatabaseHolder, whose schema comes from the
 * asset script beldatix-mobile.sql (DatabaseCreator / AssetScriptParser / SegmentReader).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHolderTest {

    @Test
    public void loginUserDaoStoresTheUserOfThisPhone() {
        LoginUserDao dao = new LoginUserDao();
        LoginUserInfo user = new LoginUserInfo();
        user.setId(7L);
        user.setMobile("13900000007");
        user.setUserpicurl("http://pic/7.jpg");
        assertTrue(dao.saveUser(user) > 0);
        user.setUserpicurl("http://pic/7b.jpg");
        assertEquals(1, dao.updateUser(user));

        LoginUserInfo read = dao.findByMobile("13900000007");
        assertEquals(Long.valueOf(7L), read.getId());
        assertEquals("http://pic/7b.jpg", read.getUserpicurl());
    }

    @Test
    public void ecardSchoolCacheKeepsOpenedSchoolsAndFindsThemByPinyin() {
        SchoolDao dao = new SchoolDao();
        dao.deleteAllSchools();
        dao.saveSchools(Arrays.asList(school(11, "北方大学", "beifangdaxue", true),
                school(12, "南方学院", "nanfangxueyuan", false)));
        dao.saveSchools(Arrays.asList(school(11, "北方大学", "beifangdaxue", true)));   // same id again: replaced

        List<SchoolInfo> opened = dao.getAllSchools();
        assertEquals(1, opened.size());
        assertEquals(11, opened.get(0).getId());
        assertEquals("北方大学", opened.get(0).getSchoolname());
        assertEquals(1, dao.searchSchools("beifang").size());
        assertEquals(0, dao.searchSchools("nanfang").size());
    }

    @Test
    public void bbsListDaoKeepsOneSegmentWithItsLikes() {
        BbsListDao dao = new BbsListDao();
        BbsInfoResult post = new BbsInfoResult();
        post.setId(501);
        post.setName("张三");
        post.setContent("第一帖");
        post.setReply(3L);
        LikeListItem like = new LikeListItem();
        like.setUserId(9L);
        like.setIcon("i9");
        LikeResult likes = new LikeResult();
        likes.setTotalCount(1);
        likes.setRows(new ArrayList<LikeListItem>(Arrays.asList(like)));
        post.setLikeList(likes);

        dao.saveBbsList(1L, Arrays.asList(post), BbsListDao.TYPE_HOT);
        dao.saveBbsList(1L, Arrays.asList(post), BbsListDao.TYPE_HOT);   // a refresh replaces, not adds

        List<BbsInfoResult> read = dao.queryBbsList(1L, BbsListDao.TYPE_HOT);
        assertEquals(1, read.size());
        assertEquals(501, read.get(0).getId());
        assertEquals("第一帖", read.get(0).getContent());
        assertEquals(Long.valueOf(3L), read.get(0).getReply());
        assertEquals(1, read.get(0).getLikeList().getTotalCount());
        List<LikeListItem> likers = new LikeListDao().queryLikes(1L, 501L, BbsListDao.TYPE_HOT);
        assertEquals(1, likers.size());
        assertEquals("i9", likers.get(0).getIcon());
        assertEquals(0, dao.queryBbsList(1L, BbsListDao.TYPE_SCHOOL).size());
    }

    @Test
    public void chatMessageDaoCountsUnreadUntilTheConversationIsRead() {
        ChatMessageDao dao = new ChatMessageDao();
        dao.saveNewMessage(20L, 10L, "小明", "你好");      // sent by 20 to 10, unread
        dao.saveNewMessage(20L, 10L, "小明", "在吗");
        assertEquals(2, dao.countUnreadMessages(10L, 20L));
        UserInfo sender = new UserInfo();
        sender.setID(20L);
        sender.setStuId("20");
        sender.setName("小明");
        new StudentDao().insert(sender, 5L, 10L);
        List<ChatMsgCenterBean> center = dao.getPrivateMessageCenter(10L);   // joins the messages to t_student
        assertEquals(1, center.size());
        assertEquals("小明", center.get(0).getName());
        assertEquals(2, center.get(0).getCount());

        List<ChatMessageInfo> read = dao.readConversation(10L, 20L, 0);
        assertTrue(read.size() >= 2);
        assertEquals(0, dao.countUnreadMessages(10L, 20L));
    }

    private static SchoolInfo school(long id, String name, String pinyin, boolean opened) {
        SchoolInfo s = new SchoolInfo();
        s.setId(id);
        s.setSchoolname(name);
        s.setAreaCode("0571");
        s.setJianpin(pinyin.substring(0, 2));
        s.setPinyin(pinyin);
        s.setIndex(pinyin.substring(0, 1).toUpperCase());
        s.setEnable(opened);
        return s;
    }
}

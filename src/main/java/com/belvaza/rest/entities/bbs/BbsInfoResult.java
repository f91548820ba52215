/*
 * Carries one post's details as the parse target of BbsInfoResponseData: plain fields with getters
 * and setters that fastjson fills from the response keys. Five derived getters (getDate, getMonth,
 * getYear, getIntTime and getTimeStamp) store nothing and recompute from the raw time string
 * through BbsDateUtil on every call, so setTime changes all of their results. Because they are
 * get-prefixed, a getter-based serializer would also run them.
 */
package com.belvaza.rest.entities.bbs;

import com.belvaza.bbs.business.BbsDateUtil;
import com.belvaza.bbs.model.AdmireResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so LikeResult, AdmireResult, LinkCardInfo and BbsTopicInfo must
 * themselves be serializable whenever those fields are non-null, or serializing an instance fails.
 */
public class BbsInfoResult implements Serializable{
    /**
     * Fixed version id; keeping it unchanged lets streams written before a compatible field change
     * still deserialize.
     */
    private static final long serialVersionUID = -1078699777181088674L;
    
    private long id; // 帖子ID
    private long userId; // 用户ID
    private long customId; // 用户自定义ID
    private long circleId; // 圈子ID
    private String name; // 用户姓名
    private String content; // 帖子内容
    private String sex; // 用户性别
    private String time; // 发帖时间
    private int allTop; // 圈子置顶 1->置顶标志
    private int hotTop; // 热帖置顶 1->置顶标志
    private int schoolTop; // 置顶问答 1->置顶标志
    private String updateTime; // 转发时间
    private long shareCount; // 分享次数
    private String expressId; // 表情信息
    private String photos;
    private String circleName; // 圈子名称
    private String photosPath;
    private long customerId;
    /**
     * Boxed Long, unlike the primitive counts, so it stays null when no floor is set, and unboxing
     * it without a check throws NullPointerException.
     */
    private Long floor; // 贴的楼层数
    private  int type; // 帖子类型
    private long likeId;
    private String schoolName; // 所在学校
    private String icon; // 用户头像
    private String thumbnails; // 图片地址
    /**
     * Typed as ArrayList rather than List, so any list assigned through setImagePath must be an
     * ArrayList.
     */
    private ArrayList<String> imagePath; // 图片路径列表
    private boolean enable; // 是否可用
    private String topicString; // 话题
    private boolean customAvatar; // 是否自定义头像
    /**
     * Boxed Boolean with no initial value, so getVip returns null until set; BbsReplaySubItemInfo
     * instead keeps vip as a primitive that defaults to false.
     */
    private Boolean vip; 
    private String imageWidthHeight; // 图片宽高
    private String photosSize;//图片尺寸 多个原图片尺寸
    private String oneImageSize;// 单张图片时 原图大小
    private int seeScope; // 可见范围

    private int concern; // 0未关注 1已关注
    private long score;// 悬赏获得的分数
    /**
     * The explicit false here and on the next two fields equals Java's default; each is read
     * through a getIs-prefixed getter and written through a setIs-prefixed setter.
     */
    private boolean isFollowPost = false; // 是否跟帖，默认发帖
    private boolean isAdmin = false;//是否是超级管理员或者管理员
    private boolean isShieldWhite = false  ;// 是否在某个圈子禁言
    
	/**
	 * These three async fields have no explicit initial values, so they start as false, false and
	 * null.
	 */
	private boolean isAsyncPublishBbs;//是否正在异步发布中
	private boolean isAsyncPublishFailed;//是否异步发布失败
	private String asyncPublishFailesMsg;//异步发布，失败原因
	
    private boolean reward;//是否悬赏
    /**
     * Boxed like floor, so it can be null and needs a check before unboxing.
     */
    private Long reply;// 帖子回复数
    /**
     * Starts as an empty LikeResult, so getLikeList returns a non-null object until setLikeList is
     * called with null.
     */
    private LikeResult likeList = new LikeResult();
    /**
     * Stays null until setRewardObj is called; unlike likeList, it has no default.
     */
    private AdmireResult rewardObj;//打赏列表
    /**
     * Parsed topic entries; topicString above is a separate String field, and this class derives
     * neither from the other.
     */
    private List<BbsTopicInfo> topic;
    /**
     * 分享出来的圈子卡片
     */
    private LinkCardInfo linkCard;
    
    
    
    
    public int getAllTop() {
        return allTop;
    }
    public String getAsyncPublishFailesMsg() {
        return asyncPublishFailesMsg;
    }
    
    public long getCircleId() {
        return circleId;
    }
    
    public String getCircleName() {
        return circleName;
    }
    
    public int getConcern() {
        return concern;
    }
    
    public String getContent() {
        return content;
    }
    /**
     * Boolean getter named with get rather than is; the field itself is a primitive that defaults
     * to false.
     */
    public boolean getCustomAvatar() {
        return customAvatar;
    }
    
    public long getCustomId() {
        return customId;
    }
    
    public long getCustomerId() {
        return customerId;
    }
    
    /**
     * Calls BbsDateUtil.parseDay on the raw time on each call with nothing cached, so whatever
     * that method does with a null or odd time string is what this returns.
     */
    public int getDate(){
    	return BbsDateUtil.parseDay(time);
    }
    
    public String getExpressId() {
        return expressId;
    }
    
    public Long getFloor() {
        return floor;
    }
    
    public int getHotTop() {
        return hotTop;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public long getId() {
        return id;
    }
    
    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object's
     * list.
     */
    public ArrayList<String> getImagePath() {
    	return imagePath;
    }
    
    public String getImageWidthHeight() {
        return imageWidthHeight;
    }
    
    /**
     * Formats the raw time through BbsDateUtil.formatIntTime on every call, while getTime returns
     * the stored string unchanged.
     */
    public String getIntTime(){
      return BbsDateUtil.formatIntTime(time);
    }
    
    public boolean getIsAdmin() {
        return isAdmin;
    }
    
    public boolean getIsFollowPost() {
        return isFollowPost;
    }

    public boolean getIsShieldWhite() {
        return isShieldWhite;
    }
    
    public long getLikeId() {
        return likeId;
    }
    
    public LikeResult getLikeList() {
		return likeList;
	}
    
    public LinkCardInfo getLinkCard() {
		return linkCard;
	}
    
    /**
     * Same pattern as getDate, delegating to BbsDateUtil.parseMonth.
     */
    public int getMonth(){
    	return BbsDateUtil.parseMonth(time);
    }
    
    public String getName() {
        return name;
    }
    
    public String getOneImageSize() {
        return oneImageSize;
    }
    public String getPhotos() {
        return photos;
    }
    public String getPhotosPath() {
        return photosPath;
    }
    
    public String getPhotosSize() {
        return photosSize;
    }
    
    public Long getReply() {
        return reply;
    }
    
    public AdmireResult getRewardObj() {
		return rewardObj;
	}
    
    public String getSchoolName() {
        return schoolName;
    }
    
    public int getSchoolTop() {
        return schoolTop;
    }
    
    public long getScore() {
        return score;
    }
    
    public int getSeeScope() {
        return seeScope;
    }
    
    public String getSex() {
        return sex;
    }
    
    public long getShareCount() {
        return shareCount;
    }
    
    
    public String getThumbnails() {
        return thumbnails;
    }
    
    public String getTime() {
        return time;
    }
    
    /**
     * Delegates to BbsDateUtil.formatTimeStamp with the raw time, leaving the stored time string
     * unchanged.
     */
    public String getTimeStamp() {
    	return BbsDateUtil.formatTimeStamp(time);
    }
    
    public List<BbsTopicInfo> getTopic() {
		return topic;
	}
    
    public String getTopicString() {
        return topicString;
    }
    
    public int getType() {
        return type;
    }
    
    public String getUpdateTime() {
        return updateTime;
    }
    
    public long getUserId() {
        return userId;
    }
    public Boolean getVip() {
        return vip;
    }
    
    /**
     * Completes the day, month and year trio, each parsed separately from the same time string by
     * its own BbsDateUtil call.
     */
    public int getYear(){
      return BbsDateUtil.parseYear(time);
    }
    
    /**
     * Getter and setter names differ here: isAsyncPublishBbs reads and setIsAsyncPublishBbs writes
     * the same field, as with isAsyncPublishFailed below.
     */
    public boolean isAsyncPublishBbs() {
        return isAsyncPublishBbs;
    }
    
    public boolean isAsyncPublishFailed() {
        return isAsyncPublishFailed;
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public boolean isReward() {
		return reward;
	}
    
    public void setAllTop(int allTop) {
        this.allTop = allTop;
    }
    
    public void setAsyncPublishFailesMsg(String asyncPublishFailesMsg) {
        this.asyncPublishFailesMsg = asyncPublishFailesMsg;
    }
    
    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }
    
    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
    
    public void setConcern(int concern) {
        this.concern = concern;
    }
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setCustomAvatar(boolean customAvatar) {
        this.customAvatar = customAvatar;
    }
    
    public void setCustomId(long customId) {
        this.customId = customId;
    }
    
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }
    
    public void setFloor(Long floor) {
        this.floor = floor;
    }
    
    public void setHotTop(int hotTop) {
        this.hotTop = hotTop;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list show up in this object.
     */
    public void setImagePath(ArrayList<String> imagePath) {
    	this.imagePath = imagePath;
    }
    
    public void setImageWidthHeight(String imageWidthHeight) {
        this.imageWidthHeight = imageWidthHeight;
    }
    
    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
    
    public void setIsAsyncPublishBbs(boolean isAsyncPublishBbs) {
        this.isAsyncPublishBbs = isAsyncPublishBbs;
    }
    
    public void setIsAsyncPublishFailed(boolean isAsyncPublishFailed) {
        this.isAsyncPublishFailed = isAsyncPublishFailed;
    }
    
    public void setIsFollowPost(boolean isFollowPost) {

        this.isFollowPost = isFollowPost;
    }
    
    public void setIsShieldWhite(boolean isShieldWhite) {
    	this.isShieldWhite = isShieldWhite;
    }
    
    public void setLikeId(long likeId) {
        this.likeId = likeId;
    }
    
	/**
	 * Passing null replaces the default empty LikeResult, after which getLikeList returns null.
	 */
	public void setLikeList(LikeResult likeList) {
		this.likeList = likeList;
	}
	
	public void setLinkCard(LinkCardInfo linkCard) {
		this.linkCard = linkCard;
	}
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setOneImageSize(String oneImageSize) {
        this.oneImageSize = oneImageSize;
    }
    public void setPhotos(String photos) {
        this.photos = photos;
    }
    
    public void setPhotosPath(String photosPath) {
        this.photosPath = photosPath;
    }
    
    public void setPhotosSize(String photosSize) {
        this.photosSize = photosSize;
    }
    
    public void setReply(Long reply) {
        this.reply = reply;
    }
    public void setReward(boolean reward) {
		this.reward = reward;
	}
    
    public void setRewardObj(AdmireResult admireObj) {
		this.rewardObj = admireObj;
	}
    
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
    
    public void setSchoolTop(int schoolTop) {
        this.schoolTop = schoolTop;
    }
    
    public void setScore(long score) {
        this.score = score;
    }
    
    public void setSeeScope(int seeScope) {
        this.seeScope = seeScope;
    }
    
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }
    
    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }
    
    /**
     * The only input to the five derived date getters; an unset time stays null and is passed to
     * BbsDateUtil as null.
     */
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTopic(List<BbsTopicInfo> topic) {
		this.topic = topic;
	}
    
    public void setTopicString(String topicString) {
        this.topicString = topicString;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
    }
    
    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    /**
     * Lists only eleven of the fields, leaving out id, userId, circleId and the rest; likeList is
     * printed through its own toString.
     */
    @Override
    public String toString() {
        return "BbsInfoResult [likeList=" + likeList + ", customAvatar="
                + customAvatar + ", icon=" + icon + ", name=" + name
                + ", schoolName=" + schoolName + ", content=" + content
                + ", photosPath=" + photosPath + ", photos=" + photos
                + ", time=" + time + ", reply=" + reply + ", sex=" + sex + "]";
    }
    
    
    
}

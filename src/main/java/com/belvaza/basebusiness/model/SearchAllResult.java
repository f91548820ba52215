/*
 * Holds one combined search result split into five sections: circle, school, share, topics and
 * user. Each section is a SearchItem, which carries paging counters and a row list of its own
 * model type. The nested models are plain Serializable beans that fastjson fills from the section
 * rows. SearchAllInterestModel also derives full image paths from its stored JSON. A section is
 * null whenever its key is missing, because no field here has a default.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSONArray;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchAllResult implements Serializable {
  /**
   * This section's rows are SearchAllInterestModel entries.
   */
  private SearchAllResult.SearchItem<SearchAllResult.SearchAllInterestModel> circle;
  private SearchAllResult.SearchItem<SearchAllResult.SearchAllSchoolModel> school;
  /**
   * This section reuses BbsInfoResult as its row type instead of a nested model.
   */
  private SearchAllResult.SearchItem<BbsInfoResult> share;
  private SearchAllResult.SearchItem<SearchAllResult.SearchAllTopicModel> topics;
  private SearchAllResult.SearchItem<SearchAllResult.SearchAllUserModel> user;

  public SearchItem<SearchAllInterestModel> getCircle() {
    return this.circle;
  }

  public SearchItem<SearchAllSchoolModel> getSchool() {
    return this.school;
  }

  public SearchItem<BbsInfoResult> getShare() {
    return this.share;
  }

  public SearchItem<SearchAllTopicModel> getTopics() {
    return this.topics;
  }

  public SearchItem<SearchAllUserModel> getUser() {
    return this.user;
  }

  public void setCircle(SearchAllResult.SearchItem<SearchAllResult.SearchAllInterestModel> circle) {
    this.circle = circle;
  }

  public void setSchool(SearchAllResult.SearchItem<SearchAllResult.SearchAllSchoolModel> school) {
    this.school = school;
  }

  public void setShare(SearchAllResult.SearchItem<BbsInfoResult> share) {
    this.share = share;
  }

  public void setTopics(SearchAllResult.SearchItem<SearchAllResult.SearchAllTopicModel> topics) {
    this.topics = topics;
  }

  public void setUser(SearchAllResult.SearchItem<SearchAllResult.SearchAllUserModel> user) {
    this.user = user;
  }

  /**
   * Row model for the circle section. It holds an id, name, image data, share and user counts, and
   * a title string next to each count.
   */
  public static class SearchAllInterestModel implements Serializable {
    /**
     * This holds JSON array text, not a single image name.
     */
    private String headImage;
    private long id;
    private String name;
    private String path;
    private int shareCount;
    private String shareTitle;
    private int userCount;
    private String userTitle;

    public String getHeadImage() {
      return this.headImage;
    }

    // headImage holds a JSON array of image names relative to path
    public List<String> getHeadImageList() {
      ArrayList<String> list = new ArrayList<String>();
      JSONArray array = JSONArray.parseArray(this.headImage);
      // When parsing yields null or an empty array, the method returns an empty list instead of
      // null.
      if(array != null && array.size() > 0) {
        for(int i = 0; i < array.size(); ++i) {
          // The path is joined by plain string concatenation, so it must carry its own trailing
          // separator.
          list.add(this.getPath() + array.getString(i));
        }
      }

      return list;
    }

    public long getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }

    public String getPath() {
      return this.path;
    }

    public int getShareCount() {
      return this.shareCount;
    }

    public String getShareTitle() {
      return this.shareTitle;
    }

    public int getUserCount() {
      return this.userCount;
    }

    public String getUserTitle() {
      return this.userTitle;
    }

    public void setHeadImage(String headImage) {
      this.headImage = headImage;
    }

    public void setId(long id) {
      this.id = id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public void setShareCount(int shareCount) {
      this.shareCount = shareCount;
    }

    public void setShareTitle(String shareTitle) {
      this.shareTitle = shareTitle;
    }

    public void setUserCount(int userCount) {
      this.userCount = userCount;
    }

    public void setUserTitle(String userTitle) {
      this.userTitle = userTitle;
    }
  }

  /**
   * Row model for the school section. It holds a numeric customerId, customerName, logo and motto,
   * all as received.
   */
  public static class SearchAllSchoolModel implements Serializable {
    private long customerId;
    private String customerName;
    private String logo;
    private String motto;

    public long getCustomerId() {
      return this.customerId;
    }

    public String getCustomerName() {
      return this.customerName;
    }

    public String getLogo() {
      return this.logo;
    }

    public String getMotto() {
      return this.motto;
    }

    public void setCustomerId(long customerId) {
      this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
      this.customerName = customerName;
    }

    public void setLogo(String logo) {
      this.logo = logo;
    }

    public void setMotto(String motto) {
      this.motto = motto;
    }
  }

  /**
   * Row model for the topics section. pv is an int while shareCount is a long, so their ranges
   * differ.
   */
  public static class SearchAllTopicModel implements Serializable {
    private String photosPath;
    private int pv;
    private long shareCount;
    private String title;
    /**
     * A long id, separate from the display title.
     */
    private long topicId;

    public String getPhotosPath() {
      return this.photosPath;
    }

    public int getPv() {
      return this.pv;
    }

    public long getShareCount() {
      return this.shareCount;
    }

    public String getTitle() {
      return this.title;
    }

    public long getTopicId() {
      return this.topicId;
    }

    public void setPhotosPath(String photosPath) {
      this.photosPath = photosPath;
    }

    public void setPv(int pv) {
      this.pv = pv;
    }

    public void setShareCount(long shareCount) {
      this.shareCount = shareCount;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setTopicId(long topicId) {
      this.topicId = topicId;
    }
  }

  /**
   * Row model for the user section. It pairs a numeric customerId with a string userId, and
   * carries two flags: customAvatar and vip.
   */
  public static class SearchAllUserModel implements Serializable {
    private boolean customAvatar;
    private long customerId;
    private String customerName;
    private String icon;
    /**
     * Stored as a String, unlike the long customerId.
     */
    private String userId;
    private boolean vip;

    public long getCustomerId() {
      return this.customerId;
    }

    public String getCustomerName() {
      return this.customerName;
    }

    public String getIcon() {
      return this.icon;
    }

    public String getUserId() {
      return this.userId;
    }

    public boolean isCustomAvatar() {
      return this.customAvatar;
    }

    public boolean isVip() {
      return this.vip;
    }

    public void setCustomAvatar(boolean customAvatar) {
      this.customAvatar = customAvatar;
    }

    public void setCustomerId(long customerId) {
      this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
      this.customerName = customerName;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setVip(boolean vip) {
      this.vip = vip;
    }
  }

  /**
   * Paging envelope for one section: the current page, page size, total count and the rows of that
   * page.
   */
  public static class SearchItem<T> implements Serializable {
    private int currPage;
    private int pageSize;
    private List<T> rows;
    /**
     * Starts at 0, the same value an int field would get anyway.
     */
    private int totalCount = 0;

    /**
     * Starts with an empty list, so rows is non-null unless setRows is given null.
     */
    public SearchItem() {
      this.rows = new ArrayList<T>();
    }

    public int getCurrPage() {
      return this.currPage;
    }

    public int getPageSize() {
      return this.pageSize;
    }

    public List<T> getRows() {
      return this.rows;
    }

    public int getTotalCount() {
      return this.totalCount;
    }

    public void setCurrPage(int currPage) {
      this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public void setRows(List<T> rows) {
      // The given list replaces the current one as is, and null is accepted.
      this.rows = rows;
    }

    public void setTotalCount(int totalCount) {
      this.totalCount = totalCount;
    }
  }
}

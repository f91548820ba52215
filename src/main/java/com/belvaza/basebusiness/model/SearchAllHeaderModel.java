/*
 * Serializable bean for a section header in a combined search list. It holds the title text, an
 * isMore flag and an int goIndex.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;

public class SearchAllHeaderModel implements Serializable {
  private int goIndex;
  private boolean isMore;
  private String title;

  /**
   * The arguments come in the order title, isMore, goIndex.
   */
  public SearchAllHeaderModel(String title, boolean isMore, int goIndex) {
    this.title = title;
    this.isMore = isMore;
    this.goIndex = goIndex;
  }

  public int getGoIndex() {
    return this.goIndex;
  }

  public String getTitle() {
    return this.title;
  }

  public boolean isMore() {
    return this.isMore;
  }

  public void setGoIndex(int goIndex) {
    this.goIndex = goIndex;
  }

  /**
   * The setter is named setIsMore while the getter is isMore.
   */
  public void setIsMore(boolean isMore) {
    this.isMore = isMore;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}

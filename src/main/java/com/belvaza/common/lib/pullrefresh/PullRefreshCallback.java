/*
 * Callbacks a pull-to-refresh host implements for status text, for refresh and load-more triggers,
 * and for their completion.
 */
package com.belvaza.common.lib.pullrefresh;

public interface PullRefreshCallback
{
  void showText(String text);
  
  void onRefresh();
  
  void onLoadMore();
  
  void onRefreshComplete();
  
  void onLoadComplete();
}

/*
 * New-friend notice screen: a pull-to-refresh list of notices shown through NoticeListAdapter,
 * with a title button that toggles select mode and row delete and open actions handled by listener
 * classes. A refresh or load-more gesture sets loadState and calls clearNotices, which writes an
 * empty new_friend value through the unread provider and then stops the indicator that matches
 * loadState. onCreate runs that refresh path once, in refresh mode, after the list is built.
 */
package com.belvaza.imnew.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;
import com.belvaza.imnew.adapter.NoticeListAdapter;
import com.belvaza.imnew.conversation.ContactMarker;
import com.belvaza.imnew.model.ChatPlaceholder;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WXNewFriendNoticeActivity extends BaseActivity implements ContactMarker ,Observer{

    private TitleView titleView;
    private TextView emptyText;
    private XListView noticeList;
    NoticeListAdapter noticeAdapter;
    /**
     * This activity itself; the item click listener uses it to start the home page activity.
     */
    Context context=this;

    /**
     * The only request code onActivityResult acts on.
     */
    private final int requestCode=100;
    /**
     * Index into notices that onActivityResult updates; it is bounds-checked before any removal.
     */
    private int selectedIndex;
    private String selectedId;

    List<ChatPlaceholder> notices=new ArrayList<>();

    final void deleteNotice(int index){
        Logger2.debug("删除好友消息："+index);
        // The index comes from the delete button's view tag and is looked up in the adapter.
        ChatPlaceholder notice=(ChatPlaceholder) noticeAdapter.getItem(index);
        List<String> ids=new ArrayList<>();
    }

    private void initList(){
        emptyText=findView(R.id.myText);
        noticeList=findView(R.id.xflash_list);
        noticeAdapter=new NoticeListAdapter(context,notices);
        noticeList.setAdapter(noticeAdapter);
        // Load-more is switched off on this list, while refresh stays on.
        noticeList.setPullLoadEnable(false);
        noticeList.setXListViewListener(new NoticeRefreshListener(this));
        noticeAdapter.setDeleteListener(new NoticeDeleteListener(this));
        noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
    }


    private void initTitle(){
        titleView=(TitleView) findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getLeftLayout().setVisibility(View.VISIBLE);
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new NoticeBackListener(this));
        ImageView deleteButton=titleView.getRightImageView();
        deleteButton.setImageResource(R.drawable.icon_del_topbar);
        deleteButton.setVisibility(View.VISIBLE);
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        titleView.getRightLayout().setOnClickListener(new NoticeEditToggleListener(this));
    }

    private static final int refreshMode=1;
    private static final int loadMoreMode=2;
    /**
     * Holds refreshMode, loadMoreMode, or -1 before any gesture; finishLoad reads it.
     */
    int loadState=-1;

    /**
     * Stops the indicator for the last gesture; -1 or any other value stops nothing.
     */
    private void finishLoad(){
        if(loadState!=-1){
            switch (loadState) {
                case refreshMode:
                    noticeList.stopRefresh();
                    break;
                case loadMoreMode:
                    noticeList.stopLoadMore();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes an empty string for new_friend through UnreadPollThread.updateProvider, then ends the
     * pending refresh or load-more.
     */
    public void clearNotices(){
        ContentValues values=new ContentValues();
        values.put("new_friend", "");
        UnreadPollThread.updateProvider(values);
        finishLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==this.requestCode && resultCode==RESULT_OK) {
            if(selectedIndex>=0&&selectedIndex<notices.size()){
                // The operate extra defaults to true; false removes the selected notice, and the
                // list is redrawn either way.
                boolean operate=data.getBooleanExtra("operate", true);
                if(!operate){
                    notices.remove(selectedIndex);
                }
                noticeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_xlistview);
        initTitle();
        initList();
        // Runs the refresh path once at startup, so loadState becomes 1 and finishLoad calls
        // stopRefresh.
        new NoticeRefreshListener(this).onRefresh();
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

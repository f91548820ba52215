/*
 * Shows the interest circles of one type in a paged XListView. initView binds the views, requests
 * the first page for interestType and then attaches the item and scroll listeners. The reply goes
 * to InterestCircleListCallback. parseCircleList turns the raw JSON array into InterestCircleModle
 * objects, switches to the empty text when there is nothing, and enables load-more only when a
 * full page arrived. refreshMode tells finishRefreshOrLoad which indicator to stop. circles is the
 * list handed to the adapter when the views are bound.
 */
package com.belvaza.interest.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.adapter.InterestCircleListAdapter;
import com.belvaza.interest.model.GetInterestCircleListByTypeReqData;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModle;
import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModleShare;
import com.belvaza.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.drarara.pay.R;

public class FragmentInterestList extends BaseFragment {

    /**
     * These mode values are the only ones finishRefreshOrLoad acts on.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;

    ProgressBar progressBar;

    private TextView emptyText;

    XListView listView;

    public long interestType;

    private RemoteAccessor remoteAccessor;

    int refreshMode;

    /**
     * Pages here start at 1 and are sent as they are.
     */
    int currentPage = 1;
    int pageSize = 20;

    InterestCircleListAdapter adapter;
    private InterestCircleListInfo circleListInfo;

    public InterestCircleListAdapter.ItemClickListener itemListener = new InterestAdapterClickListener(this);

    /**
     * The framework recreates fragments through this constructor, which leaves interestType at 0.
     */
    public FragmentInterestList(){}
    @SuppressLint("ValidFragment")
    public FragmentInterestList(long interestType) {
        this.interestType = interestType;
    }

    List<InterestCircleModle> circles = new ArrayList<InterestCircleListInfo.InterestCircleModle>();

    boolean hasMore = true;

    boolean loading = false;


    /**
     * 解析圈子列表
     */
    List<InterestCircleModle> parseCircleList(String value) {
        // This local list shadows the field. Null is returned when the reply holds no data on the
        // first page.
        List<InterestCircleModle> circles = null;
        // A literal empty array hides the list, shows the empty text and returns null.
        if ("[]".equals(value)) {
            // 接口没有数据返回时
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            circles = new ArrayList<InterestCircleListInfo.InterestCircleModle>();
            JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(value);
            if (array != null && array.size() > 0) {
                // Fewer than pageSize items means this is the last page. For example, 12 of 20
                // disables load-more, and 20 of 20 enables it.
                if (array.size() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                for (int i = 0; i < array.size(); i++) {
                    // Each element is parsed again from its string form into a JSONObject.
                    JSONObject obj = JSONObject.parseObject(array.getString(i));
                    InterestCircleModle cir = new InterestCircleModle();
                    cir.setHeadImage(getHeadImage(obj));
                    cir.setId(obj.getLong("id"));
                    cir.setName(obj.getString("name"));
                    cir.setPath(obj.getString("path"));
                    cir.setShareCount(obj.getInteger("shareCount"));
                    cir.setUserCount(obj.getInteger("userCount"));
                    cir.setShareTitle(obj.getString("shareTitle"));
                    cir.setUserTitle(obj.getString("userTitle"));
                    cir.setUserType(obj.getInteger("userType"));
                    cir.setOpen(obj.getBoolean("open"));
                    InterestCircleModleShare share = new InterestCircleModleShare();

                    // When there is no share object, the circle gets a null share instead of the
                    // empty one built above.
                    JSONObject shareJsonObj = JSONObject.parseObject(obj.getString("share"));
                    if (shareJsonObj != null) {
                        share.setId(shareJsonObj.getLong("id"));
                        share.setContent(shareJsonObj.getString("content"));
                        share.setIsadmin(shareJsonObj.getBoolean("isAdmin"));
                        cir.setShare(share);
                    } else {
                        cir.setShare(null);
                    }
                    circles.add(cir);
                }
            } else if (currentPage == 1 && array == null) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                circles = null;
            }
        }
        return circles;
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyText = (TextView) findViewById(com.drarara.qhus.R.id.myText);
        listView = (XListView) findViewById(com.drarara.qhus.R.id.xflash_list);
        // Pull refresh stays off. Load-more stays off until parseCircleList sees a full page.
        listView.setAutoLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The adapter gets the application context, not the activity itself.
        adapter = new InterestCircleListAdapter(getActivity()
                .getApplicationContext(), circles);
        adapter.setItemClickListener(itemListener);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new PullRefreshListener(this));
    }

    /**
     * 加载兴趣圈列表
     */
    final void loadCircles() {
        GetInterestCircleListByTypeReqData request = new GetInterestCircleListByTypeReqData();
        request.setType(interestType);
        request.setCurrPage(currentPage);
        request.setPageSize(pageSize);
        new SchoolCircleRequest().request(request.getRequestMethod(), request.toJsonString(), new InterestCircleListCallback(this));
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new InterestItemClickListener(this));
        listView.setOnScrollListener(new InterestScrollListener(this));
    }

    /**
     * 完成下拉刷新或上拉加载的操作
     */
    final void finishRefreshOrLoad() {
        // Any other refreshMode value stops neither indicator.
        if (refreshMode == MODE_REFRESH) {
            listView.stopRefresh();
        } else if (refreshMode == MODE_LOAD_MORE) {
            listView.stopLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.drarara.qhus.R.layout.fragment_bbs_interest_list;
    }

    public String getHeadImage(JSONObject o) {
        // headImage holds a JSON array of image strings, and only the first one is used. An empty
        // array gives null.
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(o.get("headImage").toString());
        if (array != null && array.size() > 0) {
            return array.get(0).toString();

        }
        return null;
    }

    @Override
    protected void initView() {
        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);

        // The views must exist before loadCircles, because the reply handling touches listView and
        // emptyText.
        bindViews();

        // 加载兴趣圈数据
        loadCircles();

        bindListeners();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Each time the fragment is shown again, a refresh starts.
            listView.startRefresh();
        }
    }
}

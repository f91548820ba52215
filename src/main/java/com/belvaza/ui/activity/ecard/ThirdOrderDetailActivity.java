/*
 * Shows the progress of a third-party payment order. The order info comes as JSON in the
 * "orderInfo" intent extra. A status request is sent at start-up, and its response is rendered by
 * showOrderStatus as a sorted list of steps plus a processing or done label. The refresh icon
 * sends a refresh request keyed by the bill number from the last response. The responseReady,
 * refreshing and orderDone flags coordinate these requests with the callbacks that report back.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.belvaza.rest.entities.ecard.OrderStatus;
import com.belvaza.rest.entities.ecard.ThirdOrderStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdRefreshStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdOrderDetailActivity extends AppBaseActivity implements
		View.OnClickListener {

	private TextView nameView;

	private TextView orderNoView;

	private TextView timeView;

	private TextView statusView;

	private TextView amountView;

	private ImageView refreshView;

	private ListView listView;

	private OrderStatusAdapter adapter;

	/**
	 * Starts as an empty object, so requestOrderStatus can still run when the intent has no order
	 * info.
	 */
	private ThirdWayOrderInfo orderInfo = new ThirdWayOrderInfo();

	/**
	 * Set only once a status response has been shown; it gates refresh clicks so that only one
	 * refresh is in flight at a time.
	 */
	boolean responseReady = false;

	/**
	 * Set by a refresh click and never cleared; it lets showOrderStatus tell a done state seen
	 * after a refresh from one seen at first load.
	 */
	private boolean refreshing = false;

	/**
	 * Set when the order is finished, either by a refresh that shows completion or by
	 * onChargeSuccess.
	 */
	boolean orderDone = false;

	/**
	 * Taken from each status response; refreshOrderStatus needs it, so a refresh only works after
	 * one response has arrived.
	 */
	private String billNo;

	@Override
	protected void onCreate() {
		initViews();
		initData();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_thirdorder_detail;
	}

	private void initViews() {
		setBackLineaVisiablity(true);
		nameView = (TextView) findViewById(R.id.tvOrderName);
		orderNoView = (TextView) findViewById(R.id.tvOrderNo);
		timeView = (TextView) findViewById(R.id.tvOrderTime);
		statusView = (TextView) findViewById(R.id.tvOrderStatus);
		refreshView = (ImageView) findViewById(R.id.imgRefresh);
		refreshView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.news_list);
		amountView = (TextView) findViewById(R.id.tvOrderJine);
	}

	/**
	 * Reads "result" as a JSON array of steps, "current_status" as the index reached and
	 * "bill_no". With three steps and current_status 2 the order shows as processing with the
	 * refresh icon; with current_status 3 it shows as done.
	 */
	final void showOrderStatus(String response) {
		JSONObject jsonObject = JSONObject.parseObject(response);
		String states = jsonObject.getString("result");
		int curState = jsonObject.getIntValue("current_status");
		billNo = jsonObject.getString("bill_no");
		responseReady = true;
		List<OrderStatus> orderStates = (ArrayList<OrderStatus>) JSON
				.parseArray(states, OrderStatus.class);
		// Sorting relies on OrderStatus being Comparable, so the list shows the steps in that
		// class's order.
		Collections.sort(orderStates);
		// The order counts as done only when the current status equals the number of steps.
		if (curState != orderStates.size()) {
			statusView.setText("处理中");
			statusView.setActivated(false);
			refreshView.setVisibility(View.VISIBLE);
		} else {
			statusView.setText("处理完成");
			statusView.setActivated(true);
			statusView.setOnClickListener(null);
			refreshView.setVisibility(View.GONE);
			// orderDone is set here only for a completion seen after a refresh click; a completed
			// order seen at first load leaves it unchanged.
			if (this.refreshing) {
				orderDone = true;
			}
		}
		// A new adapter is built for each response so that it gets the latest current status.
		adapter = new OrderStatusAdapter(this, curState);
		adapter.setItems(orderStates);
		listView.setAdapter(adapter);
	}

	/** The recharge went through: the order is done and its steps are fetched again to show it. */
	final void onChargeSuccess() {
		orderDone = true;
		showToastMessage("充值成功");
		requestOrderStatus();
	}

	private void initData() {
		setTitleMessage("第三方支付订单状态");
		// Both checks are needed: getExtras can be null, and a bundle without "orderInfo" keeps
		// the default empty order.
		if (this.getIntent().getExtras() != null
				&& this.getIntent().getExtras().containsKey("orderInfo")) {
			orderInfo = JSONObject.parseObject(
					this.getIntent().getStringExtra("orderInfo"),
					ThirdWayOrderInfo.class);
			nameView.setText(orderInfo.getAccdescrp());
			orderNoView.setText("订单编号：" + orderInfo.getOrder_no());
			amountView
					.setText(String.format("%s元", orderInfo.getTotal_fee()));
		}
		// The status request is always sent, with or without order info.
		requestOrderStatus();
	}

	final void requestOrderStatus() {
		// Asks for the order's steps by order number; ThirdOrderPayCallback handles the reply.
		ThirdOrderStatusReqData requestData = new ThirdOrderStatusReqData(
				orderInfo.getOrder_no());
		requestRemoteText(requestData, getBaseContext(),
				new ThirdOrderPayCallback(this));
	}

	private void refreshOrderStatus() {
		// Uses billNo from the previous response; ThirdOrderStatusCallback handles the reply.
		ThirdRefreshStatusReqData requestData = new ThirdRefreshStatusReqData(
				billNo);
		requestRemoteText(requestData, getBaseContext(),
				new ThirdOrderStatusCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvOrderStatus:
			case R.id.imgRefresh:
				// Clicks before the first response, or while a refresh is pending, are ignored;
				// responseReady is cleared here and set again when the next response is shown.
				if (responseReady) {
					responseReady = false;
					refreshing = true;
					showProgressDialog("刷新订单状态");
					refreshOrderStatus();
				}
				break;
			default:
				break;
		}
	}
}

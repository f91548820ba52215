/*
 * Supplies the rows of a list of UnionPayWayBean payment accounts. Each row shows the issuer name,
 * a masked account number, an icon loaded with Glide and a check mark. setPayWayList stores the
 * caller's list reference as is, and setChecked and clearPayWayList change that same list before
 * calling notifyDataSetChanged.
 */
package com.drarara.mobile.virtualcard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.util.StringUtils;

import com.bumptech.glide.Glide;
import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;

import java.util.List;

public class PayTypeListAdapter extends BaseAdapter {

	private static final String TAG = "PayTypeListAdapter";
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setPayWayList is called; getCount then reports 0, and clearPayWayList and
	 * setChecked do nothing.
	 */
	private List<UnionPayWayBean> datas;

	public PayTypeListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearPayWayList(){
		if (datas != null) {
			// This empties the list object the caller passed to setPayWayList, not a copy of it.
			datas.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return (datas == null ? 0 : datas.size());
	}

	@Override
	public UnionPayWayBean getItem(int arg0) {
		return (datas == null ? null : datas.get(arg0));
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHold holder;
		if (arg1 != null) {
			// A recycled row already carries its holder in the tag, so findViewById runs only when
			// a row is first inflated.
			holder = (ViewHold) arg1.getTag();
		} else {
			arg1 = inflater.inflate(R.layout.sdk_virtal_card_list_child, null,
					false);
			holder = new ViewHold();
			holder.img1 = (ImageView) arg1.findViewById(R.id.list_child_im1);
			holder.img2 = (ImageView) arg1.findViewById(R.id.list_child_im2);
			holder.tv1 = (TextView) arg1.findViewById(R.id.list_child_tv1);
			holder.tv2 = (TextView) arg1.findViewById(R.id.list_child_tv2);
			arg1.setTag(holder);
		}

		final UnionPayWayBean bean = getItem(arg0);

		holder.tv1.setText(bean.getIssInsName());
		// Puts twelve asterisks between the four-character prefix and suffix from StringUtils.left
		// and right.
		holder.tv2.setText(StringUtils.left(bean.getAccNo(),4)
				+ "************" + StringUtils.right(bean.getAccNo(),4));
		Log.d(TAG, "######### viewHold getView getIcon:"+bean.getIcon());
		
		Glide.with(context).load(bean.getIcon()).into(holder.img1);
		
		if (bean.isCheck()) {
			holder.img2
					.setBackgroundResource(R.drawable.sdk_virtual_card_check_select);
		} else {
			holder.img2
					.setBackgroundResource(R.drawable.sdk_virtual_card_check_normal);
		}

		return arg1;
	}

	public void setChecked(UnionPayWayBean param) {
		if (datas != null) {
			for (UnionPayWayBean bean : datas) {
				try {
					// A bean is checked only if both its account number and payid match; with a
					// null param, every bean is unchecked.
					if (param != null && bean.getAccNo().equals(param.getAccNo())
							&& bean.getPayid() == param.getPayid()) {
						bean.setCheck(true);
					} else {
						bean.setCheck(false);
					}
				} catch(Exception e) {
					// If the comparison throws, for example on a bean with a null account number,
					// that bean is unchecked and the loop goes on.
					e.printStackTrace();
					bean.setCheck(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	public void setPayWayList(List<UnionPayWayBean> list) {
		this.datas = list;

		notifyDataSetChanged();
	}

	class ViewHold {
		private ImageView img1;
		private TextView tv1;
		private TextView tv2;
		private ImageView img2;
	}
}

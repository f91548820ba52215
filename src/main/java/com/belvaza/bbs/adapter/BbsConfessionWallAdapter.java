/*
 * Supplies a ViewPager with one page per confession, showing its content, a labelled id and a post
 * time. getItemPosition returns POSITION_NONE, so after any data-set change notification the pager
 * destroys and rebuilds every page instead of keeping stale ones. Each page view is also the key
 * object returned from instantiateItem, which is why isViewFromObject compares by identity and
 * destroyItem can cast it straight back to a View.
 */
package com.belvaza.bbs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbs.model.BbsConfessionInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BbsConfessionWallAdapter extends PagerAdapter{

	private Context context;
	private List<BbsConfessionInfo> confessions;
	
	public BbsConfessionWallAdapter(Context context, List<BbsConfessionInfo> confessions) {
		this.context = context;
		this.confessions = confessions;
	}
	
	public List<BbsConfessionInfo> getConfessions() {
		return confessions;
	}

	public void setConfessions(List<BbsConfessionInfo> confessions) {
		this.confessions = confessions;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		
		// The list must be non-null before the pager first asks for its count.
		return confessions.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(this.context, R.layout.confession_viewpager_item, null);
		
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView tvAuthorId = (TextView) view.findViewById(R.id.tv_authorid);
		TextView tvPosttime = (TextView) view.findViewById(R.id.tv_post_time);

		tvContent.setText(confessions.get(position).getContent());
		tvAuthorId.setText(context.getResources().getString(R.string.confession_ID) + confessions.get(position).getGenId());
		
		Calendar cl = Calendar.getInstance();
		// The stored time is a string parsed as epoch milliseconds; a non-numeric value throws
		// NumberFormatException here.
		cl.setTimeInMillis(Long.valueOf(confessions.get(position).getTime()));
		// A new formatter is built per page, using the default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tvPosttime.setText(context.getResources().getString(R.string.confession_edit) + df.format(cl.getTime()));
		
		container.addView(view);
		return view;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}

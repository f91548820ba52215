package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDataList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.mContext = context;
	}

	/** Replaces the items and redraws the list. */
	public void clearAndAppendData(List<T> data) {
		clearAndAppendDataNotNotify(data);
		notifyDataSetChanged();
	}

	/** Replaces the items; the caller redraws. A null list leaves the adapter empty. */
	public void clearAndAppendDataNotNotify(List<T> data) {
		mDataList.clear();
		if (data != null) {
			mDataList.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	/** Null past the end. */
	@Override
	public T getItem(int position) {
		return position < mDataList.size() ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

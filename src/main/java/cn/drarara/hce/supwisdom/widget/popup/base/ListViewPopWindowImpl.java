/*
 * Shows a list in a popup, driven by an adapter the caller supplies. Item clicks are forwarded to
 * a listener that can be set at any time.
 */
package cn.drarara.hce.supwisdom.widget.popup.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.drarara.hce.supwisdom.R;

public class ListViewPopWindowImpl extends AbsPopWindow {
    protected ListView listView;
    protected Context mContext;
    protected BaseAdapter adapter;

    public ListViewPopWindowImpl(Context context, BaseAdapter adapter) {
        this.mContext = context;
        // adapter has to be stored before init(), since init builds the list through
        // getContentView and attaches this adapter there.
        this.adapter = adapter;
        init();
    }

    @Override
    protected View getContentView() {
        listView = new ListView(mContext);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setBackgroundResource(R.drawable.hce_drawable_bg_popupmenu);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        // The listener is read at click time, so one set after construction still
                        // takes effect. With no listener set, clicks are ignored, and the popup is
                        // not dismissed here in either case.
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                });

        return listView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Replaces the default background set in getContentView. The list already exists once the
     * constructor returns, so this can be called right away.
     */
    public void setBackgroundResource(int resId) {
        listView.setBackgroundResource(resId);
    }

    AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

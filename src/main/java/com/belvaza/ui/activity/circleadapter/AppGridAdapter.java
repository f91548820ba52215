/*
 * Shows a list of pages, each a List<SubApp>, by giving every row a four-column MyGridView backed
 * by a fresh SubAppItemAdapter. getView sizes that inner adapter from the current screen width,
 * hands it the row's sublist and passes down the click listener stored through setListener. Clicks
 * on an app cell reach that listener through SubAppClickListener, which reads it from the inner
 * adapter when the click happens.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.widget.MyGridView;

import java.util.List;

public class AppGridAdapter extends ListDataAdapter<List<SubApp>> {

    private LayoutInflater inflater;
    private Context context;
    private SubAppItemAdapter.SubAppItemClickListener listener;

    public AppGridAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null argument is ignored, so a listener once set can be replaced but not cleared; inner
     * adapters built earlier keep the listener they were given.
     */
    public void setListener(SubAppItemAdapter.SubAppItemClickListener listener){
        if (listener != null){
            this.listener = listener;
        }
    }


    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppGridViewHolder holder;
        // Recycled rows bring their holder in the view tag; only a new row inflates the layout and
        // fixes its grid at four columns.
        if (convertView != null) {
            holder = (AppGridViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_index_gridview, null);
            holder = new AppGridViewHolder();
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gvApp);
            holder.gridView.setNumColumns(4);
            LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            holder.gridView.setLayoutParams(lyp);
            convertView.setTag(holder);
        }
        // The screen width in pixels is read on every call and passed to SubAppItemAdapter, which
        // divides it into four columns.
        WindowManager wm = (WindowManager) super.context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Nothing is bound while the list is empty; otherwise a new inner adapter is built each
        // call, so a recycled grid drops the previous row's apps.
        if (items.size() > 0) {
            SubAppItemAdapter adapter = new SubAppItemAdapter(super.context, screenWidth);
            adapter.setItems(items.get(position));
            holder.gridView.setAdapter(adapter);
            adapter.setListener(listener);

        }
        return convertView;
    }



    private class AppGridViewHolder {
        MyGridView gridView;
    }
}

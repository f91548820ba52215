/*
 * Shows SchoolResult entries from the inherited items list as rows holding only the school name,
 * reusing rows through a holder kept in the view tag.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面选择学校列表adapter
 */
public class SchoolListAdapter extends ListDataAdapter<SchoolResult> {
    private LayoutInflater inflater;
    private Context context;
    protected static final String TAG = "RegisterSelectSchoolListAdapter";
    public List<SchoolResult> schoolList = new ArrayList<>();
    /**
     * Held as a field rather than a local, so each getView call overwrites it; it is valid only
     * for the row being bound.
     */
    SchoolViewHolder holder = null;

    public SchoolListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and look up only the name view; recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            holder = new SchoolViewHolder();
            convertView = inflater.inflate(R.layout.item_registerselectschoollist, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tx_registerscoollist_schoolname);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        // There is no empty-list check here, so position must index an existing entry.
        holder.nameView.setText(items.get(position).getSchoolname());
        return convertView;
    }

    class SchoolViewHolder {
        ImageView logoView;
        TextView nameView;
    }
}

/*
 * Renders school notices as rows with a round avatar icon, a name, a formatted time and the
 * content, plus a delete button that appears only in edit mode. Each row's delete button carries
 * its position in the tag, so one shared delete listener can find the item. Rows are inflated once
 * and reused through a view holder, and the delete listener is attached only at inflation time.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.message.SchoolNoticeInfoResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class SchoolNoticeAdapter extends ListDataAdapter<SchoolNoticeInfoResult>{
	Context context;

    private View.OnClickListener deleteClickListener;

	private boolean editMode = false;

    private LayoutInflater inflater;
	public SchoolNoticeAdapter(Context context) {
        super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Set this before the list first draws; rows created earlier keep the listener they were built
	 * with.
	 */
	public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	/**
	 * Call notifyDataSetChanged after changing the mode so that visible rows show or hide their
	 * delete buttons.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    SchoolNoticeViewHolder holder = null;
        if(convertView==null){
            holder = new SchoolNoticeViewHolder();
            convertView = inflater.inflate(R.layout.item_school_notice, null);
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.imgDel);
            holder.deleteButton.setOnClickListener(deleteClickListener);
            holder.icon = (ImageView)convertView.findViewById(R.id.img_message_ecard);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_message_ecard_name);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_message_ecard_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_message_ecard_content);
            convertView.setTag(holder);
        }else{
            holder = (SchoolNoticeViewHolder)convertView.getTag();
        }
        // The tag is refreshed on every bind because recycled rows move between positions.
        holder.deleteButton.setTag(position);
		if (editMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		if(items.size() > 0){
			SchoolNoticeInfoResult result = items.get(position);
			// Loads the icon cropped to a circle, with the default picture as a placeholder while
			// it loads.
			ImageLoader.load(context, result.getIcon())
					.circle(true)
					.placeholder(R.drawable.icon_default_mypicture)
					.into(holder.icon);
			holder.nameView.setText(result.getName());
			// The time is stored as a string and parsed to a long before formatting; a null or
			// non-integer value throws NumberFormatException.
			holder.timeView.setText(TimeFormatter.formatTime(Long.parseLong(result.getTime())));
			holder.contentView.setText(result.getContent());
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, so the lookups happen once per inflated row.
	 */
	class SchoolNoticeViewHolder{
		private ImageView deleteButton;
		private ImageView icon;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
    }

}

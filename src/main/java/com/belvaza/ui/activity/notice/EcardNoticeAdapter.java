/*
 * Renders e-card notices as rows showing a title, a formatted time and the content, plus a delete
 * button that appears only in edit mode. The delete button carries its row position in the tag, so
 * one shared click listener can tell which item to remove. Rows are inflated once and then reused
 * through a view holder.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.ui.util.TimeFormatter;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class EcardNoticeAdapter extends ListDataAdapter<EcardNoticeInfoResult>{
	Context context;

    private View.OnClickListener deleteClickListener;

	private boolean editMode = false;

    private LayoutInflater inflater;
	public EcardNoticeAdapter(Context context) {
        super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Set this before rows are first inflated: the listener is attached only when a row is
	 * created, so existing rows keep the listener they were built with.
	 */
	public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	/**
	 * Changing the mode does not redraw by itself; callers follow it with notifyDataSetChanged, as
	 * EcardNoticeModeClickListener does.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    EcardNoticeViewHolder holder = null;
        if(convertView==null){
            holder = new EcardNoticeViewHolder();
            convertView = inflater.inflate(R.layout.item_school_notice, null);
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.imgDel);
            holder.deleteButton.setOnClickListener(deleteClickListener);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_message_ecard_name);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_message_ecard_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_message_ecard_content);
            convertView.setTag(holder);
        }else{
            holder = (EcardNoticeViewHolder)convertView.getTag();
        }
        // The tag is refreshed on every bind because a recycled row may now show a different
        // position.
        holder.deleteButton.setTag(position);
		if (editMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// Item fields are bound only when the list is non-empty, and position must be within the
		// list's range.
		if(items.size() > 0){
			EcardNoticeInfoResult result = items.get(position);
			holder.nameView.setText(result.getTitle());
			holder.timeView.setText(TimeFormatter.formatTime(result.getTime()));
			holder.contentView.setText(result.getContent());
		}
		return convertView;
	}
	/**
	 * Caches the row's child views, so findViewById runs only once per inflated row.
	 */
	class EcardNoticeViewHolder{
		private ImageView deleteButton;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
    }
}

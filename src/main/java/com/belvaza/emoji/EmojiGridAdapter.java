/*
 * Adapter that fills one emoji grid page from a list of ChatEmoji, one cell per entry, using each
 * entry's id as a drawable resource. getView reuses a recycled view only when its id is
 * grid_itemRL. Otherwise it inflates emoji_face_row and keeps the row's GifView in a ViewHolder
 * set as the view's tag.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ant.liao.GifView;
import com.drarara.qhus.R;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
	private List<ChatEmoji> emojis;
	private Context context;
	private LayoutInflater inflater;
	
	public EmojiGridAdapter(Context context, List<ChatEmoji> emojis) {		
		this.context = context;
		this.emojis = emojis;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override	
	public int getCount() {
		return this.emojis.size();
	}
	
	
	@Override
	public Object getItem(int position) {
		return (ChatEmoji)this.emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null && convertView.getId() == R.id.grid_itemRL) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.emoji_face_row, null);
			viewHolder = new ViewHolder();
			viewHolder.gifView = (GifView) convertView
					.findViewById(R.id.imgFace);
			convertView.setTag(viewHolder); 
		}
		ChatEmoji bean = emojis.get(position);
		// Only the f112 drawable is played through setGifImage. Every other id is set as the
		// cell's background, and a null entry sets nothing.
		if (bean != null && bean.getId() == R.drawable.f112) {
			viewHolder.gifView.setGifImage(bean.getId());
		} else if (bean != null) {
			viewHolder.gifView.setBackgroundResource(bean.getId());
		}
		return convertView;
	}
	private class ViewHolder {
		GifView gifView;
	}
}

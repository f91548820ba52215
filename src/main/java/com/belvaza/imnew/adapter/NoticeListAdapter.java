/*
 * Adapter for new-friend notice rows built on the ViewHolder pattern. getView inflates
 * item_newfiends_notice once per recyclable view and caches its child views in a ViewHolder. On
 * each bind it updates the delete button's tag and visibility, the sex-and-custom text, the avatar
 * and the name. The delete and agree buttons use listeners supplied from outside, and avatar taps
 * open the contact's home page through NoticeClickListener.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.imnew.model.ChatPlaceholder;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.utils.AppSession;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class NoticeListAdapter extends ListDataAdapter<ChatPlaceholder> {
	 protected static final String TAG = "NoticeListAdapter";
	/**
	 * Package-visible so NoticeClickListener can start its activity from this context.
	 */
	Context context7; 
	/**
	 * Defaults to the session user id and is prefixed to the key passed to ImageLoader for the
	 * avatar.
	 */
	private String userId;
	private LayoutInflater inflater;
	/**
	 * When true, every row shows its delete button.
	 */
	private boolean selectMode=false;
	private OnClickListener deleteListener;
	private OnClickListener agreeListener;
	
	public NoticeListAdapter(Context context,List<ChatPlaceholder> list){
		super(context);
		this.items=list;
		context7=context;
		inflater = LayoutInflater.from(context7);
		userId=AppSession.getUserId();
	}
	
	/**
	 * Set the listeners before rows are first built: they are attached only when a view is
	 * inflated, and recycled views keep the listener they got then.
	 */
	public void setDeleteListener(OnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	public boolean getSelectMode() {
		return selectMode;
	}
	
	public String getUserId() {
		return userId;
	}
	
	
	public void setAgreeListener(OnClickListener agreeListener) {
		this.agreeListener = agreeListener;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		 if (convertView==null) {
			 holder=new ViewHolder();
			 convertView = inflater.inflate(R.layout.item_newfiends_notice,null);
			 holder.deleteView=(ImageView)convertView.findViewById(R.id.imgDel);
			 holder.deleteView.setOnClickListener(deleteListener);
			 holder.avatarView=(ImageView)convertView.findViewById(R.id.img_notice_newfriend);
			 holder.nameView=(TextView)convertView.findViewById(R.id.tv_notice_newfriend_name);
			 holder.sexAndCustomView=(TextView)convertView.findViewById(R.id.tv_notice_newfriend_sexandcustom);
			 holder.waitAgreeView=(TextView)convertView.findViewById(R.id.tv_notice_newfriend_waitagree);
			 holder.agreedView=(TextView)convertView.findViewById(R.id.tv_notice_newfriend_agreed);
			 holder.agreeButton=(Button)convertView.findViewById(R.id.btn_msg_friend_agree);
			 holder.applyMsgView=(TextView)convertView.findViewById(R.id.tv_notice_newfriend_applymsg);
			 holder.agreeButton.setOnClickListener(agreeListener);
			 holder.agreeButton.setTag(position);
			 convertView.setTag(holder);
		 }else{
			 holder=(ViewHolder) convertView.getTag();
		 }
		 // The delete tag is refreshed on every bind so a recycled row reports its current
		 // position to deleteListener.
		 holder.deleteView.setTag(position);
		if(selectMode){
			holder.deleteView.setVisibility(View.VISIBLE);
		}else{
			holder.deleteView.setVisibility(View.GONE);
		}
	    context7.getResources();
		ChatPlaceholder customer  =(ChatPlaceholder) getItem(position);
		Contact2 contact=Contact2.findContact("");
		if(items.size()>0){
			if (contact.getAvatarUrl().equals("")) {
				holder.sexAndCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
			} else {
				holder.sexAndCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
			}
			holder.sexAndCustomView.setText(contact.getEmail());
		}
		//头像
		ImageLoader.load(context7,userId+contact.getPhone())
				  .circle(true)
				  .into(holder.avatarView);
		// A new listener is made on each bind so the tap carries this row's contact and position.
		holder.avatarView.setOnClickListener(new NoticeClickListener(this,contact, position));//给头像设置点击事件
		holder.nameView.setText(contact.getShowName());
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated view instead of on every
	 * bind.
	 */
	class ViewHolder{
		private ImageView deleteView;
		private ImageView avatarView;
		private TextView nameView,sexAndCustomView,
		waitAgreeView,agreedView;
		private Button agreeButton;
		private TextView applyMsgView;
	}
	
}

/*
 * List adapter for campus cards whose rows carry a swipe menu with a delete action. getView binds
 * each Card_Modle and records the row's SwipeMenuLayout in swipeLayouts. It also attaches
 * ItemClickListener and DeleteClickListener, which forward the row position to the
 * OnCardActionListener given through setListener. ChooseEcardActivity reads swipeLayouts through
 * getSwipeLayouts to close an open menu before it handles a row tap.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.drarara.qhus.R;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 选择校园卡适配器（可滑动删除）
 */
public class SwipeCardAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	private List<Card_Modle> cards;

	private Context context;
	
	/**
	 * Receives one entry on every getView call, so a reused row's layout can appear more than
	 * once. The tap handler only tests entries for identity with the open menu, so repeats do not
	 * change its result.
	 */
	private List<SwipeMenuLayout> swipeLayouts = new ArrayList<SwipeMenuLayout>();
	
	/**
	 * Package-visible so that ItemClickListener and DeleteClickListener can call it. Set it before
	 * any row or delete text is clicked, because those listeners call it without a null check.
	 */
	OnCardActionListener listener;
	
	public List<SwipeMenuLayout> getSwipeLayouts() {
		return swipeLayouts;
	}

	public void setListener(OnCardActionListener listener) {
		this.listener = listener;
	}

	public List<Card_Modle> getCards(){
		return cards;
	}
	
	public SwipeCardAdapter(Context context, List<Card_Modle> cards) {

		this.context = context;
		this.cards = cards;
		inflater = LayoutInflater.from(context);

	}

	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers take cards by position from getCards
		// or their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		SwipeCardViewHolder holder;
		if (convertView == null) {
			holder = new SwipeCardViewHolder();
			convertView = inflater.inflate(R.layout.othercard_item_layout_new, null);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.item_chooseEcard_image);
			holder.numberText = (TextView) convertView.findViewById(R.id.item_chooseEcardNumber);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_chooseEcard_cardName);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_default);
			holder.stretchIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_stretch);
			holder.defaultIcon.setVisibility(View.GONE);
			holder.defaultIcon.setImageResource(R.drawable.icon_campuscard_selected);
			holder.menuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.menu_layout);
			holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.itemlayout);
			convertView.setTag(holder);

		} else {
			holder = (SwipeCardViewHolder) convertView.getTag();
		}
		// The layout is recorded before data binding, on reused rows as well as new ones.
		swipeLayouts.add(holder.menuLayout);
		Card_Modle cardModle = cards.get(position);
		holder.numberText.setText(cardModle.getName()  + "\t\t" + cardModle.getOutid());
		holder.nameText.setText(cardModle.getSchoolName() + "\t\t" +cardModle.getCardName());
		ImageLoader.load(context, cardModle.getCardImagePath()).placeholder(R.drawable.icon_campuscard_normal_blue).into(holder.cardImage);
		if(cardModle.isDefalut()){
			holder.defaultIcon.setVisibility(View.VISIBLE);
		}else{
			holder.defaultIcon.setVisibility(View.GONE);
		}
		//为删除按钮添加点击响应事件
		
		holder.itemLayout.setOnClickListener(new ItemClickListener(this,position));
		// New listeners are made on each bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		holder. deleteText.setOnClickListener(new DeleteClickListener(this,position));
		
		return convertView;
	}
	
	/**
	 * Delete handler that, unlike DeleteClickListener, forwards the captured position only when a
	 * listener has been set.
	 */
	public class SwipeDeleteListener implements View.OnClickListener{
		private int position;
		SwipeMenuLayout menuLayout;
		public SwipeDeleteListener(SwipeMenuLayout menuLayout,int position){
			this.menuLayout=menuLayout;
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			if(listener!=null){
				listener.onDeleteClick(position);
			}
		}
		
	}

	class SwipeCardViewHolder {

		ImageView cardImage;

		TextView numberText;
 
		TextView subtitleText; 
		
		TextView nameText;

		ImageView defaultIcon;

		ImageView stretchIcon;

		TextView deleteText;
		
		SwipeMenuLayout menuLayout;
		
		LinearLayout itemLayout;
	}
	
	/**
	 * Receives row taps and delete taps, each with the row's adapter position.
	 */
	public interface OnCardActionListener{
		void onItemClick(int positon);
		void  onDeleteClick(int position);
	}
	
	
}

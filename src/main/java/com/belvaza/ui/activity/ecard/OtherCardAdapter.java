/*
 * Plain list adapter for campus cards held in a Card_Modle list given at construction. Each row
 * shows the holder name with outid, and the school name with the card name. It also shows a card
 * image loaded through ImageLoader with a placeholder, and a selected icon only for the default
 * card.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class OtherCardAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Card_Modle> cards;

	private Context context;


	public OtherCardAdapter(Context context, List<Card_Modle> cards) {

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
		// Returns null, and getItemId returns 0 for every row, so callers read cards from their
		// own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		OtherCardViewHolder holder;
		// New rows build their holder and set the default icon's image once here; the icon's
		// visibility is set again on every bind.
		if (convertView == null) {
			holder = new OtherCardViewHolder();
			convertView = inflater.inflate(R.layout.othercard_item_layout, null);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.item_chooseEcard_image);
			holder.numberText = (TextView) convertView.findViewById(R.id.item_chooseEcardNumber);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_chooseEcard_cardName);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_default);
			holder.stretchIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_stretch);
			holder.defaultIcon.setVisibility(View.GONE);
			holder.defaultIcon.setImageResource(R.drawable.icon_campuscard_selected);
			convertView.setTag(holder);

		} else {
			holder = (OtherCardViewHolder) convertView.getTag();
		}

		Card_Modle cardModle = cards.get(position);
		// Fields are joined with two tab characters, for example the name, two tabs, then the
		// outid.
		holder.numberText.setText(cardModle.getName()  + "\t\t" + cardModle.getOutid());
		holder.nameText.setText(cardModle.getSchoolName() + "\t\t" +cardModle.getCardName());
		ImageLoader.load(context, cardModle.getCardImagePath()).placeholder(R.drawable.icon_campuscard_normal_blue).into(holder.cardImage);
		// Visibility is set in both branches because a recycled row may still show the icon of the
		// card it displayed before.
		if(cardModle.isDefalut()){
			holder.defaultIcon.setVisibility(View.VISIBLE);
		}else{
			holder.defaultIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class OtherCardViewHolder {

		ImageView cardImage;

		TextView numberText;

		TextView nameText;

		ImageView defaultIcon;

		ImageView stretchIcon;

	}

}

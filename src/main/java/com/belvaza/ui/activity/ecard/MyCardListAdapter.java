/*
 * List adapter that draws MyCardInfo rows for choosing a card. Each row shows the card name, the
 * holder's name with the outid, a card image and a default-mark icon. Rows are recycled through a
 * ViewHolder stored as the row view's tag. selectedPosition decides which row shows the mark: -1
 * falls back to each card's own default flag, and any other value marks just that row.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.ecard.MyCardInfo;
import com.belvaza.utils.ImageLoader;

public class MyCardListAdapter extends ListDataAdapter<MyCardInfo> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no explicit choice. setSelectedPosition only stores the value, so rows show it the
     * next time getView runs.
     */
    private int selectedPosition = -1;

    public MyCardListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setSelectedPosition(final int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_listview_choosecard, null);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.item_chooseEcardNumber);
            holder.cardImage = (ImageView) convertView.findViewById(R.id.item_chooseEcard_image);
            holder.cardName = (TextView) convertView.findViewById(R.id.item_chooseEcard_cardName);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_default);
            holder.stretchIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_stretch);
            // Settings that are the same for every row, a hidden stretch icon and the selector
            // background, are applied once when the view is created rather than on each bind.
            holder.stretchIcon.setVisibility(View.GONE);
            holder.mainContent = convertView.findViewById(R.id.item_chooseEcardMainContent);
            holder.mainContent.setBackgroundResource(R.drawable.listselector_morecard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCardInfo cardInfo = getItems().get(position);
        holder.cardName.setText(cardInfo.getCardName());
        // Example: name A with outid 123 is shown as A(123).
        holder.cardNumber.setText(String.format("%s(%s)", cardInfo.getName(), cardInfo.getOutid()));
        if (-1 == selectedPosition) {
            if (cardInfo.isDefalut()) {
                holder.defaultIcon.setVisibility(View.VISIBLE);
            } else {
                holder.defaultIcon.setVisibility(View.GONE);
            }
        } else {
            if (selectedPosition == position) {
                holder.defaultIcon.setVisibility(View.VISIBLE);
            } else {
                holder.defaultIcon.setVisibility(View.GONE);
            }

        }
        // An empty or missing image path sets the bundled blue campus-card icon directly.
        // Otherwise ImageLoader shows that icon as a placeholder while the image at the path
        // loads.
        if (!TextUtils.isEmpty(cardInfo.getCardImagePath())) {
            ImageLoader.load(context, cardInfo.getCardImagePath())
                    .placeholder(R.drawable.icon_campuscard_normal_blue).into(holder.cardImage);
        } else {
            holder.cardImage.setImageResource(R.drawable.icon_campuscard_normal_blue);
        }
        return convertView;
    }

    class ViewHolder {
        TextView cardName;
        TextView cardNumber;
        TextView nameLabel;
        ImageView cardImage;
        ImageView defaultIcon;
        ImageView stretchIcon;
        View mainContent;
    }
}

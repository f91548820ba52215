/*
 * Backs a grid of picked image paths that ends with an add cell, and sends add and delete taps to
 * one OnChoosePictureListener. getCount and getItemViewType decide where the add cell sits, and
 * getView inflates the same layout for both kinds of cell. The small listener classes read the
 * adapter's listener field at click time, so a listener set after binding still receives taps.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.utils.ImageLoader;

public class BbsChoosePictureAdapter extends ListDataAdapter<String> {
    private Context context;

    public BbsChoosePictureAdapter(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * View type ids returned by getItemViewType; they must stay within 0 to VIEW_TYPE_COUNT - 1
     * for the ListView recycler.
     */
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    OnChoosePictureListener listener;

    private class ChoosePictureHolder {
        ImageView imageView;
        LinearLayout deleteButton;
    }

    public interface OnChoosePictureListener {
        void onAddClick();

        void onDeleteClick(String photo);
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setListener(OnChoosePictureListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    @Override
    public int getCount() {
        // An add cell follows the pictures only while there are 1 to 8 of them: 3 paths give 4
        // cells and 9 give 9. An empty list gives 0 cells, so no add cell appears then.
        return items.size() > 0 && items.size() < 9 ? items.size() + 1 : items.size();
    }

    public int getItemViewType(int position) {
        // Only the slot just past the last path is the add cell; with no paths nothing is
        // TYPE_ADD, which matches getCount.
        return (position == items.size() && items.size() > 0) ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled per type, so a converted view carries the holder built for that same
        // type.
        switch (getItemViewType(position)) {
            case TYPE_PICTURE:
                ChoosePictureHolder holder;
                if (convertView == null) {
                    holder = new ChoosePictureHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_choosepicture, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.item_choosePicture_imageView);
                    holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.item_choosePicture_delete);
                    convertView.setTag(holder);
                } else holder = (ChoosePictureHolder) convertView.getTag();
                ImageLoader.load(context, items.get(position)).
                        placeholder(R.drawable.default_b).into(holder.imageView);
                // A new listener is bound on every call, so a recycled row deletes the path at its
                // current position and not the one it was first built for.
                holder.deleteButton.setOnClickListener(new ChoosePictureDeleteListener(this, position));
                break;
            case TYPE_ADD:
                if (convertView == null) {
                    holder = new ChoosePictureHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_choosepicture, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.item_choosePicture_imageView);
                    holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.item_choosePicture_delete);
                    // Hidden only at inflation; add views are recycled only as add views, so the
                    // button stays hidden.
                    holder.deleteButton.setVisibility(View.GONE);
                    convertView.setTag(holder);
                } else holder = (ChoosePictureHolder) convertView.getTag();
                holder.imageView.setImageResource(R.drawable.icon_bbs_note_imagechooser_add);
                holder.imageView.setOnClickListener(new ChoosePictureAddListener(this));
                break;
        }
        return convertView;
    }
}

/*
 * Backs a photo grid in which each cell is a square image one third of the screen width wide, with
 * a badge that shows the PhotoInfo's isChoose flag. The adapter shares its photos list with the
 * caller, so getView always reads the current choose flags. refreshChoose redraws a single
 * on-screen cell's badge after a flag changes, without rebuilding the grid. setPhotos replaces the
 * whole list.
 */
package com.beldatix.app.comp.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.SelectorTextCache;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    /**
     * Side length of every square cell, in the units DeviceUtils.getScreenWidth returns; a
     * 1080-wide screen gives 360, and integer division drops any remainder.
     */
    private int itemSize;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Reused by every getView call, so it only describes the cell currently being bound.
     */
    private ViewHolder holder;
    /**
     * The same list object the caller passed in, so setPhotos's clear and addAll also change the
     * caller's list.
     */
    private List<PhotoInfo> photos;
    private GridView gridView;

    public PhotoAdapter(Context context, List<PhotoInfo> photos, GridView gridView) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.gridView = gridView;

        itemSize = DeviceUtils.getScreenWidth(context) / 3;
    }

    /**
     * 刷新指定位置的选中状态
     */
    public void refreshChoose(int position) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one: position 14 with 12 first visible gives child 2. The position must be on
        // screen for this lookup to find its cell.
        int firstVisPosition = gridView.getFirstVisiblePosition();
        View view = gridView.getChildAt(position - firstVisPosition);
        ViewHolder holder = (ViewHolder) view.getTag();
        PhotoInfo photoInfo = photos.get(position);
        if (photoInfo.isChoose()) {
            holder.selectImage.setImageResource(R.drawable.icon_photo_select);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_photo_unselect);
        }
    }

    public void setPhotos(ArrayList<PhotoInfo> list) {
        // A null or empty list is ignored and the old photos stay, so this cannot clear the grid.
        if (list != null && list.size() > 0) {
            this.photos.clear();
            this.photos.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view already carries its ViewHolder in its tag, so inflation and findViewById
        // only happen for new cells.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_photoselect_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The badge is set on every bind because a recycled cell still shows the previous item's
        // state.
        if (photos.get(position).isChoose()) {
            holder.selectImage.setImageResource(R.drawable.icon_photo_select);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_photo_unselect);
        }

        // Width and height are both forced to itemSize so every cell is square, whatever the
        // layout file declares.
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        holder.imageView.setLayoutParams(lp);

        PhotoInfo info = photos.get(position);

        // A null entry passes null to the loader. Otherwise the source comes from
        // SelectorTextCache using the image id and path, with default_b as the placeholder.
        ImageLoader.load(context,
                (info == null ? null
                        : SelectorTextCache.textFor(info.getImage_id(), info.getPath_file())))
                .placeholder(R.drawable.default_b).into(holder.imageView);

        return convertView;
    }

    public class ViewHolder {

        public ImageView imageView;
        public ImageView selectImage;

    }

}

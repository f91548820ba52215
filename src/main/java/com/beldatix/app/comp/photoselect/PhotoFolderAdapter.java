/*
 * Binds one list row per album, showing a cover image, the album name and the album's photo count
 * in parentheses. The cover source is looked up through SelectorTextCache from the album's own
 * image id and path, which PhotoFolderFragment sets from the first image it meets in that album.
 * Rows read the passed-in album list directly, so each redraw reflects that list's current
 * contents.
 */
package com.beldatix.app.comp.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.photo.pojo.AlbumInfo;
import com.beldatix.mobile.app.ui.photo.selector.SelectorTextCache;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ViewHolder holder;
    private List<AlbumInfo> albums;

    public PhotoFolderAdapter(Context context, List<AlbumInfo> albums) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
        // the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_photofolder_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // infoText's id comes from a different R class than the other two views, so the
            // inflated layout must contain that id.
            holder.infoText = (TextView) convertView.findViewById(com.belvaza.hce.R.id.info);
            holder.countText = (TextView) convertView.findViewById(R.id.num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumInfo info = albums.get(position);

        // Uses the album-level image id and path, not those of any particular entry in its photo
        // list.
        ImageLoader.load(context,
                SelectorTextCache.textFor(info.getImage_id(), info.getPath_file()))
                .placeholder(R.drawable.default_b).into(holder.imageView);
        holder.infoText.setText(info.getName_album());
        // The count is the size of the album's photo list at bind time. For example, 12 photos
        // gives "(12张)".
        holder.countText.setText("(" + albums.get(position).getList().size() + "张)");

        return convertView;
    }

    public class ViewHolder {

        public ImageView imageView;
        public TextView infoText;
        public TextView countText;

    }

}

/*
 * Scans the device's external image store on a background thread, groups the images into albums by
 * bucket display name, and shows the albums in a list. Tapping an album passes its photo list to
 * the host activity through OnPageLodingClickListener. The host must implement that interface,
 * because onAttach casts it. Before grouping, the task refills SelectorTextCache with thumbnail
 * file URIs keyed by image id, which the adapters then use as image sources. The albums list is
 * filled on the worker thread and is only handed to an adapter in onPostExecute, on the UI thread.
 */
package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.photo.pojo.AlbumInfo;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.SelectorTextCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoFolderFragment extends Fragment {
    private ListView listView;
    private LinearLayout loadingLayout;
    private PhotoFolderAdapter adapter;
    /**
     * Set once, in onAttach. The cast throws ClassCastException if the host activity does not
     * implement the interface.
     */
    OnPageLodingClickListener listener;

    /**
     * Albums appear in the order first seen during a scan sorted by date modified, newest first,
     * so the album holding the most recently modified image comes first.
     */
    List<AlbumInfo> albums = new ArrayList<>();

    private ContentResolver resolver;

    /**
     * An AsyncTask instance can run only once, so onActivityCreated must not execute it twice on
     * the same fragment instance.
     */
    private ImageAsyncTask asyncTask = new ImageAsyncTask();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(R.id.listView);
        loadingLayout = (LinearLayout) getView().findViewById(R.id.loadingLay);

        resolver = getActivity().getContentResolver();
        albums.clear();
        // Runs on the thread pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row position equals the index in albums, because the adapter is built on this
                // same list.
                listener.onLoadPhotos(albums.get(position).getList());
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (listener == null) {
            listener = (OnPageLodingClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photofolder, container, false);
        return view;
    }

    private class ImageAsyncTask extends AsyncTask<Void, Void, Object> {

        protected Object queryImages(Void... args) {
            SelectorTextCache.clear();
            // Despite its name, this array is the column projection for the thumbnail query.
            String sort[] = {Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA};
            Cursor cursorSource = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, sort, null, null,
                    null);
            int source_id;
            String data;
            // moveToFirst returns false for an empty result, which skips the loop and leaves the
            // cache empty.
            if (null != cursorSource && cursorSource.moveToFirst()) {
                int idColumn = cursorSource.getColumnIndex(Thumbnails.IMAGE_ID);
                int dataColumn = cursorSource.getColumnIndex(Thumbnails.DATA);
                do {
                    source_id = cursorSource.getInt(idColumn);
                    data = cursorSource.getString(dataColumn);
                    // Keyed by the original image id, not the thumbnail row id, so callers can
                    // look up a thumbnail from a photo's id.
                    SelectorTextCache.putText(source_id, ("file://" + data));

                } while (cursorSource.moveToNext());

            }
            //根据更新日期降序,(升序为ASC)
            Cursor cursor = resolver.query(
                    Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    Media.DATE_MODIFIED + " DESC");
            //key=文件夹名称，value=该文件夹对应对象

            HashMap<String, AlbumInfo> map = new HashMap<String, AlbumInfo>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(Media._ID));

                    // 获取图片路径
                    String path_file = cursor.getString(cursor.getColumnIndex(Media.DATA));
                    // 文件夹名称
                    String result = cursor.getString(cursor.getColumnIndex("bucket_display_name"));

                    // This list is used only when a new album is created; on the existing-album
                    // branch it is discarded.
                    List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
                    PhotoInfo info = new PhotoInfo();
                    // The map and the albums list hold the same AlbumInfo object, so adding to its
                    // getList() already updates the entry in albums. The remove, set and put steps
                    // keep both pointing at that object.
                    if (map.containsKey(result)) {   //如果当前遍历到该文件夹，则不创建，但是获取该文件夹对应对象，并add进去
                        AlbumInfo albumInfo = map.remove(result);
                        int i = 0;
                        if (albums.contains(albumInfo)) {
                            i = albums.indexOf(albumInfo);

                        }

                        info.setImage_id(id);
                        info.setPath_file("file://" + path_file);
                        info.setPath_absolute(path_file);
                        albumInfo.getList().add(info);
                        albums.set(i, albumInfo);
                        map.put(result, albumInfo);
                    } else {
                        // The album's cover id and path come from the first image seen in this
                        // bucket, which, given the descending sort, is its most recently modified
                        // image.
                        AlbumInfo albumInfo = new AlbumInfo();
                        photoList.clear();
                        info.setImage_id(id);
                        info.setPath_file("file://" + path_file);
                        info.setPath_absolute(path_file);
                        photoList.add(info);

                        albumInfo.setImage_id(id);
                        albumInfo.setPath_file("file://" + path_file);
                        albumInfo.setPath_absolute(path_file);
                        albumInfo.setName_album(result);
                        albumInfo.setList(photoList);
                        albums.add(albumInfo);
                        map.put(result, albumInfo);
                    }
                } while (cursor.moveToNext());
            }

            // The result is unused; the task communicates only through the albums field.
            return null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            return queryImages(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The loading view is hidden in every case, but the adapter is only created while the
            // fragment is still attached to an activity.
            loadingLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                adapter = new PhotoFolderAdapter(getActivity(), albums);

                listView.setAdapter(adapter);

            }
        }
    }

    /**
     * 回调接口
     */
    public interface OnPageLodingClickListener {
        /**
         * 加载图片
         */
        public void onLoadPhotos(List<PhotoInfo> photos);
    }
}

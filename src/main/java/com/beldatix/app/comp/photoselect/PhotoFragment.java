/*
 * Shows one album's photos in a grid and lets the user toggle photos on and off. The selection is
 * capped at maxSize, counting both taps here and count photos already chosen elsewhere. The
 * arguments bundle supplies count, maxSize and the photo list. The host must implement
 * OnPhotoSelectClickListener and is also held as a PhotoSelectorActivity so its bottom controls
 * can be enabled or disabled. Each tap flips a PhotoInfo's choose flag, updates selectedCount and
 * selectedPhotos, redraws that cell through PhotoAdapter.refreshChoose, and reports selectedPhotos
 * to the listener. A result for request 16 re-syncs the choose flags from a returned list, matched
 * by absolute path.
 */
package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.PhotoSerializable;
import com.belvaza.zbar.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment implements View.OnClickListener {

    OnPhotoSelectClickListener listener;
    List<PhotoInfo> photos;
    List<PhotoInfo> selectedPhotos;
    private GridView gridView;

    /**
     * Includes the count earlier selections, so with count 2 and maxSize 9, taps here can add 7
     * more.
     */
    int selectedCount = 0;
    PhotoAdapter adapter;

    int count;

    int maxSize;

    PhotoSelectorActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) getView().findViewById(R.id.gridview);

        Bundle bundle = getArguments();
        count = bundle.getInt("count");
        maxSize = bundle.getInt("maxSize");
        PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("list");

        photos = new ArrayList<PhotoInfo>();
        selectedPhotos = new ArrayList<>();

        photos.addAll(photoSerializable.getList());
        // Seeding with count makes the maxSize cap cover photos chosen before this grid opened.
        selectedCount += count;
        adapter = new PhotoAdapter(getActivity(), photos, gridView);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on a chosen photo deselects it. The selectedCount >= 1 guard keeps the
                // counter from going negative.
                if (photos.get(position).isChoose() && selectedCount >= 1) {
                    photos.get(position).setChoose(false);
                    selectedCount--;

                    selectedPhotos.remove(photos.get(position));

                } else {
                    // At the cap the tap is refused, and the toast states the allowance left for
                    // this grid: maxSize 9 with count 2 shows 7.
                    if (selectedCount < maxSize) {

                        photos.get(position).setChoose(true);
                        selectedCount++;
                        selectedPhotos.add(photos.get(position));
                    } else {
                        Toast.makeText(getActivity(), "最多选择" + (maxSize - count) + "张图片！",
                                Toast.LENGTH_SHORT).show();

                    }
                }
                // The bottom controls are enabled whenever selectedCount is nonzero, which
                // includes the prior count.
                if (activity != null) {
                    if (selectedCount == 0) {
                        activity.setBottomEnabled(false);
                    } else {
                        activity.setBottomEnabled(true);
                    }
                }

                // Only the tapped cell's badge is redrawn, not the whole grid.
                adapter.refreshChoose(position);

                listener.onSelectionChanged(selectedPhotos);
            }

        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16
                && data != null
                && data.hasExtra("BUNDLE_PHOTO_DATA")) {
            ArrayList<PhotoInfo> photoInfoList = (ArrayList<PhotoInfo>) data
                    .getSerializableExtra("BUNDLE_PHOTO_DATA");
            if (photoInfoList != null) {

                // Reset so that only photos matched in the returned list are counted. count is
                // added back after the bottom-enable decision, so that decision here ignores prior
                // selections, unlike in the tap handler.
                selectedCount = 0;
                for (int i = 0; i < photos.size(); i++) {

                    PhotoInfo photoInfo = photos.get(i);
                    photoInfo.setChoose(false);

                    if (photoInfoList.size() > 0) {
                        for (int j = 0; j < photoInfoList.size(); j++) {
                            PhotoInfo photoInfoVo = photoInfoList.get(j);
                            // Photos are matched by absolute path. A photo absent from the
                            // returned list stays unchosen, and each chosen match adds one to
                            // selectedCount.
                            if (photoInfo.getPath_absolute()
                                    .equals(photoInfoVo.getPath_absolute())) {
                                photoInfo.setChoose(photoInfoVo.isChoose());
                                if (photoInfoVo.isChoose()) {
                                    selectedCount++;
                                }
                            }
                        }
                    } else {
                        photoInfo.setChoose(false);
                    }
                }
                if (activity != null) {
                    if (selectedCount == 0) {
                        activity.setBottomEnabled(false);
                    } else {
                        activity.setBottomEnabled(true);
                    }
                }
                selectedCount += count;
                // Invalidating redraws every cell, so all badges pick up the re-synced flags.
                adapter.notifyDataSetInvalidated();

                listener.onSelectionChanged(selectedPhotos);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        if (listener == null) {
            listener = (OnPhotoSelectClickListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Cast in onCreate; this throws ClassCastException if the host is not a
        // PhotoSelectorActivity.
        activity = (PhotoSelectorActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarara.qhus.R.layout.fragment_photoselect, container, false);

        return view;
    }

    private void init() {
    }

    /**
     * 回调接口
     */
    public interface OnPhotoSelectClickListener {
        /**
         * 选中的图片改变时回调
         */
        public void onSelectionChanged(List<PhotoInfo> selectedPhotos);
    }
}

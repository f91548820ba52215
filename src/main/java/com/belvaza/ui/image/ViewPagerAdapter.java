/*
 * Builds pages on demand: getItem makes a new ImageFragment and puts everything it needs into its
 * argument Bundle. FragmentStatePagerAdapter may destroy and recreate pages from their saved
 * state, so this state travels as arguments rather than as fragment fields.
 */
package com.belvaza.ui.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One ImageFragment per image path. With thumbnails, the page first shown plays the zoom from
 * its thumbnail.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] paths;
    private final ArrayList<ThumbViewInfo> thumbInfos;
    private final int animIndex;

    public ViewPagerAdapter(FragmentManager fm, String[] paths) {
        // Without thumbnails no info or animation flag is put in any page's arguments, and -1
        // never matches a position.
        this(fm, paths, null, -1);
    }

    public ViewPagerAdapter(FragmentManager fm, String[] paths, ArrayList<ThumbViewInfo> thumbInfos, int animIndex) {
        super(fm);
        this.paths = paths;
        this.thumbInfos = thumbInfos;
        this.animIndex = animIndex;
    }

    @Override
    public int getCount() {
        // A null path array gives an empty pager instead of failing.
        return paths == null ? 0 : paths.length;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ImageFragment.KEY_INDEX, position);
        bundle.putString(ImageFragment.KEY_PATH, paths[position]);
        // Extra infos are ignored, and pages past the info list get only index and path. For
        // example, with 5 paths and 3 infos, pages 3 and 4 have no thumbnail or animation flag.
        if (thumbInfos != null && position < thumbInfos.size()) {
            bundle.putParcelable(ImageFragment.KEY_THUMB, thumbInfos.get(position));
            // Only the page whose position equals animIndex is marked to play the zoom.
            bundle.putBoolean(ImageFragment.KEY_ANIM, position == animIndex);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}

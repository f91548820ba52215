/*
 * Builds one pager page per circle type: a FragmentInterestList created with the type's id and
 * titled with the type's name. The page count and titles read the circleTypes list directly, so it
 * must be non-null. FragmentPagerAdapter calls getItem only when its manager holds no fragment for
 * a position. An existing page therefore keeps the id it was created with, even after
 * setCircleTypes.
 */
package com.belvaza.interest.adapter;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belvaza.interest.fragment.FragmentInterestList;
import com.belvaza.interest.model.InterestCircleTypeModle.DataEntity.CircleTypeinfo;

import java.util.ArrayList;
import java.util.List;

public class InterestListFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<CircleTypeinfo> circleTypes = new ArrayList<>();

    public InterestListFragmentPagerAdapter(FragmentManager fm, List<CircleTypeinfo> circleTypes) {
        super(fm);
        this.circleTypes = circleTypes;
    }

    /**
     * Swaps the list reference only; counts and titles follow it after the caller notifies the
     * adapter.
     */
    public void setCircleTypes(List<CircleTypeinfo> circleTypes) {
        this.circleTypes = circleTypes;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return circleTypes.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Each call creates a new fragment for the type at this position, keyed by that type's id.
        return new FragmentInterestList(circleTypes.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return circleTypes.get(position).getName();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped instead of being passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}

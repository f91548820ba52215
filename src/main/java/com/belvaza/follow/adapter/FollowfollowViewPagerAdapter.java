/*
 * Supplies the two pages of a follow screen for one user, taking the page count and titles from
 * the titles list. Position 0 builds FragmentMyFlollow and every other position builds
 * FragmentFollowMy with the sex value. FragmentPagerAdapter keeps the fragments it creates and
 * calls getItem only for positions it has not built yet.
 */
package com.belvaza.follow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belvaza.follow.fragment.FragmentFollowMy;
import com.belvaza.follow.fragment.FragmentMyFlollow;

import java.util.List;

public class FollowfollowViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    private final long userId;

    /**
     * Set only by the four-argument constructor and handed only to the fans page; otherwise it
     * stays null.
     */
    private String sex;


    public FollowfollowViewPagerAdapter(FragmentManager fragmentManager, List<String> titles, long userId) {
        super(fragmentManager);
        this.titles = titles;
        this.userId = userId;
    }

    public FollowfollowViewPagerAdapter(FragmentManager fragmentManager, List<String> titles, long userId, String sex) {
        super(fragmentManager);
        this.titles = titles;
        this.userId = userId;
        this.sex = sex;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

@Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FragmentMyFlollow(userId);
        }

        return new FragmentFollowMy(userId, sex);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

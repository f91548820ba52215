/*
 * Supplies the three pages of the virtual card guide, creating a new fragment for each position
 * requested; only the third page receives the user info.
 */
package cn.drarara.hce.supwisdom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.drarara.hce.supwisdom.fragment.Fragment_Guide1;
import cn.drarara.hce.supwisdom.fragment.Fragment_Guide2;
import cn.drarara.hce.supwisdom.fragment.Fragment_Guide3;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * 引导页适配器
 *
 */
public class VitualCardGuideAdapter extends FragmentPagerAdapter {
	
	/**
	 * Handed only to the last guide page.
	 */
	private UserInfoVo userInfo;

    public VitualCardGuideAdapter(FragmentManager fm, UserInfoVo userInfo) {
        super(fm);
        this.userInfo = userInfo;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
    	// Any position other than 0 or 1, including values past getCount, yields the third page.
    	if (position == 0) {
    		return new Fragment_Guide1();
		}
    	else if ((position == 1)) {
    		return new Fragment_Guide2();
		}
    	else {
    		return new Fragment_Guide3(userInfo);
		}
    }
}

/*
 * Supplies BaseFragment with hce_layout_supwisdom_fragment_guide2 as root layout and adds no
 * behaviour.
 */
package cn.drarara.hce.supwisdom.fragment;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.base.BaseFragment;

public class Fragment_Guide2 extends BaseFragment {
	@Override
	protected int getRootViewLayoutId() {
		return R.layout.hce_layout_supwisdom_fragment_guide2;
	}
}

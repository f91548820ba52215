/*
 * Second guide page; it only gives the base fragment its layout resource and adds no behavior of
 * its own.
 */
package com.drarara.mobile.virtualcard.fragment;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.base.BaseFragment;

public class Fragment_Guide2 extends BaseFragment {


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.sdk_virtal_card_guide2;
    }

}

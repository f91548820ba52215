/*
 * Scan page whose layout id is 0 and whose initView only defers to the base fragment.
 */
package com.drarara.mobile.virtualcard.fragment;

import com.drarara.mobile.virtualcard.base.BaseFragment;

/**
 * Description: 扫码页面
 */
public class Fragment_QrCodeScanning extends BaseFragment {


    @Override
    protected int getRootViewLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }
}

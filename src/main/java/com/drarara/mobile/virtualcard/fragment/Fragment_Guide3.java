/*
 * Last guide page: besides its layout, it wires two taps. One ends the hosting activity and hands
 * back an OK result. The other opens the agreement page in a web view and leaves the guide running
 * behind it.
 */
package com.drarara.mobile.virtualcard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.base.BaseFragment;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.BelvazaUtil;

public class Fragment_Guide3 extends BaseFragment {


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.sdk_virtal_card_guide3;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.tv_open_sdk_virtual_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // RESULT_OK together with the "open" extra set to true is what this page returns
                // to whoever started its activity; finish() then delivers that result.
                intent.putExtra("open", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        findViewById(R.id.tv_tip_sdk_virtual_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tap, this one does not finish the activity, so the user returns
                // to the guide after closing the web view.
                BelvazaUtil.openBelvaZaWebView(getActivity(), Constant.URL_XIEYI);
            }
        });
    }
}

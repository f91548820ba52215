/*
 * Receives values as they are read from a card and shows them on the NFC screen. The two fare
 * callbacks only store strings on the activity, and showTotalFare sums them, so onMainFare and
 * onSubsidyFare must both have delivered numeric strings before it runs.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.rest.entities.ecard.TradingRecordInfo;

class NfcViewCallback implements BaseNFCActivity.ReadCardListener
{
    final EcardNfcActivity activity;

    NfcViewCallback(EcardNfcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showTotalFare()
    {
        // Float.parseFloat throws if either string is null or not a number. For example, "10" and
        // "2.5" display as "12.5元".
        float total = Float.parseFloat(activity.fareMain) + Float.parseFloat(activity.fareSub);
        String priceStr = "元";
        activity.mainFareView.setText(String.valueOf(total) + priceStr);
    }

    @Override
    public void onTradingRecord(TradingRecordInfo recordInfo)
    {
        activity.recordAdapter.addRecord(recordInfo);
        String sizeStr1 = "共";
        String sizeStr2 = "笔";
        // The count is taken from the adapter after the record is added, so the third record shows
        // 共3笔.
        activity.recordNumView.setText(sizeStr1 + activity.recordAdapter.getCount() + sizeStr2);
    }

    @Override
    public void onName(String name)
    {
        activity.userName = name;
        activity.nameView.setText(name);
    }

    @Override
    public void onStudentNo(String desc)
    {
        activity.stuNoView.setText(desc);
    }

    @Override
    public void onDepartment(String deptStr)
    {
        // onDepartment and onNoDepartment are the two outcomes for the department row: they show
        // or hide it together with its divider.
        activity.departmentLayout.setVisibility(View.VISIBLE);
        activity.deptDivider.setVisibility(View.VISIBLE);
        activity.deptView.setText(deptStr);
    }

    @Override
    public void onNoDepartment(String param)
    {
        activity.departmentLayout.setVisibility(View.GONE);
        activity.deptDivider.setVisibility(View.GONE);
    }

    @Override
    public void onMainFare(String fareMain)
    {
        activity.fareMain = fareMain;
    }

    @Override
    public void onSubsidyFare(String fareSub)
    {
        activity.fareSub = fareSub;
    }
}

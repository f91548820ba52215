/*
 * Fills the NFC screen from a card info JSON string: name, student number, optional department,
 * combined balance and an optional photo. It also writes userName and deptName onto the activity,
 * where other code on that screen can read them after this runs.
 */
package com.belvaza.ui.activity.ecard;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.utils.Base64FileUtil;
import com.belvaza.utils.BitmapUtils;

import java.math.BigDecimal;

class NfcCardInfoCallback implements BaseNFCActivity.CardInfoListener
{
    final EcardNfcActivity activity;

    NfcCardInfoCallback(EcardNfcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCardInfo(String data)
    {
        JSONObject object = JSONObject.parseObject(data);
        activity.userName = object.getString("name");
        activity.deptName = object.getString("dpname");
        activity.nameView.setText(activity.userName);
        // A blank department hides both the department row and its divider (8 is View.GONE).
        // Otherwise both are shown (0) and the department text is set.
        if (StringUtils.isBlank(activity.deptName))
        {
            activity.departmentLayout.setVisibility(8);
            activity.deptDivider.setVisibility(8);
        }
        else
        {
            activity.departmentLayout.setVisibility(0);
            activity.deptDivider.setVisibility(0);
            activity.deptView.setText(activity.deptName);
        }
        // The shown balance is main plus subsidy as a float. For example, 12.5 and 3.0 display as
        // "15.5元", and 20 and 0 display as "20.0元".
        float fare = object.getFloatValue("mainFare") + object.getFloatValue("subsidyFare");
        new BigDecimal(object.getString("mainFare")).add(new BigDecimal(object.getString("subsidyFare")));
        activity.mainFareView.setText(String.valueOf(fare) + "元");
        activity.nameView.setText(activity.userName);
        activity.stuNoView.setText(object.getString("outid"));
        String pic = object.getString("pic");
        // pic is a Base64 string. Any exception from decoding it or building the bitmap is
        // printed, and picLayout keeps its earlier visibility.
        if (StringUtils.isValidString(pic))
        {
            try
            {
                Bitmap bitmap = BitmapUtils.decodeBitmapBytes(Base64FileUtil.decodeBase64(pic));
                activity.userImage.setImageBitmap(bitmap);
                activity.picLayout.setVisibility(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handles the S06002 card-opening reply for PwdActivity, first closing its progress dialog. Codes
 * 0 and 101 count as success. On success the user info gets a new card status, plus the server's
 * asn for 101, and is cached in preferences. The HCE service is then started and the activity
 * finishes with RESULT_OK. Codes 10003 and 10007 show a network error, and any other code shows
 * the server's message.
 */
package com.drarara.mobile.virtualcard;

import android.app.Activity;
import android.util.Log;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.vo.UserInfoVo;

class PwdOpenCardCallback implements S06002Callback {
    final PwdActivity activity;

    PwdOpenCardCallback(PwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        if (!activity.isFinishing()) {
            activity.closeProgressDialog();
        }
    }

    @Override
    public void onPostExecute(ResS06002 result) {
        if (!activity.isFinishing()) {
            activity.closeProgressDialog();
        }
        Log.i(PwdActivity.TAG, "####S06002请求成功 ResultCode：" + result.getResultCode());
        if (result.getResultCode() == 0 || result.getResultCode() == 101) {
            UserInfoVo userObjectInfo = activity.getUserInfo();
            if (result.getResultCode() == 101) {
                Log.i(PwdActivity.TAG, "####S06002请求成功 newAsn：" + result.getAsn());
                try {
                    // If the returned asn is not a number, the failure is only printed and the
                    // previous asn is kept.
                    userObjectInfo.setAsn(Long.valueOf(result.getAsn()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            userObjectInfo.setCardStatus((byte) -15);
            // Cache entry is keyed by the customer code together with outId.
            activity.getPreferUtil().saveHceCapUserInfoCache(userObjectInfo.getCustomerCode(),
                userObjectInfo.getOutId(), userObjectInfo);

            activity.openHceService();

            activity.setResult(Activity.RESULT_OK); //卡开通成功
            activity.finish();
        } else if (result.getResultCode() == 10003
            || result.getResultCode() == 10007) {
            if (!activity.isFinishing()) {
                activity.showErrorToHelperDialog("无法连接到学校网络，请稍后重试");
            }
        } else {
            if (!activity.isFinishing()) {
                activity.showErrorToHelperDialog(result.getResultMessage());
            }
        }
    }
}

/*
 * Task callback that loads the pop-up menu definition from the H5 server in the background. It
 * then records in popMenuSuccess whether the load worked and, when menus are present, shows the
 * right title-bar button with them. Code 10001 means no network, -7 means an empty response and
 * 100 is the data case. Every code other than 100 sets popMenuSuccess to false.
 */
package com.drarara.mobile.virtualcard;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.comm.DelegateRespCallback;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.virtualcard.bean.MenuBean;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.DeviceUtil;
import com.drarara.mobile.virtualcard.utils.LogUtil;

import java.util.List;

class VirtualCardActivity$3 implements DelegateRespCallback<ResData> {
    final VirtualCardActivity this$0;

    VirtualCardActivity$3(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public ResData doInBackground() {
        LogUtil.d("cap_vcard", "getPopMenus--start--:" + this.this$0.getPopMenusRespTask.isFinished());
        // The network is checked first so no fetch is tried offline; onPostExecute handles the
        // 10001 result.
        if (!DeviceUtil.checkNetWorkStatus(this.this$0)) {
            return new ResData(10001, "手机网络不可用，请检查设置");
        }
        HceCoreUtil hceCoreUtil = new HceCoreUtil();
        String json_url = Constant.VirtualCardH5Server + "/vitualcardh5/h5/src/data/vitualcard-menus-data.json";
        String popMenuStr = hceCoreUtil.getStreamData(this.this$0, json_url);
        // A blank body maps to -7; any other body is wrapped by the one-argument constructor, and
        // onPostExecute reads only code 100 as data.
        return StringUtils.isBlank(popMenuStr) ? new ResData(-7, "无法连接到学校网络，请稍后重试") : new ResData(popMenuStr);
    }

    public void onFinish() {
    }

    public void onPostExecute(ResData obj) {
        LogUtil.d("cap_vcard", "getPopMenus--" + obj.getRESULT());
        if (obj.getRESULT() == 10001) {
            this.this$0.popMenuSuccess = false;
        } else if (obj.getRESULT() == -7) {
            this.this$0.popMenuSuccess = false;
        } else if (obj.getRESULT() == 100) {
            this.this$0.popMenuSuccess = true;
            // The body is parsed as a JSON object, and its "data" field is turned into MenuBean
            // objects.
            String menuData = JSONObject.parseObject(obj.getBODY()).getString("data");
            List menus = this.this$0.json4Objs(menuData, MenuBean.class);
            // popMenuSuccess is already true even for an empty list; the button is shown (0 is
            // VISIBLE) only when at least one menu parsed.
            if (menus != null && menus.size() > 0) {
                this.this$0.btnBarRight.setVisibility(0);
                this.this$0.initPopMenus(menus);
            }
        } else {
            this.this$0.popMenuSuccess = false;
        }
    }
}

package cn.drarara.hce.service;

import android.widget.Toast;

import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQueryStatusCallback;

class SupwisdomStatusCallback implements SupwisdomQueryStatusCallback {
    final CapecHostApduService service;

    SupwisdomStatusCallback(CapecHostApduService service) {
        this.service = service;
    }

    @Override
    public void onPostExecute(ResSupwisdomQueryStatus rsp) {
        if (rsp.getRetcode() == 0) {
            if (StringUtils.isBlank(rsp.getStatus()) || rsp.getStatus().equals("disable")) {
                service.userInfo.setCardStatus((byte) 511);
                service.getCache(service.getApplicationContext()).saveUserInfo(service.userInfo.toString());
            } else {
                service.userInfo.setCardStatus((byte) -15);
                service.getCache(service.getApplicationContext()).saveUserInfo(service.userInfo.toString());
            }
        } else {
            service.userInfo.setCardStatus((byte) 511);
            service.getCache(service.getApplicationContext()).saveUserInfo(service.userInfo.toString());
            Toast.makeText(service.getApplicationContext(), rsp.getRetmsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled() {

    }
}

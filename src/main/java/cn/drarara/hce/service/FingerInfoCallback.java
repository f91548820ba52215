package cn.drarara.hce.service;

import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.base.RespCallback;

class FingerInfoCallback implements RespCallback {
    final CapecHostApduService service;
    FingerInfoCallback(CapecHostApduService service){
        this.service = service;
    }
    @Override
    public void onPostExecute(ResData rsp) {
        if (rsp.getRESULT() != 100) {
            service.uploadLog(service.TAG, "getFingerInfo->fail");
        }
    }

    @Override
    public void onFinish() {
    }
}

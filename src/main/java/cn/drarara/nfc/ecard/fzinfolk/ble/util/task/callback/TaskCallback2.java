/*
 * Callback through which a task reports its result, errors, progress text and cancellation.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;

public interface TaskCallback2 {
    void onResult(ResData resData);
    void onError(String message);
    void onStatus(String message);
    void onCancel();
}

/*
 * Hooks that GetFZinfo4M1AsyncTask fires in order: onSecretReceived when a key batch is set, then
 * onSectorParsed or onParseFailed after parsing, then onSubmitSuccess or onSubmitFailed, before
 * the inherited doFinish or doCancel.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardBatch;

/**
 * @Description: M1卡扇区信息的获取回调
 ******************************************************************************
 */
public interface M1TaskCallback extends IBaseCallBack {
    void onSubmitSuccess();

    void onSectorParsed(ResParseM1SectorDataBean bean);

    void onSecretReceived(CardBatch secret);

    void onSubmitFailed();

    void onParseFailed();
}

package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

/**
 * Callbacks from a card task to the UI, for notices, progress, the result and a user cancel.
 */
public interface IBaseCallBack {
    /**
     * 用于通信期间显示一些提示信息
     * @param show 提示信息
     */
    void showCommNotice(String show);
    /**
     * 刷新进度
     * @param value 进度数据
     * @param isSegment 是否为阶段结束
     */
    void updateProgress(String value, boolean isSegment);

    /**
     * 执行结束
     * @param dr 返回数据
     */
    void doFinish(ResData dr);

    /**
     * 用户取消
     */
    void doCancel();
}

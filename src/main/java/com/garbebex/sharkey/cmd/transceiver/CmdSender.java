package com.garbebex.sharkey.cmd.transceiver;

/**
 * CmdSender
 */
public interface CmdSender {

    /**
     * Any value other than LINK_OK counts as not connected and makes the transceiver fail its
     * queues.
     */
    int LINK_OK = 0x00;

    int LINK_BUSY = 0x01;

    /**
     * 获取设备连接模式.
     *
     * @return 连接模式
     */
    int getLinkMode();

    /**
     * 注册一个数据返回监听器.
     *
     * @param listener 数据监听器
     */
    void setDataListener(BleDataListener listener);

    /**
     * 发送指令到设备.
     *
     * @param command 要发送的指令
     * @return 发送是否成功
     */
    boolean sendCmd(AbstractCommand<?> command);

    /**
     * 是否处于OTA模式.
     *
     * @return 是否OTA模式
     */
    boolean isOtaMode();
}

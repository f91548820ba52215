package com.xiaomi.metoknlp;

/**
 * 由宿主的 Context 实现：设备发现完成后，把报告交给宿主发送。
 */
public interface SdkInitializer {

    void sendReport(String reportJson);
}

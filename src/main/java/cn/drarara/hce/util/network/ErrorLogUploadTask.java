/*
 * Runnable that calls errorLogUpload on the given client with the stored tag and message;
 * ansyErrorLogUpload starts it on a new thread, and any exception it raises is printed and
 * dropped.
 */
package cn.drarara.hce.util.network;

class ErrorLogUploadTask implements Runnable {
    final TsmRequestClient client;
    private String tag;
    private String message;

    public ErrorLogUploadTask(TsmRequestClient client, String tag, String message) {
        this.client = client;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            client.errorLogUpload(tag, message);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

package cn.drarara.hce.util.network;

/**
 * Runs loadDraraRaKey with the given key and true on a background thread. Any exception is
 * printed and dropped.
 */
class BackgroundTaskRunnable implements Runnable {
    final HceApiClient client;
    private String key;

    public BackgroundTaskRunnable(HceApiClient client, String key) {
        this.client = client;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            client.loadDraraRaKey(key, true);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

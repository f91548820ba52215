package com.garbebex.sharkey.message;

/**
 * A request to the device service that can be built and sent.
 */
public interface Transactional {
    String buildRequest() throws Exception;

    String getCommandCode();

    int getTimeoutMillis();

    int getRetryCount();

    <T> T execute(ResponseCallback<T> callback) throws Throwable;

    <T> T executeWithTransport(Transactional transport, ResponseCallback<T> callback) throws Throwable;
}

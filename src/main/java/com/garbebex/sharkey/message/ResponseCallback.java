package com.garbebex.sharkey.message;

/**
 * Reads the server's answer to a request: the envelope's head and, when there is one, its body.
 */
public interface ResponseCallback<T> {
    void parseResponse(String respXml) throws Exception;

    MessageHead getHead();

    T getBody();
}

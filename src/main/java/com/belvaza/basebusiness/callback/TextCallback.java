/*
 * Declares callbacks for starting, turning input text into a message, and reporting an error.
 */
package com.belvaza.basebusiness.callback;

public interface TextCallback
{

    void onStart();

    String buildMessage(String text);

    void onError(String message);
}

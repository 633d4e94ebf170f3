/*
 * Turns an exception into a Chinese message for the user: a network prompt for socket timeouts and
 * connection failures, a parse-error text for JSON errors, and the exception's own message for
 * IllegalStateException.
 */
package com.module.common.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class ErrorMessageFactory {

    private ErrorMessageFactory() {}

    public static String create(Exception e) {
        // Any other exception type, or a null argument, leaves this empty string as the result.
        String errorMessage = "";
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage = "您的网络状况不是很好,请检查网络";
        } else if (e instanceof JSONException) {
            errorMessage = "数据解析错误";
        } else if (e instanceof IllegalStateException) {
            errorMessage = e.getMessage();
        }
        return errorMessage;
    }
}

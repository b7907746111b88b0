/*
 * Callback with separate handlers for error, status and result strings.
 */
package com.RT9.RT9.notify;

public interface StringCallback {
    void handleError(String error);
    void handleStatus(String status);
    void handleResult(String result);
}

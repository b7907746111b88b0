/*
 * Return path for results: code, text reply and status, which is 0 in the tests.
 */
package com.RT9.RT9.notify;

/**
 * Takes the replies to the game's requests back to the game.
 */
public interface PlatformResponse {
    void onResponse(int requestId, String message, int status);
}

/*
 * Entry for the game's requests: caller id, request code and text argument.
 */
package com.RT9.RT9.notify;

/**
 * A numbered request from the game, answered through a PlatformResponse.
 */
public interface PlatformRequest {
    void handleRequest(int requestId, int request, String message);
}

/*
 * Callback through which the game asks to open its store page.
 */
package com.RT9.RT9.notify;

public interface GameHelper {
    void checkUpdate();
}

package com.RT9.RT9.notify;

/**
 * The UI bridge handed to init. Case 140 only checks that one is set.
 */
public interface UiHelper {
}

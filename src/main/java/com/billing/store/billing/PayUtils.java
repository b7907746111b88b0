/*
 * Holds billing enums; the nested tag names the Google billing step that a callback reports on.
 */
package com.billing.store.billing;

public class PayUtils {
    /**
     * The billing operation that a GooglePayListener failure or error is about.
     */
    public enum GoogleBillingListenerTag {
        QUERY,
        PURCHASE,
        CONSUME,
        ACKNOWLEDGE
    }
}

/*
 * Declares a billing callback base class whose hooks default to doing nothing, so a subclass
 * overrides only the events it needs; most hooks also receive an isSelf flag from the caller.
 */
package com.RT9.RT9.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.billing.store.billing.PayUtils.GoogleBillingListenerTag

abstract class GooglePayListener {
    open fun onFail(tag: GoogleBillingListenerTag, responseCode: Int, isSelf: Boolean) {

    }

    open fun onRecheck(isSelf: Boolean) {

    }

    open fun onConsumeSuccess(purchaseToken: String, orderId: String?,isSelf: Boolean) {

    }

    open fun onBillingServiceDisconnected() {
    }

    open fun onError(tag: GoogleBillingListenerTag, isSelf: Boolean) {
    }

    open fun onQuerySuccess(skuType: String, list: List<SkuDetails?>, isSelf: Boolean) {

    }

    open fun onPurchaseWithSku(skuType: String, purchase: Purchase, isSelf: Boolean): Boolean {
        return false
    }

    /**
     * Defaults to true, unlike onPurchaseWithSku, which defaults to false.
     */
    open fun onPurchaseSuccess(purchase: Purchase, isSelf: Boolean): Boolean {
        return true
    }

    open fun onAcknowledgePurchaseSuccess(isSelf: Boolean) {

    }

    /**
     * Reading tag before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var tag: String
}

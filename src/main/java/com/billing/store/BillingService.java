/*
 * Declares the contract for a store billing client: connection state and disconnect, listeners,
 * purchase launches, ownership and state queries, and product detail lookups. Results come back
 * through the nested callback types. BillingResult pairs a response code with a message.
 */
package com.billing.store;

import android.content.Intent;

import java.util.List;

public interface BillingService {
	void addServiceListener(ServiceListener listener);
	void removeServiceListener(ServiceListener listener);

	void setProductInfoCallback(ProductInfoCallback callback);
	void setProductDetailCallback(ProductDetailCallback callback);
	void setPurchaseCheckCallback(PurchaseCheckCallback callback);
    boolean isConnected();

	/**
	 * The three launchPurchase overloads differ in the callback type and in whether a quantity is
	 * passed.
	 */
	void launchPurchase(String productId, int quantity, ResponseCallback callback);
    void launchPurchase(String productId, int quantity,  PurchaseCallback callback);
	void launchPurchase(String productId, PurchaseCallback callback);
	boolean isProductOwned(String productId);
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	void disconnect();

	void refreshPurchases();
	int getPurchaseState(String productId);
	ProductDetails getProductDetails(String productId);

	/**
	 * Results arrive with a BillingResult through ProductListCallback, while getProductList
	 * returns a list directly and has no result to report.
	 */
	void queryProductDetails(List<String> productIds, ProductListCallback callback);
	List<ProductDetails> getProductList();

	class BillingResult {
	    public int responseCode;
	    public String message;
	    public BillingResult(int code, String msg){
	    	responseCode = code;
	    	message = msg;
	    }

        /**
         * responseCode keeps its default of 0 here, and message holds the exception's text.
         */
        public BillingResult(Exception e) {
            message = e.toString();
        }
    }

	interface PurchaseCheckCallback {
		/**
		 * The check reports its outcome through the given ProductCallback instead of a return
		 * value.
		 */
		void onCheck(String productId,  String signature, ProductCallback callback);
	}

	interface ProductCallback {
		void onProduct(BillingResult result);
	}
	
	interface PurchaseCallback {
		void onPurchase(PurchaseRecord purchase, BillingResult result);
	}

    interface ServiceListener {
		void onProductEvent(BillingService service,String eventName);
		void onProductResult(BillingService service, String eventName, BillingResult result);
		/**
		 * Listeners receive the service that raised the event, so one listener can serve several
		 * services.
		 */
		void onPurchaseRecord(BillingService service, PurchaseRecord record);
	}
    
    interface ResponseCallback {
        void onResponse(int responseCode, BillingResult result);
    }

    interface ProductInfoCallback {
		void onProductInfo(BillingResult result);
	}

	interface ProductDetailCallback {
		void onProductDetail(BillingResult result);
	}

    interface ProductListCallback {
		void onProductList(List<ProductDetails> products, BillingResult result);
	}
}

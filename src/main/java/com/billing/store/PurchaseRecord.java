/*
 * Holds one purchase and writes it to JSON, giving the date as epoch milliseconds.
 */
package com.billing.store;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecord {
    public String productId;
    public String transactionId;
    public Date purchaseDate;
    public int quantity;


    public long getPurchaseDateMillis(){
        // A null date maps to 0, not to an exception.
        return purchaseDate!= null ?purchaseDate.getTime() : 0;
    }

    public JSONObject toJson() {
    	JSONObject ret = new JSONObject();
		try {
			ret.putOpt("productId", productId);
	    	ret.putOpt("transactionId", transactionId);
	    	// Uses the same zero-for-null rule as getPurchaseDateMillis.
	    	ret.put("purchaseDate", purchaseDate!= null ?purchaseDate.getTime() : 0);
	    	ret.put("quantity", quantity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return ret;
    }
}

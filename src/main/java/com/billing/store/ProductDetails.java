/*
 * Holds one product's id, texts and price and converts it to and from a JSONObject using the same
 * five keys.
 */
package com.billing.store;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    public String productId;
    public String title;
    public String description;
    public String localizedPrice;
    public double price;
    
    public JSONObject toJson(){
    	JSONObject json = new JSONObject();
    	try {
			// putOpt skips null values, so null fields leave their keys out.
			json.putOpt("productId", productId);
	    	json.putOpt("title", title);
	    	json.putOpt("description", description);
	    	json.putOpt("localizedPrice", localizedPrice);
	    	// A NaN or infinite price makes put throw, and the object is then returned without a
	    	// price.
	    	json.put("price", price);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return json;
    }
    
    static ProductDetails fromJson(JSONObject json){
    	ProductDetails ret = new ProductDetails();
    	ret.productId = json.optString("productId");
    	ret.title = json.optString("title");
    	ret.description = json.optString("description");
    	ret.localizedPrice = json.optString("localizedPrice");
    	// A missing key gives "" for the strings and NaN for price, so a null title does not
    	// survive a round trip.
    	ret.price = json.optDouble("price");
    	return ret;
    }
}

/*
 * Plain JUnit tests of the JSON form of ProductDetails and PurchaseRecord. Every product field
 * survives toJson followed by fromJson, and absent fields come back as defaults. A purchase record
 * writes its quantity and its date in milliseconds, with 0 when no date is set.
 */
package com.billing.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Date;

public class BillingDataTest {
    @Test
    public void productDetailsRoundTripThroughJson() {
        ProductDetails product = new ProductDetails();
        product.productId = "sku.coins.100";
        product.title = "100 coins";
        product.description = "A bag of coins";
        product.localizedPrice = "$0.99";
        product.price = 0.99;
        ProductDetails back = ProductDetails.fromJson(product.toJson());
        assertEquals("sku.coins.100", back.productId);
        assertEquals("100 coins", back.title);
        assertEquals("A bag of coins", back.description);
        assertEquals("$0.99", back.localizedPrice);
        // A delta of 0 demands the exact double back, which holds because the value passes through
        // JSON unchanged.
        assertEquals(0.99, back.price, 0);
    }

    @Test
    public void missingPriceComesBackNaNAndIsLeftOut() throws Exception {
        // Only productId is given, so price comes back NaN and title "".
        ProductDetails back = ProductDetails.fromJson(new JSONObject("{\"productId\":\"sku.gems.50\"}"));
        assertTrue(Double.isNaN(back.price));
        assertEquals("", back.title);
        JSONObject json = back.toJson();
        // A NaN price is left out because JSONObject rejects NaN, so a product with no price can
        // still be written.
        assertFalse(json.has("price"));
        assertEquals("sku.gems.50", json.getString("productId"));
    }

    @Test
    public void purchaseRecordJsonHasQuantityAndDateOrZero() throws Exception {
        PurchaseRecord record = new PurchaseRecord();
        record.productId = "sku.coins.100";
        record.quantity = 3;
        // With no date set, both the JSON and getPurchaseDateMillis give 0 instead of failing.
        assertEquals(0, record.toJson().getLong("purchaseDate"));
        assertEquals(0, record.getPurchaseDateMillis());
        record.purchaseDate = new Date(1700000000000L);
        JSONObject json = record.toJson();
        assertEquals(3, json.getInt("quantity"));
        // The millisecond value set on the Date is written unchanged.
        assertEquals(1700000000000L, json.getLong("purchaseDate"));
        assertEquals(1700000000000L, record.getPurchaseDateMillis());
        // An unset transactionId is left out of the JSON entirely.
        assertFalse(json.has("transactionId"));
    }
}

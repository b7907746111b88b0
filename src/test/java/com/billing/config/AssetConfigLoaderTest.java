/*
 * Checks the three loaders against fixture assets, and checks that a missing asset reads as empty
 * instead of throwing.
 */
package com.billing.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Reads the assets that src/test/assets holds under the names in the manifest's meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetConfigLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mappingTableDropsTextAfterASecondEqualsAndKeepsTheLastValue() {
        // The expected values come from the fixture file: duplicate keys collapse to two entries,
        // the later line winning for coins_100.
        HashMap<String, String> table = AssetConfigLoader.loadMappingTable(context);
        assertEquals(2, table.size());
        assertEquals("sku.coins.100b", table.get("coins_100"));
        assertEquals("sku.gems.50", table.get("gems_50"));
    }

    @Test
    public void huckAndKeyAssetsAreReadAsText() {
        // Both are read as they are: the huck fixture keeps its trailing newline and the key
        // fixture has none.
        assertEquals("huck made by the test\n", AssetConfigLoader.loadHuckAsset(context));
        assertEquals("key made by the test", AssetConfigLoader.loadKeyAsset(context));
    }

    @Test
    public void missingAssetsReadAsEmpty() {
        // Edits the installed package's meta-data in place, so the loaders look up a file name
        // that has no asset.
        Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        metaData.putString("android.assets.mapping", "missing.dat");
        metaData.putString("android.assets.key", "missing.dat");
        // A missing mapping file gives an empty table and a missing key file gives "".
        assertTrue(AssetConfigLoader.loadMappingTable(context).isEmpty());
        assertEquals("", AssetConfigLoader.loadKeyAsset(context));
    }
}

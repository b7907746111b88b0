/*
 * Reads text assets whose file names come from application meta-data entries and returns them as
 * UTF-8 strings. The mapping asset is stored with every byte raised by one, so it is restored byte
 * by byte and then split into a key/value map by loadMappingTable. The huck and key assets are
 * returned as read. A missing package or an unreadable asset gives an empty string instead of an
 * exception.
 */
package com.billing.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AssetConfigLoader {
    // Each byte of the asset is stored shifted up by one.
    private static String readShiftedAsset(Context context, String assetName){
        AssetManager mgr = context.getAssets();
        try {
            InputStream fin = mgr.open(assetName);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int b;
            while ( (b = fin.read())!=-1 ){
                // Undoes the stored shift: a stored 0x42 becomes 0x41. A stored 0 becomes -1, and
                // write keeps only the low eight bits, so it comes out as 0xFF.
                b--;
                bout.write(b);
            }
            fin.close();
            bout.close();
            // Decoding waits until every byte is restored, so multi-byte UTF-8 sequences are
            // rebuilt whole.
            return new String(bout.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, and loadMappingTable reads this empty result as
        // having no entries.
        return "";
    }

    private static String getMetaDataString(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            Bundle metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An absent key gives null here, and readAssetBytes then returns null.
            return metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String loadShiftedAsset(Context context) {
        return readShiftedAsset(context, getMetaDataString(context, "android.assets.mapping"));
    }


    public static String loadHuckAsset(Context context){
        return readAssetBytes(context, getMetaDataString(context, "android.assets.huck"));
    }

    public static String loadKeyAsset(Context context) {
        return readAssetBytes(context, getMetaDataString(context, "android.assets.key"));
    }


    // Parses "key=value" lines separated by CRLF.
    public static HashMap<String, String> loadMappingTable(Context context) {
        HashMap<String,String> hm = new HashMap<String, String>();
        String content = AssetConfigLoader.loadShiftedAsset(context);

        if (!content.equals("")){
            // Each line must contain '='. Only the first two pieces are kept, so "a=b=c" maps a to
            // b, and a repeated key keeps its last value.
            String[] lines = content.split("\r\n");
            for (String line : lines){
                String[] entry = line.split("=");
                hm.put(entry[0], entry[1]);
            }
        }
        return hm;
    }

    private static String readAssetBytes(Context context, String assetName){
        if (context == null || assetName == null){
            return null;
        }
        AssetManager mgr = context.getAssets();
        InputStream fin;
        try {
            fin = mgr.open(assetName);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            byte[] bytes = new byte[1024];
            int readLen;
            // Reads in 1024-byte chunks and copies only readLen bytes, so the last partial chunk
            // adds no stale data.
            while ((readLen = fin.read(bytes))!=-1){
                bout.write(bytes, 0, readLen);
            }
            bout.close();
            fin.close();
            return new String(bout.toByteArray(), "utf-8");
        } catch (IOException e) {
            // Read errors give an empty string, while a null context or asset name gives null.
            return "";
        }
    }
}

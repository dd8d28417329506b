/*
 * Reads text from raw resources or the assets folder into a list of lines. The CSV variants call
 * the line readers and then split each line on commas, so they share their error handling. Any
 * IOException is swallowed and the lines read so far are returned, which may be an empty list.
 */
package com.dranenix.synonymous.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileHelpers {

    public static ArrayList<String[]> readRawResourceCsv(Context context, int rawResourceId, String charSet) {
        ArrayList<String[]> ret = new ArrayList<String[]>();
        ArrayList<String> rows = readRawResource(context, rawResourceId, charSet);
        String[] rowData;
        for (String s : rows) {
            // This is a plain comma split with no quote handling. String.split drops trailing
            // empty fields, so "a,b,," gives two fields, while an empty line gives one empty
            // field.
            rowData = s.split(",");
            ret.add(rowData);
        }
        return ret;
    }

    // If charSet is null the platform default charset is used
    public static ArrayList<String> readRawResource(Context context, int rawResourceId, String charSet) {
        ArrayList<String> ret = new ArrayList<String>();
        InputStream is = context.getResources().openRawResource(rawResourceId);
        String line;
        BufferedReader br = null;

        try {
            if (charSet == null) {
                br = new BufferedReader(new InputStreamReader(is));
            } else {
                br = new BufferedReader(new InputStreamReader(is, charSet));
            }
            while ((line = br.readLine()) != null) {
                ret.add(line);
            }
            br.close();
            // The reader is cleared after a normal close, so the finally block only closes it when
            // an exception cut the read short.
            br = null;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    public static ArrayList<String[]> readAssetsCsvFile(Context context, String location) {
        ArrayList<String[]> ret = new ArrayList<String[]>();
        ArrayList<String> rows = readAssetsFile(context, location);
        String[] rowData;
        for (String s : rows) {
            rowData = s.split(",");
            ret.add(rowData);
        }
        return ret;
    }

    public static ArrayList<String> readAssetsFile(Context context, String location) {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            InputStream is = context.getAssets().open(location);
            // No charset is passed here, so asset text is always decoded with the platform
            // default, unlike readRawResource, which accepts one.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                ret.add(line);
            }
            is.close();

        } catch (IOException e) {
        }
        return ret;
    }
}

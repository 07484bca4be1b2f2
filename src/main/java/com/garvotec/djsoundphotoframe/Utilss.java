/*
 * Looks up the MediaStore file path for a picked image's URI through the content resolver, and
 * falls back to the URI's own text when the query yields no row.
 */
package com.garvotec.djsoundphotoframe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utilss {

    /**
     * The file path behind a picked image. Where no content provider answers with one (a file: URI,
     * say), the URI's own text comes back.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Only the DATA column is asked for; a null cursor means the resolver had no answer for
        // this URI, so the early return below skips the close.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.toString();
        }
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor
                // lacks the DATA column, rather than reading a bad index.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return uri.toString();
        } finally {
            // Runs on every path out of the try, including the return of the first row's path, so
            // the cursor is never left open.
            cursor.close();
        }
    }
}

/*
 * Gives the camera app one writable picture file behind a single content URI, so it can save the
 * photo into this app's cache without any storage permission. Every URI maps to the same file.
 * Only openFile and getType do real work; the query, insert, delete and update methods do nothing.
 */
package com.zentanex.mtrsmobile.cameraread;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Lets the camera app write MainActivity's picture (passport.jpg in the app's cache) through URI. */
public class PictureProvider extends ContentProvider {

    /**
     * The URI MainActivity passes as EXTRA_OUTPUT; openFile ignores the path, so only the
     * authority decides which provider is used.
     */
    static final Uri URI = Uri.parse("content://com.zentanex.mtrsmobile.cameraread/passport.jpg");

    static File file(Context context) {
        return new File(context.getCacheDir(), "passport.jpg");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The camera usually opens with "w", which parseMode turns into write-only with create and
        // truncate, so a new picture replaces the last one.
        return ParcelFileDescriptor.open(file(getContext()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Always JPEG, because only the passport photo is ever served here.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

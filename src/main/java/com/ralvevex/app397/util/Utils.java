package com.ralvevex.app397.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewCompat;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscription;

public class Utils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean equalsObjects(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Deep copy: every element is copied through its own clone(), which the element classes keep
     * protected, so it is reached by reflection. A null list gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> cloneList(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(list.size());
        for (T item : list) {
            if (item == null) {
                copy.add(null);
                continue;
            }
            try {
                Method clone = item.getClass().getDeclaredMethod("clone");
                clone.setAccessible(true);
                copy.add((T) clone.invoke(item));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot clone " + item, e);
            }
        }
        return copy;
    }

    /**
     * The display name the content provider gives for the URI, or the last path segment when it
     * gives none.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * The file path behind an image URI: the path of a file URI, or the media store's data column
     * for a content URI (the URI's own path when the store has none).
     */
    public static String getRealImagePathFromURI(Context context, Uri uri) {
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return path != null ? path : uri.getPath();
    }

    public static void setInputTextLayoutGrey(EditText... edits) {
        ColorStateList grey = ColorStateList.valueOf(Color.GRAY);
        for (EditText edit : edits) {
            ViewCompat.setBackgroundTintList(edit, grey);
        }
    }

    public static void tryRxUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

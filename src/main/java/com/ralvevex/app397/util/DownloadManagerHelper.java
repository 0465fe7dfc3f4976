/*
 * Starts a system download of a URL into the public Downloads folder, but only after the storage
 * write permission is obtained. The public entry point wraps the real work in granted and denied
 * callbacks and hands them to the controller's permission request. The private overload runs on
 * grant and enqueues the request with the platform DownloadManager.
 */
package com.ralvevex.app397.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;

public class DownloadManagerHelper {

    /**
     * Nothing is downloaded here. If the permission is refused, the denied listener shows a toast
     * with the storage-permission text instead.
     */
    public static void download(MenuController controller, final String displayName, final String url) {
        final Context context = controller.getActivity();
        OnPermissionGrantedListener granted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                DownloadManagerHelper.download(context, displayName, url);
            }
        };
        OnPermissionDeniedListener denied = PermissionHelper.createToastOnDeniedListener(context,
                R.string.PERMISSION_STORAGE_TO_DOWNLOAD);
        PermissionHelper permissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                granted, denied);
        controller.requestPermission(permissionHelper);
    }

    @SuppressWarnings("MissingPermission")
    private static void download(Context context, String displayName, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(displayName);
        // Media scanning and the completion notification are applied only from API 11 upward;
        // older devices get the request without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The display name also becomes the saved file's name, so it must be usable as a file
        // name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}

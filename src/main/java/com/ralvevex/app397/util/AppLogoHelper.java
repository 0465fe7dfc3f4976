/*
 * Chooses the app logo for an ImageView or a BrandPlaceholderView. It uses the brand image when
 * one is configured, exists on disk and the storage write permission is granted; otherwise it uses
 * the bundled logo drawable. Both initLogo overloads use logoFile to resolve the brand image from
 * the controller's stored app brand. They differ only in how the chosen image reaches the view.
 */
package com.ralvevex.app397.util;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.util.permission.PermissionHelper;
import com.ralvevex.app397.view.BrandPlaceholderView;

import java.io.File;

public class AppLogoHelper {

    /**
     * Returns null when the brand has no image name; otherwise returns the file at the brand's
     * local path, which may not exist yet.
     */
    private static File logoFile(Context context, MenuController controller) {
        AppBrand appBrand = controller.appConfigStorage().appBrand();
        boolean isThereLogoImage = !Utils.isEmpty(appBrand.imageName());
        File file = new File(appBrand.localImagePath(context));
        if (!isThereLogoImage) {
            file = null;
        }
        return file;
    }

    public static void initLogo(ImageView logoView, MenuController controller) {
        Context context = logoView.getContext();
        File imageFile = logoFile(context, controller);
        if (imageFile == null || !imageFile.exists() ||
                !PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            logoView.setImageResource(R.drawable.logo);
        } else {
            // The white placeholder drawable is passed to the downloader along with the local file
            // and the target view.
            controller.getImageDownloader()
                    .downloadArtyGeekImage(imageFile, R.drawable.image_placeholder_white, logoView);
        }
    }

    public static void initLogo(BrandPlaceholderView placeholderView, MenuController controller) {
        Context context = placeholderView.getContext();
        File imageFile = logoFile(context, controller);
        if (imageFile == null || !imageFile.exists() ||
                !PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            placeholderView.setLogoDrawable(R.drawable.logo);
        } else {
            placeholderView.setLogoFile(imageFile, controller.getImageDownloader());
        }
    }
}

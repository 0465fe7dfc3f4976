/*
 * Builds chooser intents for capturing a photo into a given URI, picking one from the gallery, or
 * both at once. Only intents that installed apps can handle are kept. After an activity result,
 * the image is compressed to a JPEG path. The three factories share createChooser.
 * getCompressedImageFromResult treats a result with no data URI, paired with a known target URI,
 * as a camera capture.
 */
package com.ralvevex.app397.util.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImagePicker {

    /**
     * Extra key added to the camera intent alongside EXTRA_OUTPUT.
     */
    private static final String MEDIA_STORE_RETURN_DATA = "return-data";

    public static Intent getPickImageIntent(Context context, Uri filePath) {
        return createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent());
    }

    /**
     * Each picker intent goes through IntentUtils.addIntentsToList, and the list that call returns
     * replaces the accumulator. If the list ends up empty, the method returns null, and callers
     * must handle that.
     */
    private static Intent createChooser(Context context, Intent... pickerIntents) {
        List<Intent> intentList = new ArrayList<>();
        for (Intent pickerIntent : pickerIntents)
            intentList = IntentUtils.addIntentsToList(context, intentList, pickerIntent);
        Intent chooserIntent = null;
        if (intentList.size() > 0) {
            // The last intent becomes the chooser's main target and is removed first so it is not
            // listed twice. For example, [A, B, C] gives a chooser on C with initial intents [A,
            // B].
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        }
        return chooserIntent;
    }

    private static Intent takePhotoIntent(Uri filePath) {
        Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true);
        // EXTRA_OUTPUT tells the camera app to write the image to filePath, which is why the
        // result may carry no data URI.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        return takePhotoIntent;
    }

    static Intent getTakePhotoPickerIntent(Context context, Uri filePath) {
        return createChooser(context, takePhotoIntent(filePath));
    }

    private static Intent imageFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    static Intent getImageGalleryPickerIntent(Context context) {
        return createChooser(context, imageFromGalleryIntent());
    }

    public static String getCompressedImageFromResult(Context context, Intent imageReturnedIntent, Uri filePath, String definedOutputPath, Point requiredSize) {
        Uri selectedImage;
        // Camera mode needs a known target URI and a result without a data URI. A gallery result
        // that carries a data URI takes the else branch even when filePath is set.
        boolean isCamera = (filePath != null) && ((imageReturnedIntent == null) || (imageReturnedIntent.getData() == null));

        if (isCamera) {
            File imageFile = new File(filePath.getPath());
            selectedImage = Uri.fromFile(imageFile);
        } else {
            selectedImage = imageReturnedIntent.getData();
        }

        String outputPath;
        if (definedOutputPath != null) {
            outputPath = definedOutputPath;
        } else {
            // With no output path given, a random UUID name under the project directory keeps
            // repeated picks from overwriting each other.
            outputPath = Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg";
        }

        // The source is passed as a URI string, file or content, along with the required size,
        // which callers may leave null.
        ImageCompressor.compressImage(context, selectedImage.toString(), outputPath, requiredSize);

        return outputPath;
    }

}

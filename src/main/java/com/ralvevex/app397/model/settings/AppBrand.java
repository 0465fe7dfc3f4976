/*
 * Holds branding data from the config JSON: a name, image and watermark file names, a colour
 * string and a template code. parsedColor turns the colour string into an Android colour int or
 * null. The two local path methods resolve the stored file names through ExternalFilePathUtils
 * against the given Context.
 */
package com.ralvevex.app397.model.settings;

import android.content.Context;
import android.graphics.Color;

import com.ralvevex.app397.util.ExternalFilePathUtils;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

public class AppBrand {

    /**
     * Integer codes compared with the templateType value. Values outside 0 to 3 match none of
     * them.
     */
    public interface Template {
        public static final int DEFAULT = 0;
        public static final int FASHION = 1;
        public static final int RESTAURANT = 2;
        public static final int FLOWERS = 3;
    }

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("imageWatermarkName")
    private String mWatermark;

    @SerializedName("color")
    private String mColor;

    @SerializedName("templateType")
    private int mTemplateType;

    /**
     * Returns a boxed Integer so that null can mean no usable colour. If Utils.isEmpty reports the
     * string as empty, parsing is skipped. A string that Color.parseColor rejects is caught and
     * also yields null. For example, "#FF0000" gives 0xFFFF0000.
     */
    public Integer parsedColor() {
        Integer color = null;
        if (!Utils.isEmpty(mColor)) {
            try {
                int parsedColor = Color.parseColor(mColor);
                color = parsedColor;
            } catch (Exception e) {
                // unparsable color string yields null
            }
        }
        return color;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Hands the image name to ExternalFilePathUtils together with the context, with no check on
     * the name beforehand.
     */
    public String localImagePath(Context context) {
        return ExternalFilePathUtils.getFileUri(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    /**
     * Same resolution as localImagePath, applied to the watermark file name.
     */
    public String localWatermark(Context context) {
        return ExternalFilePathUtils.getFileUri(context, watermark());
    }

    public int templateType() {
        return mTemplateType;
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName + ">, watermark<" + mWatermark + ">, color<" + mColor +
                ">, templateType<" + mTemplateType + ">";
    }
}

/*
 * Builds plain-text share messages from string resources, with lines joined by the platform line
 * separator. The product message holds the invitation, the name and formatted price, the
 * description and a product link. The gallery message holds the invitation and a URL.
 */
package com.ralvevex.app397.model.tool;

import android.content.Context;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.settings.ShareConfig;
import com.ralvevex.app397.model.shop.ShopProductModel;

public class ShareMessageBuilder {

    public static String createShareProductMessage(Context context, ShareConfig shareConfig,
                                                   ShopProductModel product, String formattedPrice) {

        StringBuilder shareMessageBuilder = new StringBuilder();
        String appName = context.getString(com.ralvevex.app397.R.string.app_name);
        String comeMessage = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(comeMessage);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(product.name())
                .append(" ")
                .append(formattedPrice);

        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(product.description());
        shareMessageBuilder.append(System.getProperty("line.separator"));
        // Two separators leave a blank line before the link, and one more ends the message.
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(getProductShareLink(shareConfig, String.valueOf(product.id())));
        shareMessageBuilder.append(System.getProperty("line.separator"));
        return shareMessageBuilder.toString();
    }

    /**
     * Every literal occurrence of the replaceable key in the pattern becomes the product id, e.g.
     * key ID in pattern p-ID-v gives p-42-v for product 42.
     */
    private static String getProductShareLink(ShareConfig shareConfig, String productId) {
        return shareConfig.getProductPattern().replace(shareConfig.getReplaceableKey(), productId);
    }

    /**
     * Unlike the product message, no trailing separator follows the URL.
     */
    public static String createShareGalleryMessage(Context context, String shareUrl) {
        String appName = context.getString(com.ralvevex.app397.R.string.app_name);
        String comeMessage = context.getString(R.string.GALLERY_SHARE_INVITATION, appName);
        return comeMessage + System.getProperty("line.separator")
                + System.getProperty("line.separator") 
                + shareUrl;
    }
}

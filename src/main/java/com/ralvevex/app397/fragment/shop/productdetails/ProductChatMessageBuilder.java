/*
 * Builds the opening chat message about a shop product. The body is the product name, the price
 * string the caller has already formatted and, on the next line, the description. If the product's
 * first file is an image or a video, it is also attached.
 */
package com.ralvevex.app397.fragment.shop.productdetails;

import com.ralvevex.app397.model.chat.ChatInitialMessage;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.shop.ShopProductModel;

class ProductChatMessageBuilder {

    public static ChatInitialMessage build(ShopProductModel product, String currentFormattedPrice) {
        String productTitle = product.name();
        // The separator comes from the system property, so the break follows the running platform.
        // For example, name "Mug" and price "$5" give "Mug $5", with the description on the next
        // line.
        String productInfo = productTitle + " " + currentFormattedPrice + System.getProperty("line.separator") + product.description();
        ChatInitialMessage initialMessage = new ChatInitialMessage();
        initialMessage.setBody(productInfo);

        GeekFile firstFile = product.firstFile();
        // With no first file the message carries only its body.
        if (firstFile == null)
            return initialMessage;

        // 0 - image, 1 - video
        switch (firstFile.type()) {
            case GeekFile.IMAGE_TYPE:
                ServerAttachment imageAttachment = new ServerAttachment();
                imageAttachment.setType(ServerAttachmentType.IMAGE);
                imageAttachment.setFileName(firstFile.imageName());
                imageAttachment.setDisplayName(productTitle + ".jpg");
                initialMessage.setAttachment(imageAttachment);
                break;
            // For a video the image name becomes the thumbnail and the video name the file. Any
            // other type leaves the message with no attachment.
            case GeekFile.VIDEO_TYPE:
                ServerAttachment videoAttachment = new ServerAttachment();
                videoAttachment.setType(ServerAttachmentType.VIDEO);
                videoAttachment.setDisplayName(productTitle + ".mp4");
                videoAttachment.setThumbnail(firstFile.imageName());
                videoAttachment.setFileName(firstFile.videoName());
                initialMessage.setAttachment(videoAttachment);
                break;
        }
        return initialMessage;
    }
}

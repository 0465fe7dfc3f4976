/*
 * Maps a list of server attachments to GeekFile objects one for one, keeping the input order. Each
 * attachment's type decides which names fill the GeekFile. An image puts its file name in the
 * image slot. A video puts its thumbnail in the image slot and its file name in the video slot.
 * The media size is passed through unchanged.
 */
package com.ralvevex.app397.model.adapter;

import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;

import java.util.ArrayList;
import java.util.List;

public class ToGeekFileConverter implements ConvertAdapter<List<GeekFile>, List<ServerAttachment>> {

    @Override
    public List<GeekFile> convert(List<ServerAttachment> serverFiles) {
        List<GeekFile> filesList = new ArrayList<>();

        for (ServerAttachment attachment : serverFiles) {
            String imageName = null;
            String videoName = null;
            // 0 is an image attachment, 1 is a video with a thumbnail
            switch (attachment.type()) {
                case ServerAttachmentType.IMAGE:
                    imageName = attachment.fileName();
                    videoName = null;
                    break;
                case ServerAttachmentType.VIDEO:
                    imageName = attachment.thumbnail();
                    videoName = attachment.fileName();
                    break;
            }

            // Attachments of any other type are still added, with both names null, so the output
            // list always has the same length as the input.
            filesList.add(new GeekFile(imageName, videoName, attachment.mediaSize()));
        }

        return filesList;
    }
}

/*
 * Integer codes naming image, video, audio and generic file attachment kinds.
 */
package com.ralvevex.app397.model.file;

public interface ServerAttachmentType {

    int IMAGE = 0;
    int VIDEO = 1;
    int AUDIO = 2;
    int FILE = 4;
}

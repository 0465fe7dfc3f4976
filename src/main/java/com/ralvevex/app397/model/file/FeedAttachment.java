/*
 * Holds either a local AttachmentModel or a ServerAttachment but never both at once. The private
 * constructor forces creation through the two factory methods, and each private setter clears the
 * other field before storing its own. Callers tell the kinds apart by which getter returns
 * non-null; if a factory was given null, both return null.
 */
package com.ralvevex.app397.model.file;

public class FeedAttachment {
    private AttachmentModel mLocalAttachment;
    private ServerAttachment mServerAttachment;

    public static FeedAttachment newLocalAttachmentInstance(AttachmentModel localAttachment) {
        FeedAttachment instance = new FeedAttachment();
        instance.setLocalAttachment(localAttachment);
        return instance;
    }

    public static FeedAttachment newServerAttachmentInstance(ServerAttachment serverAttachment) {
        FeedAttachment instance = new FeedAttachment();
        instance.setServerAttachment(serverAttachment);
        return instance;
    }

    private FeedAttachment() {
    }

    private void setLocalAttachment(AttachmentModel localAttachment) {
        mServerAttachment = null;
        mLocalAttachment = localAttachment;
    }

    public AttachmentModel localAttachment() {
        return mLocalAttachment;
    }

    private void setServerAttachment(ServerAttachment serverAttachment) {
        mServerAttachment = serverAttachment;
        mLocalAttachment = null;
    }

    public ServerAttachment serverAttachment() {
        return mServerAttachment;
    }
}

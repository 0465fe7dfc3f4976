/*
 * Contract between the post-writing screen and its presenter. The view receives the outcomes of
 * posting, editing and uploading, and errors carry an optional numeric code. The presenter exposes
 * post, edit, single-attachment upload and cancel.
 */
package com.ralvevex.app397.fragment.feed.newpost;

import android.support.annotation.Nullable;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.NewFeedModel;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.recycler.adapter.feed.PostAttachmentAdapter;

interface NewPostContract {

    interface View extends OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener {
        void onFeedPostSuccess();

        void onFeedEditSuccess();

        void onFeedRequestError(@Nullable Integer code, String message);

        void onUploadSuccess(UploadedFileModel uploadedFile);

        void onUploadError(@Nullable Integer code, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void postFeed(NewFeedModel body);

        abstract void editFeed(EditFeedModel body);

        /**
         * The view starts one upload at a time and waits for onUploadSuccess or onUploadError
         * before it starts the next.
         */
        abstract void upload(AttachmentModel attachment);

        abstract void cancelUpload();
    }
}

/*
 * Sends new posts, post edits and attachment uploads through the activity's RequestManager and
 * reports each outcome back to the view. Every request's subscription is handed to
 * addSubscription. A successful post or edit is then written to a newly created repository, which
 * is first handed to addCloseable. Uploads also keep their subscription in a field, so
 * cancelUpload can stop the running upload without touching the other requests.
 */
package com.ralvevex.app397.fragment.feed.newpost;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.ProgressResponseSubscriber;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.repository.feed.EditFeedRepository;
import com.ralvevex.app397.db.repository.feed.IncomingFeedRepository;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.feed.NewFeedModel;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;

import java.util.List;

import rx.Subscription;

class NewPostPresenter extends NewPostContract.Presenter {

    private static final String TAG = NewPostPresenter.class.getSimpleName();

    private final NewPostContract.View mView;
    private final RequestManager mRequestManager;
    private EditFeedRepository mEditFeedRepository;
    private IncomingFeedRepository mIncomingFeedRepository;
    /**
     * Set only by uploadImage and uploadVideo, and overwritten by each new upload, so cancelUpload
     * reaches just the latest one; it stays unset until the first upload starts.
     */
    private Subscription mUploadSubscription;

    NewPostPresenter(NewPostContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void postFeed(final NewFeedModel feed) {
        Logger.v(TAG, "postFeed");
        addSubscription(mRequestManager.postFeed(feed, new ResponseSubscriber<FeedModel>() {
            @Override
            public void onSuccess(FeedModel response) {
                Logger.v(TAG, "postFeed, onSuccess");
                // The view is told about the success before the returned feed is stored. The
                // repository is registered with addCloseable before add is called, and a new one
                // replaces the field on every success.
                mView.onFeedPostSuccess();
                mIncomingFeedRepository = new IncomingFeedRepository();
                addCloseable(mIncomingFeedRepository);
                mIncomingFeedRepository.add(response);
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorMsg) {
                Logger.v(TAG, "postFeed, onError");
                mView.onFeedRequestError(errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void editFeed(final EditFeedModel editFeedModel) {
        Logger.v(TAG, "editFeed");
        addSubscription(mRequestManager.editFeed(editFeedModel, new ResponseSubscriber<EditFeedModel>() {
            @Override
            public void onSuccess(EditFeedModel editFeedModel) {
                Logger.v(TAG, "editFeed, onSuccess " + editFeedModel);
                // Same order as postFeed: notify the view, then create and register a fresh
                // repository, then store the edited model the server returned.
                mView.onFeedEditSuccess();
                mEditFeedRepository = new EditFeedRepository();
                addCloseable(mEditFeedRepository);
                mEditFeedRepository.add(editFeedModel);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorCode, String errorMsg) {
                Logger.v(TAG, "editFeed, onError");
                mView.onFeedRequestError(errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void cancelUpload() {
        // Only the running upload: the presenter's later requests must still go out.
        Utils.tryRxUnsubscribe(mUploadSubscription);
    }

    /**
     * Each upload gets its own subscriber. Progress percentages are ignored. Only the first
     * uploaded file is reported: a response of three files calls onUploadSuccess once, with
     * element 0.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                // A null or empty list ends the upload silently: the view gets neither
                // onUploadSuccess nor onUploadError.
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel model = response.get(0);
                    mView.onUploadSuccess(model);
                }
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorMsg) {
                mView.onUploadError(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void upload(AttachmentModel attachmentModel) {
        Logger.v(TAG, "upload " + attachmentModel);
        // Any type other than IMAGE or VIDEO matches no case, so no request is made and the view
        // gets no callback.
        switch (attachmentModel.type()) {
            case ServerAttachmentType.IMAGE:
                uploadImage(attachmentModel.fileUri());
                break;
            case ServerAttachmentType.VIDEO:
                uploadVideo(attachmentModel.fileUri());
                break;
        }
    }

    private void uploadImage(Uri imageFile) {
        Logger.v(TAG, "uploadImage " + imageFile);
        // The field is assigned before addSubscription so that cancelUpload can already target
        // this upload.
        mUploadSubscription = mRequestManager.uploadImage(imageFile, createUploadSubscriber());
        addSubscription(mUploadSubscription);
    }

    private void uploadVideo(Uri videoFile) {
        Logger.v(TAG, "uploadVideo " + videoFile);
        mUploadSubscription = mRequestManager.uploadVideo(videoFile, createUploadSubscriber());
        addSubscription(mUploadSubscription);
    }
}

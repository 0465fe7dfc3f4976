/*
 * Screen for writing a new feed post or editing an existing one, with up to four photo or video
 * attachments from camera or gallery pickers. Sending locks the text field and uploads each local
 * attachment in turn through the presenter, and each upload success callback starts the next
 * upload. Once no local attachment lacks an uploaded file, the whole attachment list is converted
 * to server attachments and the post or edit request is made. A FeedOperationBehavior, chosen in
 * onViewCreated from the serialized feed argument, supplies the title and picks which presenter
 * call is used. Errors re-enable editing, and success pops the back stack.
 */
package com.ralvevex.app397.fragment.feed.newpost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.account.usernamephonesetter.MakeRequestCallback;
import com.ralvevex.app397.fragment.account.usernamephonesetter.UserDataPopupHelper;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.feed.NewFeedModel;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.FeedAttachment;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.recycler.adapter.feed.PostAttachmentAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.picker.PickerOpenerHelper;
import com.ralvevex.app397.util.picker.ResourceUriListener;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

public class NewPostFragment extends BaseFragment implements NewPostContract.View, MakeRequestCallback {

    public static final String TAG = NewPostFragment.class.getSimpleName();

    /**
     * Checked only when an attach option is tapped, so attachments loaded for editing count too;
     * at 4 or more the pickers are not opened.
     */
    private static final int ATTACHMENT_LIMIT = 4;

    /**
     * Argument key under which newInstance stores the feed to edit; a null value means a new post.
     */
    private static final String EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA";

    @BindView(R.id.comment_text)
    EditText mCommentView;

    @BindView(R.id.send_button)
    View mSendButton;

    @BindView(R.id.send_image)
    ImageView mSendImage;

    @BindView(R.id.send_text)
    TextView mSendText;

    @BindView(R.id.attachments_recycle)
    RecyclerView mAttachmentsRecycler;

    private NewPostContract.Presenter mPresenter;

    private RecyclerView.Adapter mAttachmentAdapter;

    private MenuController mMenuController;

    /**
     * Each listener wraps the picked Uri in an AttachmentModel of its server type and appends it
     * through addLocalAttachment. The helper's state is saved in onSaveInstanceState and restored
     * in onActivityCreated.
     */
    private PickerOpenerHelper mPickerOpenerHelper = new PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO));

    /**
     * Backs the attachment grid and holds both server attachments (when editing) and local picks.
     * It is passed to the adapter at creation, and every change here is followed by
     * notifyDataSetChanged.
     */
    private List<FeedAttachment> mAttachments = new ArrayList<>();

    /**
     * The local attachment whose upload is in flight. onUploadSuccess and onUploadError both act
     * on it, so uploadAttachments sets it before calling presenter.upload.
     */
    private AttachmentModel mUploadingAttachment;

    /**
     * Set in onViewCreated and read in onResume for the title, and again on send.
     */
    private FeedOperationBehavior mOperationBehavior;

    /**
     * Static factory that takes the fragment as an explicit parameter; attachmentType is passed
     * straight into the AttachmentModel.
     */
    private static ResourceUriListener createUriListener(final NewPostFragment fragment, final int attachmentType) {
        return new ResourceUriListener() {
            @Override
            public void onUriReceived(Uri resourceUri) {
                Logger.v(TAG, "attachmentType " + attachmentType + " received " + resourceUri);
                AttachmentModel attachment = new AttachmentModel(resourceUri, attachmentType);
                fragment.addLocalAttachment(attachment);
            }
        };
    }

    /**
     * A null feed opens the screen for a new post. A non-null one is serialized into the
     * arguments, and the screen edits it.
     */
    public static NewPostFragment newInstance(@Nullable FeedModel editingFeed) {
        NewPostFragment fragment = new NewPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EDITING_FEED_EXTRA, editingFeed);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Keep the host as MenuController; the presenter, brand color, popup config, account and
        // navigation controller all come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View fragmentView = inflater.inflate(R.layout.fragment_new_post, container, false);
        // Bind before returning so that onViewCreated can use the annotated fields.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Built on every view creation; getPresenter returns this instance.
        mPresenter = new NewPostPresenter(this, mMenuController);

        // newInstance always puts this key, so a null here means a new post rather than a missing
        // argument.
        FeedModel editingFeed = (FeedModel) getArguments().getSerializable(EDITING_FEED_EXTRA);
        if (editingFeed != null) {
            mOperationBehavior = new EditPostOperation(editingFeed.id());
            mCommentView.setText(editingFeed.text());
            List<ServerAttachment> serverAttachments = editingFeed.attachments();
            // mAttachments is a field that outlives the view. Clearing it first keeps server
            // attachments from being appended twice if the view is created again.
            if (!Utils.isEmpty(serverAttachments)) {
                mAttachments.clear();
                for (ServerAttachment attachment : serverAttachments) {
                    mAttachments.add(FeedAttachment.newServerAttachmentInstance(attachment));
                }
            }
        } else {
            // A new post starts empty, so focus goes to the text field and the keyboard opens at
            // once.
            mOperationBehavior = new NewPostOperation();
            mCommentView.requestFocus();
            SoftKeyboardUtils.showKeyboard(getActivity(), mCommentView);
        }

        mSendText.setTextColor(mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendImage.getDrawable(), mMenuController.getBrandColor());

        mAttachmentsRecycler.setHasFixedSize(true);
        // Two-column grid; with the four-attachment limit that is usually two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mAttachmentsRecycler.setLayoutManager(layoutManager);
        mAttachmentAdapter = new PostAttachmentAdapter(mAttachments, mMenuController, this);
        mAttachmentsRecycler.setAdapter(mAttachmentAdapter);
    }

    /**
     * Reached from the picker listeners; wraps the model as a local attachment so
     * nextAttachmentToUpload will pick it up on send.
     */
    private void addLocalAttachment(AttachmentModel attachment) {
        mAttachments.add(FeedAttachment.newLocalAttachmentInstance(attachment));
        mAttachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved picker state is restored in onActivityCreated, and only when a saved bundle
        // exists.
        mPickerOpenerHelper.saveState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            mPickerOpenerHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Either NEW_POST or EDIT_POST, depending on the behavior chosen in onViewCreated.
        getActivity().setTitle(mOperationBehavior.screenTitleId());
        // Resize mode applies only while the screen is visible; onPause hides the keyboard and
        // switches back to hidden/pan.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");

        if (mPickerOpenerHelper != null) {
            // The picker helper handles permission results for the pickers it opened.
            mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");

        if (mPickerOpenerHelper != null) {
            // Picker results come back here and are passed to the helper, which calls the matching
            // ResourceUriListener.
            mPickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");

        // Trimmed first, so text that is only whitespace counts as empty and shows the hint toast
        // instead.
        String feedMessage = mCommentView.getText().toString().trim();
        if (Utils.isEmpty(feedMessage)) {
            ShowToastHelper.show(getContext(), R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO);
        } else {
            // This fragment is passed as the MakeRequestCallback, so makeRequest receives the
            // trimmed message once the helper lets the send go ahead.
            UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage,
                    mMenuController.getUserDataPopupConfig(),
                    mMenuController.getAccountManager().restoreAccount(),
                    getFragmentManager(), this);
        }
    }

    /**
     * Text is stored first so every branch sends it. Editing stays locked until an error calls
     * enableCommentEdit or success leaves the screen.
     */
    @Override
    public void makeRequest(String feedMessage) {
        mOperationBehavior.setText(feedMessage);
        disableCommentEdit();
        // Any attachment, even a server one, goes through uploadAttachments. With an empty list
        // the request is sent without calling setAttachments.
        if (!mAttachments.isEmpty()) {
            uploadAttachments();
        } else {
            mOperationBehavior.makeRequest(mPresenter);
        }
    }

    /**
     * A chain driven by callbacks. For example, with [server A, local B, local C], the first call
     * uploads B, onUploadSuccess calls back here for C, and the third call finds none, then sends
     * three ServerAttachments in list order.
     */
    private void uploadAttachments() {
        mUploadingAttachment = nextAttachmentToUpload();
        if (mUploadingAttachment == null) {
            mOperationBehavior.setAttachments(prepareAttachmentsForServer());
            mOperationBehavior.makeRequest(mPresenter);
        } else {
            // Mark and refresh the grid only when the flag is not already set.
            if (!mUploadingAttachment.isUploading()) {
                mUploadingAttachment.setIsUploading(true);
                mAttachmentAdapter.notifyDataSetChanged();
            }
            mPresenter.upload(mUploadingAttachment);
        }
    }

    /**
     * One entry per attachment, in the same order as mAttachments, so server and local attachments
     * keep their grid order.
     */
    private List<ServerAttachment> prepareAttachmentsForServer() {
        List<ServerAttachment> attachmentsForServer = new ArrayList<>();
        for (FeedAttachment attachment : mAttachments) {
            attachmentsForServer.add(createAttachmentForServer(attachment));
        }

        return attachmentsForServer;
    }

    private ServerAttachment createAttachmentForServer(FeedAttachment attachment) {
        AttachmentModel localAttachment = attachment.localAttachment();
        ServerAttachment attachmentForServer;
        // A local attachment takes priority; the stored server attachment is used only when there
        // is no local one.
        if (localAttachment != null) {
            attachmentForServer = fromLocalAttachment(localAttachment);
        } else {
            attachmentForServer = attachment.serverAttachment();
        }

        return attachmentForServer;
    }

    private ServerAttachment fromLocalAttachment(AttachmentModel localAttachment) {
        ServerAttachment attachmentForServer = new ServerAttachment();
        UploadedFileModel uploadedFile = localAttachment.uploadedFile();
        // Without an uploaded file, only the type is set on the new ServerAttachment.
        if (uploadedFile != null) {
            attachmentForServer.setFileName(uploadedFile.fileName());
            attachmentForServer.setThumbnail(uploadedFile.thumbnail());
            attachmentForServer.setDisplayName(uploadedFile.displayName());
        }
        attachmentForServer.setType(localAttachment.type());
        return attachmentForServer;
    }

    @Nullable
    private AttachmentModel nextAttachmentToUpload() {
        Logger.v(TAG, "nextAttachmentToUpload");
        AttachmentModel next = null;
        for (FeedAttachment attachment : mAttachments) {
            AttachmentModel localAttachment = attachment.localAttachment();
            if (localAttachment != null && !localAttachment.isUploadedFileExists()) {
                next = localAttachment;
                break;
            }
        }

        return next;
    }

    /**
     * Undoes disableCommentEdit; called on request error, upload error, or deleting an uploading
     * attachment.
     */
    private void enableCommentEdit() {
        mSendButton.setEnabled(true);
        mCommentView.setClickable(true);
        mCommentView.setFocusable(true);
        mCommentView.setFocusableInTouchMode(true);
        mCommentView.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Turning off focus and clicks stops text changes while a request or upload is running; the
     * grey color shows the locked state.
     */
    private void disableCommentEdit() {
        mSendButton.setEnabled(false);
        mCommentView.setClickable(false);
        mCommentView.setFocusable(false);
        mCommentView.setFocusableInTouchMode(false);
        mCommentView.setTextColor(getResources().getColor(R.color.edit_text_color_disabled));
    }

    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos})
    public void onAttachOptionClicked(View view) {
        // With 4 attachments, the toast shows the limit formatted into the message; with 3, the
        // chosen picker opens.
        if (mAttachments.size() >= ATTACHMENT_LIMIT) {
            String message = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT);
            ShowToastHelper.show(getContext(), message, ToastType.INFO);
        } else {
            switch (view.getId()) {
                case R.id.take_photo:
                    mPickerOpenerHelper.openPhotoCamera(this);
                    break;
                case R.id.pick_photos:
                    mPickerOpenerHelper.openGalleryPhotoPicker(this);
                    break;
                case R.id.take_video:
                    mPickerOpenerHelper.openVideoCamera(this);
                    break;
                case R.id.pick_videos:
                    mPickerOpenerHelper.openGalleryVideoPicker(this);
                    break;
            }
        }
    }

    /**
     * Only a new post triggers the rate dialog; onFeedEditSuccess just shows a toast and pops.
     */
    @Override
    public void onFeedPostSuccess() {
        Logger.v(TAG, "onFeedPostSuccess");

        ShowToastHelper.show(getContext(), R.string.FEED_WAS_POSTED, ToastType.SUCCESS);
        getFragmentManager().popBackStack();
        mMenuController.getNavigationController().attemptShowRateDialog();
    }

    @Override
    public void onFeedEditSuccess() {
        Logger.v(TAG, "onFeedEditSuccess");

        ShowToastHelper.show(getContext(), R.string.FEED_WAS_EDITED, ToastType.SUCCESS);
        getFragmentManager().popBackStack();
    }

    /**
     * No attachment state is reset here, so files already uploaded stay on their attachments, and
     * a later send starts from the first one still lacking a file.
     */
    @Override
    public void onFeedRequestError(@Nullable Integer code, String message) {
        Logger.v(TAG, "onFeedRequestError");

        ErrorHelper.showToast(getContext(), code, message);
        enableCommentEdit();
    }

    @Override
    public void onUploadSuccess(UploadedFileModel uploadedFile) {
        Logger.v(TAG, "onUploadSuccess");

        // Store the result before calling uploadAttachments; otherwise nextAttachmentToUpload
        // would return this attachment again.
        mUploadingAttachment.setUploadedFile(uploadedFile);
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();
        uploadAttachments();
    }

    /**
     * The chain stops and no post or edit request is sent; sending again retries from the first
     * attachment still lacking a file.
     */
    @Override
    public void onUploadError(@Nullable Integer code, String message) {
        Logger.v(TAG, "onUploadError");

        ErrorHelper.showToast(getContext(), code, message);
        enableCommentEdit();
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Removing the in-flight attachment cancels its upload and unlocks editing, so the user must
     * send again to continue.
     */
    @Override
    public void onAttachmentDeleteClicked(FeedAttachment attachment) {
        AttachmentModel localAttachment = attachment.localAttachment();
        if (localAttachment != null && localAttachment.isUploading()) {
            enableCommentEdit();
            mPresenter.cancelUpload();
        }
        mAttachments.remove(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Fills a NewFeedModel and sends it through postFeed; the model is reused if send is repeated.
     */
    private static class NewPostOperation implements FeedOperationBehavior {

        private final NewFeedModel mNewFeedModel = new NewFeedModel();

        @Override
        public int screenTitleId() {
            return R.string.NEW_POST;
        }

        @Override
        public void setText(String text) {
            mNewFeedModel.setText(text);
        }

        @Override
        public void setAttachments(List<ServerAttachment> attachments) {
            mNewFeedModel.setAttachments(attachments);
        }

        @Override
        public void makeRequest(NewPostContract.Presenter presenter) {
            presenter.postFeed(mNewFeedModel);
        }
    }

    /**
     * Fills an EditFeedModel whose id is fixed at construction and sends it through editFeed.
     */
    private static class EditPostOperation implements FeedOperationBehavior {

        private final EditFeedModel mEditFeedModel = new EditFeedModel();

        EditPostOperation(int feedId) {
            mEditFeedModel.setId(feedId);
        }

        @Override
        public int screenTitleId() {
            return R.string.EDIT_POST;
        }

        @Override
        public void setText(String text) {
            mEditFeedModel.setText(text);
        }

        @Override
        public void setAttachments(List<ServerAttachment> attachments) {
            mEditFeedModel.setAttachments(attachments);
        }

        @Override
        public void makeRequest(NewPostContract.Presenter presenter) {
            presenter.editFeed(mEditFeedModel);
        }
    }

    /**
     * Strategy for new versus edited posts. setText, and setAttachments when there are
     * attachments, must run before makeRequest so the model is complete.
     */
    private interface FeedOperationBehavior {

        int screenTitleId();

        void setText(String text);

        void setAttachments(List<ServerAttachment> attachments);

        void makeRequest(NewPostContract.Presenter presenter);
    }
}

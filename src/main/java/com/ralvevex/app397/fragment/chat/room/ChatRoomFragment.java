/*
 * Runs one chat screen: it loads the conversation's messages, shows them with any stored unsent
 * ones, sends new messages with their attachments and follows live events from the EventBus. A
 * send goes from sendMessageClicked through uploadAttachments and onUploadSuccess, one file at a
 * time, and then send queues a ChatCreateMessage in mMessagesInFlight until the presenter's
 * success or error callback takes it out. mData is shared by every path. A conversation id learned
 * from the support lookup or from the first sent message is written into it, and later messages,
 * seen marks and typing notices go to that conversation. Voice notes come from a MediaRecorder
 * driven by the holding button, and audio rows play through one MediaPlayer shown in a single
 * player view.
 */
package com.ralvevex.app397.fragment.chat.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatConversationData;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.ChatInitialMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.ChatSeenModel;
import com.ralvevex.app397.model.chat.MessageStatus;
import com.ralvevex.app397.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageSeenEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.listener.SimpleTextWatcher;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;
import com.ralvevex.app397.util.picker.PickerOpenerHelper;
import com.ralvevex.app397.util.picker.ResourceUriListener;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app397.view.audioplayer.AudioPlayerState;
import com.ralvevex.app397.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One conversation: an existing one, a first chat with a user or the chat with support. Picked
 * files and voice notes are uploaded one by one when the message is sent; a message that fails to
 * send stays in the list, and in the retry table, until it is retried.
 */
public class ChatRoomFragment extends BaseFragment implements ChatRoomContract.View {

    public static final String TAG = ChatRoomFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the conversation data.
     */
    private static final String CONVERSATION_DATA_EXTRA = "CONVERSATION_DATA_EXTRA";

    /**
     * How long the typing indicator stays after the last typing event; each new event starts the
     * wait again.
     */
    private static final long IS_TYPING_SHOW_MS = 3000;
    private static final long IS_TYPING_SEND_PERIOD_MS = 3000;
    /**
     * The playing-audio progress bar is redrawn five times a second.
     */
    private static final long AUDIO_PROGRESS_PERIOD_MS = 200;
    /**
     * The recording timer text is redrawn once a second.
     */
    private static final long RECORDING_TIME_PERIOD_MS = 1000;
    /**
     * Holding the voice button checks both: the microphone and writing to external storage.
     */
    private static final String[] RECORD_PERMISSIONS =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A single main-thread handler runs all three runnables. As it is static and outlives the
     * view, onDestroyView removes each runnable so that none runs on unbound views.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.overlay)
    FrameLayout mOverlay;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.is_typing)
    View mIsTypingView;
    @BindView(R.id.playing_audio_view)
    AudioView mPlayingAudioView;
    @BindView(R.id.attachments_recycle)
    RecyclerView mAttachmentsRecycler;
    @BindView(R.id.attach_options)
    HoldingButtonLayout mAttachOptionsView;
    @BindView(R.id.recording_container)
    View mRecordingContainer;
    @BindView(R.id.voice_recording_time)
    TextView mVoiceRecordingTimeView;
    @BindView(R.id.slide_to_cancel)
    View mSlideToCancelView;
    @BindView(R.id.message_text)
    EditText mMessageEdit;
    @BindView(R.id.send_message)
    ImageView mSendMessageView;
    @BindColor(R.color.chat_sb_msg_text)
    int mPlayingAudioTextColor;

    private MenuController mMenuController;
    private ChatRoomContract.Presenter mPresenter;
    private ChatConversationData mData;

    /**
     * Oldest first. The same list is handed to ChatRoomAdapter, so every change to it needs a
     * notify call on mAdapter.
     */
    private final List<ChatMessage> mMessages = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Attachments picked for the next message, shared with ChatAttachmentAdapter. They are cleared
     * only when the message is sent, or one by one when deleted.
     */
    private final List<AttachmentModel> mAttachments = new ArrayList<>();
    private RecyclerView.Adapter mAttachmentAdapter;
    /**
     * The attachment whose upload is running, or null; an upload result that arrives while this is
     * null is dropped.
     */
    private AttachmentModel mUploadingAttachment;
    /**
     * Set while a send waits for its attachments to upload.
     */
    private String mBodyToSend;
    /**
     * Sent but not yet answered, oldest first. The error callback does not say which message
     * failed, so it is taken to be the oldest.
     */
    private final LinkedList<ChatCreateMessage> mMessagesInFlight = new LinkedList<>();

    /**
     * True between onResume and onPause. A received message is marked seen at once only when this
     * is true.
     */
    private boolean mIsVisible;
    /**
     * The last message from the other side that arrived while the chat was not on the screen.
     */
    private ChatMessage mUnseenMessage;
    /**
     * Elapsed-realtime instant before which no new typing notice is sent.
     */
    private long mNextIsTypingAllowedMs;

    /**
     * Set only while a record-permission request is pending.
     */
    private PermissionHelper mRecordPermissionHelper;
    /**
     * Non-null only while recording; stopRecording treats null as nothing to stop.
     */
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    /**
     * Elapsed-realtime start of the recording, the base of the timer text.
     */
    private long mRecordingStartMs;

    private MediaPlayer mAudioPlayer;
    /**
     * Set in onPrepared. Play and pause taps on the player view do nothing until then.
     */
    private boolean mIsAudioPrepared;
    /**
     * The row attachment now playing, flagged so its row shows the playing state; stopAudio clears
     * it.
     */
    private ServerAttachment mPlayingAudio;

    /**
     * Each picker passes its URI to addAttachment with a fixed type. The helper's state goes out
     * in onSaveInstanceState and comes back in onActivityCreated.
     */
    private PickerOpenerHelper mPickerOpenerHelper = new PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))
            .addFilePicker(createUriListener(this, ServerAttachmentType.FILE));

    private final Runnable mHideIsTypingRunnable = new Runnable() {
        @Override
        public void run() {
            mIsTypingView.setVisibility(View.GONE);
        }
    };

    private final Runnable mRecordingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since the start. For example, 75 s gives 75/60 = 1 and 75%60 = 15,
            // shown as 01:15.
            long seconds = (SystemClock.elapsedRealtime() - mRecordingStartMs) / 1000;
            mVoiceRecordingTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            // The runnable posts itself again, so it runs until stopRecording or onDestroyView
            // removes it.
            UI_HANDLER.postDelayed(this, RECORDING_TIME_PERIOD_MS);
        }
    };

    private final Runnable mAudioProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once stopAudio has released the player.
            if (mAudioPlayer != null) {
                onProgressChanged(mAudioPlayer.getCurrentPosition());
                UI_HANDLER.postDelayed(this, AUDIO_PROGRESS_PERIOD_MS);
            }
        }
    };

    /**
     * Types: 0 image, 1 video, 4 other file.
     */
    private static ResourceUriListener createUriListener(final ChatRoomFragment fragment, final int attachmentType) {
        // The listener keeps the fragment it was made for and adds each received URI to it as an
        // attachment of the fixed type.
        return new ResourceUriListener() {
            @Override
            public void onUriReceived(Uri resourceUri) {
                Logger.v(TAG, "attachmentType " + attachmentType + " received " + resourceUri);
                fragment.addAttachment(new AttachmentModel(resourceUri, attachmentType));
            }
        };
    }

    /**
     * The data travels as a Serializable argument, so it is restored along with the fragment.
     */
    public static ChatRoomFragment newInstance(ChatConversationData data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONVERSATION_DATA_EXTRA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Casts the host activity to MenuController; the screen uses it for the brand color and
        // for each presenter it builds.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation id and the sent initial message are written into this object, so they
        // are kept with the arguments.
        mData = (ChatConversationData) getArguments().getSerializable(CONVERSATION_DATA_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_room, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mData was read in onCreate, which runs before this.
        Logger.v(TAG, "onViewCreated, " + mData.conversationId());
        // Each view gets a new presenter; deleting an uploading attachment replaces it with
        // another.
        mPresenter = new ChatRoomPresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();

        mPlaceholder.setColor(brandColor);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Oldest first, so the list starts from its end where the newest message is.
        mLayoutManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setEmptyView(mPlaceholder);
        mAdapter = new ChatRoomAdapter(mMessages, mMenuController, this, this);
        mRecycler.setAdapter(mAdapter);
        // Every scroll refreshes the date header from the first visible row.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateMessageDate();
            }
        });
        mRefreshLayout.setColorSchemeColors(brandColor);
        mRefreshLayout.setOnRefreshListener(this);

        mAttachmentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAttachmentAdapter = new ChatAttachmentAdapter(mAttachments, this);
        mAttachmentsRecycler.setAdapter(mAttachmentAdapter);
        // The attachment strip starts hidden because the list is empty.
        refreshAttachments();

        ColorFilterHelper.colorifyDrawable(mSendMessageView.getDrawable(), brandColor);
        // The holding button reports touches and its expand and collapse steps back to this
        // fragment, which records voice notes from them.
        mAttachOptionsView.addListener(this);
        mAttachOptionsView.setTouchListener(this);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAttachOptions();
            }
        });
        initPlayingAudioView(brandColor);
        // Each edit may send a typing notice, throttled in onMessageTyped.
        mMessageEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onMessageTyped();
            }
        });

        // Paired with unregister in onDestroyView, so live events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        loadConversation();
    }

    private void initPlayingAudioView(int brandColor) {
        mPlayingAudioView.setIsProgressInfoAvailable(true);
        mPlayingAudioView.setTitleColor(mPlayingAudioTextColor);
        mPlayingAudioView.setProgressBarColor(mPlayingAudioTextColor);
        mPlayingAudioView.setPlayPauseColor(brandColor);
        mPlayingAudioView.setOnPlayPauseClickListener(new AudioView.OnPlayPauseClickListener() {
            @Override
            public void onPlayPauseClicked(AudioPlayerState state) {
                // Taps are ignored until onPrepared has run.
                if (!mIsAudioPrepared) {
                    return;
                }
                // PLAY means the audio is playing, so the tap pauses it; any other state resumes
                // it.
                if (state == AudioPlayerState.PLAY) {
                    mAudioPlayer.pause();
                    mPlayingAudioView.pause();
                } else {
                    mAudioPlayer.start();
                    mPlayingAudioView.play();
                }
            }
        });
    }

    /**
     * A first chat with a user has nothing to load; the support chat asks for its conversation
     * first.
     */
    private void loadConversation() {
        if (mData.hasConversationId()) {
            mPlaceholder.showLoading();
            requestMessages();
        } else if (mData.isPendingUserAdmin()) {
            mPlaceholder.showLoading();
            mPresenter.requestConversationWithAdmin();
        } else {
            // A first chat with a user shows the empty text at once; its conversation comes into
            // being with the first message.
            mPlaceholder.showText();
        }
    }

    private void requestMessages() {
        // A failed load gets no callback, so the refresh spinner is cleared when the request starts.
        mRefreshLayout.setRefreshing(false);
        // The result arrives in onMessagesReceived.
        mPresenter.getConversationMessages(mData.conversationId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after recreation, when it restores the picker state saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mPickerOpenerHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPickerOpenerHelper.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mData.title());
        // Resize mode keeps the input above the keyboard; onPause switches back to pan mode.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
        mIsVisible = true;
        // A message that arrived while the screen was hidden is marked seen now, once, then
        // forgotten.
        if (mUnseenMessage != null) {
            mPresenter.sendSeen(mUnseenMessage.conversationId(), mUnseenMessage.id());
            mUnseenMessage = null;
        }
        onConversationShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        // Notifications for this chat are back once it is no longer on the screen.
        if (mData.hasConversationId()) {
            // Counterpart of the unregisterChat call in onConversationShown.
            mPresenter.registerChat(mData.conversationId());
        }
        // Leaving the screen cancels any recording, which deletes its file, and ends playback.
        stopRecording(true);
        stopAudio();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no live event changes the list while pending sends are turned
        // into retry rows.
        EventBus.getDefault().unregister(this);
        // The presenter's requests end with the view.
        abandonRequests();
        UI_HANDLER.removeCallbacks(mHideIsTypingRunnable);
        UI_HANDLER.removeCallbacks(mRecordingTimeRunnable);
        UI_HANDLER.removeCallbacks(mAudioProgressRunnable);
        super.onDestroyView();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * While the chat is on the screen it gets no notifications, and its unread mark is cleared.
     */
    private void onConversationShown() {
        // Both conditions are needed: a hidden screen keeps its notifications, and a chat with no
        // id has nothing to unregister.
        if (mIsVisible && mData.hasConversationId()) {
            mPresenter.unregisterChat(mData.conversationId());
            EventBus.getDefault().post(new ChatOpenedEvent(mData.conversationId()));
        }
    }

    private boolean isThisConversation(String conversationId) {
        // False for every id while this chat has no conversation, so all events are ignored until
        // the id is known.
        return mData.hasConversationId() && mData.conversationId().equals(conversationId);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A chat with no conversation has nothing to reload, so only the spinner is stopped.
        if (mData.hasConversationId()) {
            requestMessages();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onConversationWithAdminReceived(ChatConversation conversation) {
        Logger.v(TAG, "onConversationWithAdminReceived");
        // Without a conversation the first message creates it.
        if (conversation != null && conversation.id() != null) {
            mData.setConversationId(conversation.id());
            onConversationShown();
            requestMessages();
        } else {
            // Nothing to load, so the empty text shows at once.
            mPlaceholder.showText();
            sendInitialMessageIfNeeded();
        }
    }

    @Override
    public void onMessagesReceived(List<ChatMessage> messages) {
        Logger.v(TAG, "onMessagesReceived");
        // Replaces rather than appends, so a refresh shows no doubled rows. The adapter is told
        // only later, in addNotSentMessages.
        mMessages.clear();
        if (messages != null) {
            for (ChatMessage message : messages) {
                splitAttachments(message);
                mMessages.add(message);
            }
        }
        // The stored unsent messages come back through addNotSentMessages, which shows the list.
        mPresenter.tryGetNotSentMessages(mData.conversationId());
    }

    @Override
    public void addNotSentMessages(List<ChatMessage> messages) {
        Logger.v(TAG, "addNotSentMessages, " + messages.size());
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showText();
        scrollToLastMessage();
        // Walks back from the newest row to the newest received message from the other side and
        // marks only that one seen. For example, rows [own, other 5, other 7, own not sent] send
        // seen for 7.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            ChatMessage message = mMessages.get(i);
            if (!message.isOwn() && message.status() != MessageStatus.NOT_SENT) {
                mPresenter.sendSeen(mData.conversationId(), message.id());
                break;
            }
        }
        // Both this path and onConversationWithAdminReceived call it; the check inside lets it
        // send at most once.
        sendInitialMessageIfNeeded();
    }

    /**
     * The product enquiry a support chat was opened with is sent once, as its first message.
     */
    private void sendInitialMessageIfNeeded() {
        ChatInitialMessage initialMessage = mData.initialMessage();
        if (initialMessage != null) {
            // Cleared before sending, so the second caller finds nothing left to send.
            mData.setInitialMessage(null);
            List<ServerAttachment> attachments = new ArrayList<>();
            if (initialMessage.attachment() != null) {
                attachments.add(initialMessage.attachment());
            }
            send(createMessage(initialMessage.body(), attachments));
        }
    }

    /**
     * Received messages carry one attachment list; the rows show images and videos, files and
     * audio apart.
     */
    private static void splitAttachments(ChatMessage message) {
        // Without attachments the three split lists are not set.
        if (message.attachments() == null) {
            return;
        }
        List<ServerAttachment> imageVideoAttachments = new ArrayList<>();
        List<ServerAttachment> fileAttachments = new ArrayList<>();
        List<ServerAttachment> audioAttachments = new ArrayList<>();
        for (ServerAttachment attachment : message.attachments()) {
            // attachment types: 0 image, 1 video, 2 audio, 4 other file
            switch (attachment.type()) {
                case ServerAttachmentType.IMAGE:
                case ServerAttachmentType.VIDEO:
                    imageVideoAttachments.add(attachment);
                    break;
                case ServerAttachmentType.AUDIO:
                    audioAttachments.add(attachment);
                    break;
                // Any type not listed above counts as a file.
                default:
                    fileAttachments.add(attachment);
                    break;
            }
        }
        message.setImageVideoAttachments(imageVideoAttachments);
        message.setFileAttachments(fileAttachments);
        message.setAudioAttachments(audioAttachments);
    }

    /**
     * A message already in the list (same server id) is not added twice.
     */
    private void addMessage(ChatMessage message) {
        // A message with id 0 is always added, since comparing ids would match every other row
        // with id 0.
        if (message.id() != 0) {
            for (ChatMessage shown : mMessages) {
                if (shown.id() == message.id()) {
                    return;
                }
            }
        }
        splitAttachments(message);
        mMessages.add(message);
        // Only the new last row is notified, and the list then scrolls to it.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToLastMessage();
    }

    private void scrollToLastMessage() {
        if (!mMessages.isEmpty()) {
            mRecycler.scrollToPosition(mMessages.size() - 1);
        }
        updateMessageDate();
    }

    /**
     * The date above the list is the date of the first message on the screen.
     */
    private void updateMessageDate() {
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        // No date is shown for an empty list, for a position past the end, or for a message whose
        // createdOn is 0.
        if (firstVisible == RecyclerView.NO_POSITION || firstVisible >= mMessages.size()
                || mMessages.get(firstVisible).createdOn() == 0) {
            mMessageDate.setVisibility(View.GONE);
        } else {
            mMessageDate.setText(TimeUtils.getChatMessageDate(mMessages.get(firstVisible).createdOn()));
            mMessageDate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.send_message)
    void sendMessageClicked() {
        Logger.v(TAG, "sendMessageClicked");
        String body = mMessageEdit.getText().toString().trim();
        // Ignored while an earlier send still waits for uploads, or when there is neither text nor
        // an attachment. Text made only of spaces is empty after trim.
        if (mBodyToSend != null || (Utils.isEmpty(body) && mAttachments.isEmpty())) {
            return;
        }
        // Marks the send as started; the text stays in the box until all uploads finish.
        mBodyToSend = body;
        uploadAttachments();
    }

    /**
     * Each call uploads at most one attachment and onUploadSuccess calls back here; once all are
     * uploaded the message is sent and the input cleared.
     */
    private void uploadAttachments() {
        mUploadingAttachment = nextAttachmentToUpload();
        if (mUploadingAttachment == null) {
            // All uploaded: each picked attachment becomes its server form, carrying the uploaded
            // file's name.
            List<ServerAttachment> serverAttachments = new ArrayList<>();
            for (AttachmentModel attachment : mAttachments) {
                serverAttachments.add(toServerAttachment(attachment));
            }
            send(createMessage(mBodyToSend, serverAttachments));
            // The input is cleared before the server replies. If the send then fails, the message
            // comes back as a retry row instead.
            mBodyToSend = null;
            mMessageEdit.getText().clear();
            mAttachments.clear();
            refreshAttachments();
        } else {
            // Only one upload runs at a time, and the strip shows which one is uploading.
            mUploadingAttachment.setIsUploading(true);
            refreshAttachments();
            mPresenter.upload(mUploadingAttachment);
        }
    }

    @Nullable
    private AttachmentModel nextAttachmentToUpload() {
        for (AttachmentModel attachment : mAttachments) {
            // Files uploaded before a failed send are not uploaded again.
            if (!attachment.isUploadedFileExists()) {
                return attachment;
            }
        }
        return null;
    }

    private static ServerAttachment toServerAttachment(AttachmentModel attachment) {
        UploadedFileModel uploadedFile = attachment.uploadedFile();
        // The server attachment refers to the uploaded file by name and keeps the type given when
        // it was picked.
        ServerAttachment serverAttachment = new ServerAttachment(uploadedFile.fileName(), attachment.type());
        serverAttachment.setThumbnail(uploadedFile.thumbnail());
        serverAttachment.setDisplayName(uploadedFile.displayName());
        return serverAttachment;
    }

    private ChatCreateMessage createMessage(String body, List<ServerAttachment> attachments) {
        ChatCreateMessage message;
        // There are three targets: the known conversation, a first message to support, or a first
        // message to the one pending user.
        if (mData.hasConversationId()) {
            message = ChatCreateMessage.conversationMessage(mData.conversationId(), body);
        } else if (mData.isPendingUserAdmin()) {
            message = ChatCreateMessage.initialWithAdmin(body);
        } else {
            message = ChatCreateMessage.initialWithClients(Collections.singletonList(mData.pendingUserId()), body);
        }
        // An empty list leaves the message's attachments unset.
        if (!attachments.isEmpty()) {
            message.setAttachments(attachments);
        }
        return message;
    }

    private void send(ChatCreateMessage message) {
        // Queued before the request, so even an immediate callback finds it.
        mMessagesInFlight.add(message);
        mPresenter.requestSendMessage(message);
    }

    @Override
    public void onMessageSentSuccess(ChatMessage message) {
        Logger.v(TAG, "onMessageSentSuccess, " + message);
        // Matched by randomId, which the returned message carries too. If none matches, the queue
        // is left as it is.
        for (ChatCreateMessage sent : mMessagesInFlight) {
            if (sent.randomId().equals(message.randomId())) {
                mMessagesInFlight.remove(sent);
                break;
            }
        }
        // The first message of a new chat creates the conversation.
        if (!mData.hasConversationId()) {
            // From here on, every send, seen mark and typing notice goes to this conversation.
            mData.setConversationId(message.conversationId());
            onConversationShown();
        }
        // If the same message arrives again as a live event, addMessage's id check skips it.
        addMessage(message);
    }

    @Override
    public void onMessageSentError() {
        // Takes the oldest queued message. An error with an empty queue does nothing.
        ChatCreateMessage failed = mMessagesInFlight.poll();
        Logger.v(TAG, "onMessageSentError, " + (failed != null ? failed.randomId() : null));
        if (failed == null) {
            return;
        }
        // The retry row is rebuilt from the request, with its attachments split the same way as a
        // received message's.
        ChatMessage messageToRetry = failed.createMessageToRetry();
        splitAttachments(messageToRetry);
        // Only a message of a known conversation can be found again by its conversation later.
        if (messageToRetry.conversationId() != null) {
            mPresenter.saveRetryMessage(messageToRetry);
        }
        // Shown as a retry row either way; a first-chat message stays only in the list and is not
        // saved.
        addMessage(messageToRetry);
    }

    @Override
    public void onRetryClicked(ChatMessage chatMessage) {
        Logger.v(TAG, "onRetryClicked, " + chatMessage);
        // Found by equals; if it is not in the list, the resend still goes out.
        int position = mMessages.indexOf(chatMessage);
        if (position != -1) {
            mMessages.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
        // A failed resend stores it again.
        mPresenter.removeNotSentMessageIfNeed(chatMessage);
        // Resent as a new in-flight message, so its success or error is handled like any other
        // send.
        send(ChatCreateMessage.fromChatMessage(chatMessage));
    }

    @Override
    public void onUploadSuccess(UploadedFileModel file) {
        Logger.v(TAG, "onUploadSuccess");
        // A result for an upload that was given up in the meantime is dropped.
        if (mUploadingAttachment == null) {
            return;
        }
        mUploadingAttachment.setUploadedFile(file);
        mUploadingAttachment.setIsUploading(false);
        uploadAttachments();
    }

    @Override
    public void onUploadError(RetrofitException exception, Integer errorId, String errorMsg) {
        Logger.v(TAG, "onUploadError");
        // The send stops here; sending again resumes with the attachments not yet uploaded.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        if (mUploadingAttachment != null) {
            mUploadingAttachment.setIsUploading(false);
            mUploadingAttachment = null;
        }
        // With this cleared, sendMessageClicked accepts the next tap.
        mBodyToSend = null;
        refreshAttachments();
    }

    @Override
    public void onAttachmentDeleteClicked(AttachmentModel attachment) {
        Logger.v(TAG, "onAttachmentDeleteClicked, " + attachment);
        if (attachment.isUploading()) {
            // cancelUpload ends every request of the presenter, so the room goes on with a new one.
            mPresenter.cancelUpload();
            // Pending sends of the old presenter become not-sent rows before it is replaced.
            abandonRequests();
            mPresenter = new ChatRoomPresenter(this, mMenuController);
        }
        // Removed only after the upload state is reset, so a deleted file is not picked up again
        // by nextAttachmentToUpload.
        mAttachments.remove(attachment);
        refreshAttachments();
    }

    /**
     * For requests the presenter has dropped: messages whose answer is lost are kept as not sent,
     * and the send that waited for uploads is given up.
     */
    private void abandonRequests() {
        // Each call polls one message, so the loop turns every in-flight message into a retry row.
        while (!mMessagesInFlight.isEmpty()) {
            onMessageSentError();
        }
        if (mUploadingAttachment != null) {
            mUploadingAttachment.setIsUploading(false);
            mUploadingAttachment = null;
        }
        mBodyToSend = null;
    }

    private void addAttachment(AttachmentModel attachment) {
        mAttachments.add(attachment);
        refreshAttachments();
    }

    private void refreshAttachments() {
        mAttachmentAdapter.notifyDataSetChanged();
        // The strip takes space only when something is attached.
        mAttachmentsRecycler.setVisibility(mAttachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.attach_file)
    void onAttachClicked() {
        Logger.v(TAG, "onAttachClicked");
        // The options open over the dimmed conversation; a tap beside them closes them.
        if (mOverlay.getVisibility() == View.VISIBLE) {
            hideAttachOptions();
        } else {
            SoftKeyboardUtils.hideKeyboard(getActivity());
            mOverlay.setVisibility(View.VISIBLE);
        }
    }

    private void hideAttachOptions() {
        mOverlay.setVisibility(View.GONE);
    }

    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos, R.id.pick_files, R.id.take_voice})
    void onAttachOptionClicked(View view) {
        Logger.v(TAG, "onAttachOptionClicked");
        // Every picker option closes the attach options first; the voice option leaves them open.
        switch (view.getId()) {
            case R.id.take_photo:
                hideAttachOptions();
                mPickerOpenerHelper.openPhotoCamera(this);
                break;
            case R.id.pick_photos:
                hideAttachOptions();
                mPickerOpenerHelper.openGalleryPhotoPicker(this);
                break;
            case R.id.take_video:
                hideAttachOptions();
                mPickerOpenerHelper.openVideoCamera(this);
                break;
            case R.id.pick_videos:
                hideAttachOptions();
                mPickerOpenerHelper.openGalleryVideoPicker(this);
                break;
            case R.id.pick_files:
                hideAttachOptions();
                mPickerOpenerHelper.openFilePicker(this);
                break;
            case R.id.take_voice:
                // A voice note is recorded while the button is held; a tap only asks for the
                // permissions that holding needs.
                requestRecordPermissions();
                break;
        }
    }

    private void requestRecordPermissions() {
        mRecordPermissionHelper = new PermissionHelper(RECORD_PERMISSIONS, new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // Holding the button now records.
            }
        }, PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_RECORD_AUDIO));
        mRecordPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // The helpers share one request code, so the result goes to the one that asked last.
        if (mRecordPermissionHelper != null) {
            mRecordPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            // Dropped after one result, so later results go to the picker helper.
            mRecordPermissionHelper = null;
        } else {
            mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");
        mPickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Without the permissions the button does not expand and the tap reaches take_voice.
     */
    @Override
    public boolean onHoldingViewTouched() {
        // Every permission must be granted; one missing permission returns false.
        for (String permission : RECORD_PERMISSIONS) {
            if (!PermissionHelper.isPermissionGranted(getContext(), permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBeforeExpand() {
        // Recording starts on the first expand step, and the collapse ends it.
        startRecording();
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onBeforeCollapse() {
    }

    @Override
    public void onCollapse(boolean isCancel) {
        // A collapse marked as cancel, such as a slide to cancel, discards the note.
        stopRecording(isCancel);
    }

    @Override
    public void onOffsetChanged(float offset, boolean isCancel) {
        // The hint fades as the slide goes on; for example, offset 0.25 gives alpha 0.75.
        mSlideToCancelView.setAlpha(1 - offset);
    }

    private void startRecording() {
        mVoiceFile = new File(TimeUtils.getAudioTimeFileName());
        // Creates the file's folder if it is missing; the result of mkdirs is not checked.
        mVoiceFile.getParentFile().mkdirs();
        Logger.v(TAG, "startRecording, " + mVoiceFile);
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | IllegalStateException e) {
            Logger.v(TAG, "startRecording, failed " + e);
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecordingStartMs = SystemClock.elapsedRealtime();
        mSlideToCancelView.setAlpha(1);
        mRecordingContainer.setVisibility(View.VISIBLE);
        UI_HANDLER.post(mRecordingTimeRunnable);
    }

    /**
     * A kept voice note becomes an audio attachment (type 2) of the next message.
     */
    private void stopRecording(boolean isCancel) {
        if (mRecorder == null) {
            return;
        }
        Logger.v(TAG, "stopRecording, isCancel " + isCancel);
        UI_HANDLER.removeCallbacks(mRecordingTimeRunnable);
        mRecordingContainer.setVisibility(View.GONE);
        boolean isRecorded = !isCancel;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Thrown when released before anything was recorded.
            isRecorded = false;
        }
        // Released in every case, then set to null so that a second stop does nothing.
        mRecorder.release();
        mRecorder = null;
        if (isRecorded) {
            addAttachment(new AttachmentModel(Uri.fromFile(mVoiceFile), ServerAttachmentType.AUDIO));
        } else {
            // A cancelled or empty recording leaves no file behind.
            mVoiceFile.delete();
        }
    }

    /**
     * Rows only play or stop: a tap on the playing row stops it, a tap on another row plays that
     * one instead.
     */
    @Override
    public void onPlayPauseClicked(ServerAttachment audio, AudioView audioView, AudioPlayerState state) {
        Logger.v(TAG, "onPlayPauseClicked, " + audio + ", " + state);
        stopAudio();
        // Any state other than NONE ends with nothing playing.
        if (state == AudioPlayerState.NONE) {
            playAudio(audio);
        }
    }

    private void playAudio(ServerAttachment audio) {
        mPlayingAudio = audio;
        // The flag lets the attachment's row draw the playing state; stopAudio clears it and
        // refreshes the list.
        audio.setIsPlaying(true);
        mPlayingAudioView.setTitle(audio.displayName());
        // Duration and progress stay at 0 until onPrepared reads the real duration.
        mPlayingAudioView.setDuration(0);
        mPlayingAudioView.setProgress(0);
        mPlayingAudioView.setVisibility(View.VISIBLE);
        mPlayingAudioView.play();
        mAudioPlayer = new MediaPlayer();
        mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ChatRoomFragment.this.onPrepared();
            }
        });
        // An error also ends here, as the player reports it as a completion.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        try {
            mAudioPlayer.setDataSource(ServerUrlBuilder.audioUrl(audio.fileName()));
            // Prepares in the background and onPrepared starts playback. If stopAudio runs first,
            // the null check in onPrepared returns early.
            mAudioPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.v(TAG, "playAudio, failed " + e);
            stopAudio();
        }
    }

    private void stopAudio() {
        UI_HANDLER.removeCallbacks(mAudioProgressRunnable);
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        mIsAudioPrepared = false;
        if (mPlayingAudio != null) {
            mPlayingAudio.setIsPlaying(false);
            mPlayingAudio = null;
            // All rows are refreshed, so the row that was playing loses its state.
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when nothing was playing, so stopAudio may be called at any time, as onPause
        // does.
        mPlayingAudioView.stop();
        mPlayingAudioView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared() {
        if (mAudioPlayer == null) {
            return;
        }
        mIsAudioPrepared = true;
        // MediaPlayer gives milliseconds, the same unit as getCurrentPosition uses for the
        // progress.
        mPlayingAudioView.setDuration(mAudioPlayer.getDuration());
        mAudioPlayer.start();
        // Starts the progress loop, which ends once stopAudio releases the player.
        UI_HANDLER.post(mAudioProgressRunnable);
    }

    @Override
    public void onProgressChanged(int progress) {
        mPlayingAudioView.setProgress(progress);
    }

    private void onMessageTyped() {
        long now = SystemClock.elapsedRealtime();
        // The other side shows "typing" for a while, so it is told at most once per period.
        if (mData.hasConversationId() && mMessageEdit.length() > 0 && now >= mNextIsTypingAllowedMs) {
            mNextIsTypingAllowedMs = now + IS_TYPING_SEND_PERIOD_MS;
            mPresenter.sendIsTyping(mData.conversationId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent event) {
        ChatMessage message = event.chatMessage();
        if (!isThisConversation(message.conversationId())) {
            return;
        }
        Logger.v(TAG, "onChatMessageReceived, " + message);
        addMessage(message);
        // A message from the other side also means they have stopped typing.
        if (!message.isOwn()) {
            mIsTypingView.setVisibility(View.GONE);
            if (mIsVisible) {
                mPresenter.sendSeen(mData.conversationId(), message.id());
            } else {
                mUnseenMessage = message;
            }
        }
        // Every message counts as unread until the open chat clears it again.
        onConversationShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatIsTyping(ChatIsTypingEvent event) {
        if (!isThisConversation(event.isTypingModel().conversationId())) {
            return;
        }
        // Each event restarts the wait of IS_TYPING_SHOW_MS, so the indicator stays while events
        // keep coming.
        mIsTypingView.setVisibility(View.VISIBLE);
        UI_HANDLER.removeCallbacks(mHideIsTypingRunnable);
        UI_HANDLER.postDelayed(mHideIsTypingRunnable, IS_TYPING_SHOW_MS);
    }

    /**
     * The other side has seen everything up to the given message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageSeen(ChatMessageSeenEvent event) {
        ChatSeenModel seenModel = event.seenModel();
        if (!isThisConversation(seenModel.conversationId())) {
            return;
        }
        for (ChatMessage message : mMessages) {
            // Only own SENT messages change. For example, seen up to 12 marks own SENT messages 10
            // and 12 as SEEN and leaves 15 and any NOT_SENT rows as they are.
            if (message.isOwn() && message.status() == MessageStatus.SENT && message.id() <= seenModel.messageId()) {
                message.setStatus(MessageStatus.SEEN);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is off on the chat screen.
        return false;
    }
}

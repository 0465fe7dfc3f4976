/*
 * Displays one comment with avatar, author name, date and text, and offers edit and delete actions
 * on a long press of the user's own comment. setData binds a FeedModel and wires profile
 * navigation for client authors. The long-press popup posts CommentEditEvent or CommentDeleteEvent
 * on the default EventBus, leaving the actual work to subscribers. The image downloader and menu
 * controller are injected through setters and should be set before setData and before any taps.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.model.eventbus.feed.CommentDeleteEvent;
import com.ralvevex.app397.model.eventbus.feed.CommentEditEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnLongClickListener {

    private TextView mDateView;
    private TextView mUserNameView;
    private TextView mCommentView;
    private CircleImageView mUserLogoView;
    private TextView mThreeDotsMenuView;

    private FeedModel mComment;
    private MenuController mMenuController;
    /**
     * False by default, so long presses do nothing until enabled.
     */
    private boolean mIsLongTapEnabled;
    private ImageDownloader mImageDownloader;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        View root = inflate(getContext(), R.layout.comment_layout, this);
        root.setOnLongClickListener(this);
        mThreeDotsMenuView = (TextView) root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setMenuView(MenuController menuController) {
        mMenuController = menuController;
    }

    public void setIsOnLongClickEnabled(boolean enabled) {
        this.mIsLongTapEnabled = enabled;
    }

    public void setData(final FeedModel model, int userNameColor) {
        mComment = model;

        // With a non-empty image name but no downloader, the avatar is left as it was, which on a
        // reused view can be an earlier comment's picture.
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(model.userImageName(),
                    R.drawable.image_placeholder, mUserLogoView);
        }

        if (model.isClient()) {
            OnClickListener onLogoNameClickedListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuController.getNavigationController().goProfile(model.userId());
                }
            };

            // Setting a listener also makes these views clickable.
            mUserNameView.setOnClickListener(onLogoNameClickedListener);
            mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        } else {
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
            // Clearing a listener does not reset clickability, so it is turned off explicitly for
            // non-client authors.
            mUserNameView.setClickable(false);
            mUserLogoView.setClickable(false);
        }

        // The menu button is always hidden here, so actions are reached only by long press.
        mThreeDotsMenuView.setVisibility(GONE);

        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(userNameColor);
        mDateView.setText(TimeUtils.getUserMessageFormattedDate(model.createdOn()));
        mCommentView.setText(model.text());
    }

    @Override
    public boolean onLongClick(View v) {
        if (mIsLongTapEnabled) {
            Integer myId = mMenuController.getLoggedUserId();
            // The popup is offered only when a user is logged in, a comment is bound, and the
            // comment's author id equals the logged-in id.
            boolean myMessage = myId != null
                    && mComment != null
                    && Utils.equalsObjects(mComment.userId(), myId);

            if (myMessage) {
                showCommentPopup(v.getContext());
            }
        }
        // Always consumes the event, even when nothing is shown, so no click fires after the long
        // press.
        return true;
    }

    private void showCommentPopup(Context context) {
        // Anchored to the author name, so the menu appears near the comment header.
        PopupMenu popup = new PopupMenu(context, mUserNameView);
        popup.inflate(R.menu.menu_item_comment);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_edit:
                        EventBus.getDefault().post(new CommentEditEvent(mComment));
                        break;
                    case R.id.menu_item_delete:
                        EventBus.getDefault().post(new CommentDeleteEvent(mComment));
                }
                // Each event carries the currently bound model, and its subscribers decide what
                // edit or delete does.
                return false;
            }
        });
        popup.show();
    }
}

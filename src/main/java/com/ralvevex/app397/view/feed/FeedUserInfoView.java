/*
 * Header of a feed post showing the author's image, name and creation date, with a three-dot menu.
 * bindModel fills these from the item, using the controller's image downloader and brand color,
 * and keeps the item for click handling. Tapping the image or name opens the author's profile, for
 * client authors only. The menu offers report on other users' posts, and edit or delete to the
 * logged-in author.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class FeedUserInfoView extends RelativeLayout implements View.OnClickListener {

    private TextView mThreeDotsMenuView;

    private ImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;

    private MenuController mMenuController;
    private FeedModel mFeedModel;

    public FeedUserInfoView(Context context) {
        super(context);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.feed_user_info_layout, this);
        mThreeDotsMenuView = (TextView) view.findViewById(R.id.menu_button);
        mUserLogoView = (ImageView) view.findViewById(R.id.user_logo);
        mUserNameView = (TextView) view.findViewById(R.id.user_name);
        mDateView = (TextView) view.findViewById(R.id.date);

        mUserNameView.setOnClickListener(this);
        mUserLogoView.setOnClickListener(this);
        mThreeDotsMenuView.setOnClickListener(this);
    }

    /**
     * Must be set before bindModel, which uses it for the image download and the name color.
     */
    public FeedUserInfoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;

        // An empty image name shows the local user placeholder with no download; otherwise the
        // download shows the generic image placeholder meanwhile.
        if (Utils.isEmpty(feedModel.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.userImageName(),
                    R.drawable.image_placeholder,
                    mUserLogoView);
        }

        // A missing name falls back to the literal text Unknown.
        mUserNameView.setText(Utils.isEmpty(feedModel.userName()) ? "Unknown" : feedModel.userName());
        mUserNameView.setTextColor(mMenuController.getBrandColor());
        mDateView.setText(TimeUtils.getUserMessageFormattedDate(feedModel.createdOn()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_logo:
            case R.id.user_name:
                // Clicks on non-client authors are ignored; the logo view is passed along for the
                // profile transition.
                if (mFeedModel.isClient()) {
                    mMenuController.getNavigationController().goProfileWithTransition(mFeedModel.userId(), mUserLogoView);
                }
                break;
            case R.id.menu_button:
                onThreeDotsClicked(view.getContext());
                break;
        }
    }

    private void onThreeDotsClicked(Context context) {
        // A null id means no user is logged in, so isMyFeed is false and only report is shown.
        Integer myId = mMenuController.getLoggedUserId();
        // myId is a boxed Integer, so the value comparison goes through equalsObjects instead of
        // ==.
        boolean isMyFeed = myId != null && Utils.equalsObjects(mFeedModel.userId(), myId);
        PopupMenu popup = new PopupMenu(context, mThreeDotsMenuView);
        popup.inflate(R.menu.menu_item_feed);
        Menu menu = popup.getMenu();
        // Report is shown for other users' posts; edit and delete only for the author's own.
        menu.findItem(R.id.menu_item_report).setVisible(!isMyFeed);
        menu.findItem(R.id.menu_item_edit).setVisible(isMyFeed);
        menu.findItem(R.id.menu_item_delete).setVisible(isMyFeed);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_report:
                        mMenuController.getNavigationController().goFeedReport(mFeedModel.id());
                        break;
                    case R.id.menu_item_edit:
                        mMenuController.getNavigationController().goEditPost(mFeedModel);
                        break;
                    case R.id.menu_item_delete:
                        // Deletion is not done here; it is posted as an event on the default
                        // EventBus for whatever handles it.
                        EventBus.getDefault().post(new FeedDeleteEvent(mFeedModel));
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popup.show();
    }
}

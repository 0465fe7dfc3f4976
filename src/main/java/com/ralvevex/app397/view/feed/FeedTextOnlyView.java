/*
 * Feed row for a text-only post, with a header, expandable text and a social bar, all filled from
 * one model in bindModel.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.ExpandableTextView;

public class FeedTextOnlyView extends BaseFeedView {

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;

    private MenuController mMenuController;

    public FeedTextOnlyView(Context context) {
        super(context);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_text_only_layout, this);
        mUserInfoView = (FeedUserInfoView) view.findViewById(R.id.user_info);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);
        mSocialOptionsView = (FeedSocialOptionsView) view.findViewById(R.id.social_options);
    }

    /**
     * Must come before bindModel, which passes it to the header and social bar.
     */
    public FeedTextOnlyView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    @Override
    public void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        // The header is bound first, with the controller it needs for images, brand color and menu
        // actions.
        mUserInfoView.setMenuController(mMenuController).bindModel(model);
        mCommentView.setText(model.text());
        // No overlay image or animation is given here, so liking in this row only changes the icon
        // and count.
        mSocialOptionsView.setMenuController(mMenuController).bindModel(model);
    }
}

/*
 * Links the comments screen with its presenter. The presenter loads, posts, edits and deletes the
 * comments of one feed item, and the View receives each outcome. Loading the list has its own
 * error callback, which the fragment uses to reset refresh and placeholder state. Post, edit and
 * delete failures all share onCommentRequestError.
 */
package com.ralvevex.app397.fragment.feed.comments;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feed.EditCommentModel;
import com.ralvevex.app397.model.feed.FeedModel;

import java.util.List;

interface CommentsContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onCommentsListRequestSuccess(List<FeedModel> comments);

        void onCommentsListRequestError(@StringRes Integer errorId, String errorMsg);

        void onCommentPostSuccess(FeedModel newComment);

        void onCommentEditSuccess(EditCommentModel editComment);

        void onCommentDeleteSuccess(FeedModel comment);

        void onCommentRequestError(@StringRes Integer errorId, String errorMsg);

    }

    abstract class Presenter extends BasePresenter {

        abstract void requestCommentsList(int feedId);

        abstract void postComment(int feedId, String comment);

        abstract void editComment(int commentId, String comment);

        /**
         * Takes the whole FeedModel. onCommentDeleteSuccess likewise receives a FeedModel, which
         * the fragment removes from the adapter.
         */
        abstract void deleteComment(FeedModel comment);

    }

}

/*
 * Turns comment actions from the comments screen into network calls and reports each outcome back
 * to the view. Each method builds a request through the RequestManager taken from the
 * MenuController. It attaches a ResponseSubscriber whose onSuccess and onError call the matching
 * view callback, and registers the resulting subscription with addSubscription from the base
 * presenter. Listing failures go to a dedicated list-error callback, while post, edit and delete
 * failures all share onCommentRequestError.
 */
package com.ralvevex.app397.fragment.feed.comments;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.EditCommentModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.feed.NewCommentModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class CommentsPresenter extends CommentsContract.Presenter {
    
    private static final String TAG = CommentsPresenter.class.getSimpleName();
    
    private final CommentsContract.View mView;
    private final RequestManager mRequestManager;
    
    CommentsPresenter(CommentsContract.View view, MenuController controller) {
        mView = view;
        
        // The request manager is read once here, so the controller must already be able to supply
        // it when the presenter is built.
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestCommentsList(int feedId) {
        Logger.v(TAG, "requestCommentsList " + feedId);
        // The response list is handed to the view unchanged, whatever it holds.
        addSubscription(mRequestManager.getFeedComments(feedId, new ResponseSubscriber<List<FeedModel>>(){
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                mView.onCommentsListRequestSuccess(response);
            }
            
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestCommentsList, onError");
                mView.onCommentsListRequestError(errorId, errorMsg);
            }
        }));
    }
    
    @Override
    public void postComment(int feedId, String text) {
        Logger.v(TAG, "postComment, feedId " + feedId + ", comment " + text);
        // The new comment is wrapped with its feed id. On success the view gets the FeedModel that
        // the server returns, not this request object.
        NewCommentModel newComment = new NewCommentModel(feedId, text);
        addSubscription(mRequestManager.postComment(newComment, new ResponseSubscriber<FeedModel>() {
            @Override
            public void onSuccess(FeedModel newComment) {
                Logger.v(TAG, "postComment, onSuccess " + newComment);
                mView.onCommentPostSuccess(newComment);
            }
            
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void editComment(final int id, String text) {
        Logger.v(TAG, "editComment, id " + id + ", comment " + text);
        // Final so the success callback can report this same object: the response body is ignored,
        // and the view learns the edited id and text from the request itself.
        final EditCommentModel editComment = new EditCommentModel(id, text);
        addSubscription(mRequestManager.editComment(editComment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "editComment, onSuccess");
                mView.onCommentEditSuccess(editComment);
            }
            
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "editComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void deleteComment(final FeedModel comment) {
        Logger.v(TAG, "deleteComment " + comment);
        // comment must be non-null, because its id is read before the request starts. On success,
        // the same object that was passed in is handed back to the view.
        addSubscription(mRequestManager.deleteComment(comment.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteComment, onSuccess");
                mView.onCommentDeleteSuccess(comment);
            }
            
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "deleteComment, onError");
                mView.onCommentRequestError(errorId, errorMsg);
            }
        }));
    }
}

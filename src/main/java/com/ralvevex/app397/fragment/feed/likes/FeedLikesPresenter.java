/*
 * Fetches the likes of one feed item through the RequestManager from the MenuController and passes
 * the outcome to the view. Each call registers its subscription with the base presenter's
 * addSubscription.
 */
package com.ralvevex.app397.fragment.feed.likes;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class FeedLikesPresenter extends FeedLikesContract.Presenter {
    
    private static final String TAG = FeedLikesPresenter.class.getSimpleName();
    
    private final FeedLikesContract.View mView;
    private final RequestManager mRequestManager;
    
    FeedLikesPresenter(FeedLikesContract.View view, MenuController controller) {
        mView = view;
        
        // Read once at construction; every later request uses this manager.
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestLikesList(int feedId) {
        Logger.v(TAG, "requestLikesList " + feedId);
        // Unlike the comments presenter, the error path forwards the RetrofitException as well as
        // the error id and message. A successful list goes to the view unchanged.
        addSubscription(mRequestManager.getFeedLikes(feedId, new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onSuccess");
                mView.onLikesListRequestSuccess(response);
            }
            
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onError");
                mView.onLikesListRequestError(exception, errorId, errorMsg);
            }
        }));
    }
}

/*
 * Declares the two sides of the likes screen. The view receives list results and also acts as a
 * drawer-option provider and a pull-to-refresh listener. The presenter fetches the likes for one
 * feed item.
 */
package com.ralvevex.app397.fragment.feed.likes;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feed.LikeModel;

import java.util.List;

interface FeedLikesContract {
    
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        
        void onLikesListRequestSuccess(List<LikeModel> likes);
        
        void onLikesListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);
    }
    
    abstract class Presenter extends BasePresenter {
       
        abstract void requestLikesList(int feedId);
    }
}

/*
 * Connects a FeedLikesFragment to the refresh layout, list and placeholder in its inflated layout,
 * and clears those fields again in unbind. Each lookup throws if its id is missing or the view has
 * another type. A second unbind call throws because target is cleared on the first.
 */
package com.ralvevex.app397.fragment.feed.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class FeedLikesFragment_ViewBinding implements Unbinder {
    private FeedLikesFragment target;

    @UiThread
    public FeedLikesFragment_ViewBinding(FeedLikesFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedLikesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means any later unbind hits the check above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}

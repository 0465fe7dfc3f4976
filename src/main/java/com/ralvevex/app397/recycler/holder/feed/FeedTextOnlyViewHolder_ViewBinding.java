/*
 * Connects a FeedTextOnlyViewHolder to its layout by finding the required feed_view as a
 * FeedTextOnlyView. The lookup fails at construction when the id is absent or has another type.
 * unbind releases the reference once and throws on any later call.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder_ViewBinding implements Unbinder {

    private FeedTextOnlyViewHolder target;

    @UiThread
    public FeedTextOnlyViewHolder_ViewBinding(FeedTextOnlyViewHolder target, View source) {
        this.target = target;

        target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedTextOnlyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedTextOnlyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the view field makes the guard reject a second unbind.
        this.target = null;

        target.mFeedView = null;
    }

}

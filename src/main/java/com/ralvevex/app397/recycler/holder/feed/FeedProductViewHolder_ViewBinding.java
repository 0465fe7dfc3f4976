/*
 * Connects a FeedProductViewHolder to its layout by finding the required feed_view as a
 * FeedProductView. The lookup fails at construction if the id is missing or has another type.
 * unbind clears the reference and throws on any call after the first.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.feed.FeedProductView;

public class FeedProductViewHolder_ViewBinding implements Unbinder {

    private FeedProductViewHolder target;

    @UiThread
    public FeedProductViewHolder_ViewBinding(FeedProductViewHolder target, View source) {
        this.target = target;

        target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedProductView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedProductViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first so a repeat call hits the check above instead of clearing
        // fields twice.
        this.target = null;

        target.mFeedView = null;
    }

}

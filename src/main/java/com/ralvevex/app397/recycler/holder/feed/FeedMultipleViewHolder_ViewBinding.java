/*
 * Connects a FeedMultipleViewHolder to its layout by finding the required feed_view and casting it
 * to FeedMultipleView. The lookup fails at construction if the id is absent or of another type.
 * unbind clears the reference once; a second call throws because the target has already been
 * nulled.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.feed.FeedMultipleView;

public class FeedMultipleViewHolder_ViewBinding implements Unbinder {

    private FeedMultipleViewHolder target;

    @UiThread
    public FeedMultipleViewHolder_ViewBinding(FeedMultipleViewHolder target, View source) {
        this.target = target;

        target.mFeedView = Utils.findRequiredViewAsType(source, R.id.feed_view, "field 'mFeedView'", FeedMultipleView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedMultipleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the view field so the guard rejects any later unbind.
        this.target = null;

        target.mFeedView = null;
    }

}

/*
 * Fills the fragment's annotated fields from its root view. The constructor looks up the three
 * required views by id, casting each to its field type, and loads the CHAT string from the source
 * view's resources. unbind later clears only the view fields.
 */
package com.ralvevex.app397.fragment.chat.history;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class ChatHistoryFragment_ViewBinding implements Unbinder {
    
    private ChatHistoryFragment target;

    @UiThread
    public ChatHistoryFragment_ViewBinding(ChatHistoryFragment target, View source) {
        this.target = target;

        // A view that is missing from the layout or has the wrong type fails here, rather than
        // leaving a null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.CHAT);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHistoryFragment target = this.target;
        // A second unbind throws because target is cleared on the first call. mTitle stays set,
        // since it holds no view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
    
}

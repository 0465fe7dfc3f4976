/*
 * Connects ChatHistoryViewHolder to its layout. The constructor looks up each annotated view under
 * the given root and stores it in the holder's fields, then puts a click listener on the root view
 * that calls onRootClicked. unbind clears those fields and the listener and may succeed only once;
 * a second call throws IllegalStateException. ButterKnife.bind in the holder's constructor creates
 * this object, so the fields are set before the constructor's body goes on.
 */
package com.ralvevex.app397.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryViewHolder_ViewBinding implements Unbinder {
    private ChatHistoryViewHolder target;

    private View mRootView;

    @UiThread
    public ChatHistoryViewHolder_ViewBinding(final ChatHistoryViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type, and the quoted description names the field in the error.
        target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'mMessage'", TextView.class);
        target.mNewMessagesCountView = Utils.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
        mRootView = view;
        // The debouncing listener drops repeat clicks that come in quick succession, so a double
        // tap calls onRootClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHistoryViewHolder target = this.target;
        // Taking the target into a local and nulling the field first makes a second unbind fail
        // fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogoView = null;
        target.mUserNameView = null;
        target.mMessage = null;
        target.mNewMessagesCountView = null;

        // Removing the listener drops the anonymous class's reference to the former holder.
        mRootView.setOnClickListener(null);
        mRootView = null;
    }
}

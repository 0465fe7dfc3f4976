/*
 * Connects a FeedUserProfileViewHolder to its layout. The constructor finds three required views
 * and attaches debounced click listeners to the photo and the send button, which call the holder's
 * click methods. unbind clears the fields and removes both listeners; it may run only once.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class FeedUserProfileViewHolder_ViewBinding implements Unbinder {

    private FeedUserProfileViewHolder target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View photoView;
    private View sendMessageView;

    @UiThread
    public FeedUserProfileViewHolder_ViewBinding(FeedUserProfileViewHolder target, View source) {
        this.target = target;

        // The lookup and the cast are split so the same View can be stored in the field and also
        // receive the listener.
        View view = Utils.findRequiredView(source, R.id.photo, "field 'mPhotoView' and method 'onUserPhotoClicked'");
        target.mPhotoView = Utils.castView(view, R.id.photo, "field 'mPhotoView'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds the constructor's target, not this.target, so clicks reach
                // the holder until unbind removes the listener.
                target.onUserPhotoClicked();
            }
        });

        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);

        // The local variable is reused for the second clickable view after the first has been
        // stored in photoView.
        view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
        target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedUserProfileViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhotoView = null;
        target.mUserName = null;
        target.mSendMessageButton = null;

        // Removing the listeners drops their references to the holder along with the field
        // references.
        photoView.setOnClickListener(null);
        photoView = null;

        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
    }

}

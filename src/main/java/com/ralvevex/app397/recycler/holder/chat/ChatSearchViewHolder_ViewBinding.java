/*
 * Connects ChatSearchViewHolder to its layout. The constructor looks up the avatar, name and send
 * button under the given root and assigns them to the holder's fields. It then makes the send
 * button's click call onSendMessageClicked. unbind clears the fields and the listener and may
 * succeed only once; a second call throws IllegalStateException.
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

public class ChatSearchViewHolder_ViewBinding implements Unbinder {
    private ChatSearchViewHolder target;

    private View mSendMessageView;

    @UiThread
    public ChatSearchViewHolder_ViewBinding(final ChatSearchViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // error names the field given in the description string.
        target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        // The send button is both a bound field and a click target. A single lookup feeds the
        // typed field through castView and also the listener registration.
        view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
        target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
        mSendMessageView = view;
        // The debouncing listener ignores repeat taps in quick succession, so one double tap
        // yields one onSendMessageClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing fields makes the next unbind throw rather than touch the
        // holder again.
        this.target = null;

        target.mUserLogoView = null;
        target.mUserName = null;
        target.mSendMessageButton = null;

        // Clearing the listener releases the anonymous class's hold on the former holder.
        mSendMessageView.setOnClickListener(null);
        mSendMessageView = null;
    }
}

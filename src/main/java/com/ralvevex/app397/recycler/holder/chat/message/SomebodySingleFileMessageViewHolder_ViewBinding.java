/*
 * Binds a SomebodySingleFileMessageViewHolder to its layout with ButterKnife. It fills four view
 * fields, attaches debounced listeners to the logo and to the message container, and resolves the
 * incoming text color. The logo listener calls onUserLogoClicked and the container listener calls
 * onMessageClicked. Both clickable views are kept so unbind can detach their listeners after
 * nulling the holder's fields. A second unbind throws.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class SomebodySingleFileMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleFileMessageViewHolder target;

    private View userLogoView;
    /**
     * The message container has no field on the holder. This reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View messageContainerView;

    @UiThread
    public SomebodySingleFileMessageViewHolder_ViewBinding(final SomebodySingleFileMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // The logo is taken untyped so the same view can be cast into mUserLogo and also get a
        // click listener.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        // The local view variable is reused for the container. Only its click is bound, so it is
        // never cast, and the message string names just the method.
        view = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        messageContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });

        // Resolved from the source view's context while the holder's constructor is still running,
        // so bind always sees a ready color.
        target.mTextColor = ContextCompat.getColor(source.getContext(), R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleFileMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mMessageDate = null;
        target.mFolderIcon = null;
        target.mFileNameView = null;

        userLogoView.setOnClickListener(null);
        userLogoView = null;
        // Both stored views must be detached, because each listener captured the holder.
        messageContainerView.setOnClickListener(null);
        messageContainerView = null;

    }
}

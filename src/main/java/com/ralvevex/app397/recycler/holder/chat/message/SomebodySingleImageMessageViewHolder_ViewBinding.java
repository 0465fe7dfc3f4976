/*
 * Binds a SomebodySingleImageMessageViewHolder to its layout with ButterKnife. It looks up the
 * logo, the message image and the date, and gives the logo and the image debounced click
 * listeners. The logo listener calls onUserLogoClicked and the image listener calls
 * onImageClicked. The two clickable views are kept so unbind can detach their listeners after
 * nulling the holder's fields. Calling unbind twice throws.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class SomebodySingleImageMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleImageMessageViewHolder target;

    /**
     * Kept only for unbind. By then the holder's mUserLogo has been nulled and can no longer reach
     * the view.
     */
    private View userLogoView;
    private View imageMessageView;

    @UiThread
    public SomebodySingleImageMessageViewHolder_ViewBinding(final SomebodySingleImageMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Each clickable view is fetched untyped, cast into its field and then given a listener.
        // Both the logo and the image follow this pattern.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        // The same lookup, cast and listen pattern is used for the image, so one view both shows
        // the picture and opens it full screen.
        view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
        imageMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleImageMessageViewHolder target = this.target;
        // Guards against a repeat unbind, which would otherwise try to detach listeners from views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mImageView = null;
        target.mMessageDate = null;

        userLogoView.setOnClickListener(null);
        userLogoView = null;
        // Detaching the image listener as well frees the second captured reference to the holder.
        imageMessageView.setOnClickListener(null);
        imageMessageView = null;

    }
}

/*
 * Binds a SomebodySingleVideoMessageViewHolder to its layout with ButterKnife. It looks up the
 * logo, the thumbnail image and the date, and gives the logo and the image debounced click
 * listeners. The logo listener calls onUserLogoClicked and the image listener calls
 * onImageClicked. Both clickable views are stored so unbind can null the holder's fields and then
 * detach their listeners. A second unbind throws.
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

public class SomebodySingleVideoMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleVideoMessageViewHolder target;

    /**
     * Kept so unbind can still reach the logo after the holder's mUserLogo field has been cleared.
     */
    private View userLogoView;
    /**
     * Holds the thumbnail view for the same reason, since mImageView is nulled before the
     * listeners are removed.
     */
    private View imageMessageView;

    @UiThread
    public SomebodySingleVideoMessageViewHolder_ViewBinding(final SomebodySingleVideoMessageViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        // The thumbnail is fetched untyped, cast into mImageView and given the listener that opens
        // the video full screen.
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
        SomebodySingleVideoMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.mUserLogo = null;
        target.mImageView = null;
        target.mMessageDate = null;

        userLogoView.setOnClickListener(null);
        userLogoView = null;
        // Both listeners captured the holder, so both are removed to release it.
        imageMessageView.setOnClickListener(null);
        imageMessageView = null;

    }
}

/*
 * Wires a SomebodyMessageViewHolder to its item layout with ButterKnife. The constructor looks up
 * six views by id in the source view and stores them in the holder's fields. It also attaches a
 * debounced click listener to the user logo that calls onUserLogoClicked. The binding keeps the
 * holder and the logo view so that unbind can later null the holder's view fields and detach that
 * listener. Construction is marked for the UI thread, and unbind may run only once.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class SomebodyMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodyMessageViewHolder target;

    /**
     * Kept only so unbind can remove the click listener, because the holder's own mUserLogo field
     * has already been nulled by then.
     */
    private View userLogoView;

    @UiThread
    public SomebodyMessageViewHolder_ViewBinding(final SomebodyMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // The logo is fetched untyped first because it serves two roles: it is cast into the
        // ImageView field and it also receives the click listener. The message string names both,
        // so a missing view is reported against the field and the method.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        // Each remaining view is looked up and cast in one call, because these views only fill
        // fields and get no listener.
        target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
        target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'", RecyclerView.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodyMessageViewHolder target = this.target;
        // A second call finds target already null and stops here instead of writing to a holder
        // that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mMessageTextView = null;
        target.mImageVideoRecycler = null;
        target.mFileRecycler = null;
        target.mAudioRecycler = null;
        target.mMessageDate = null;

        // The listener captured the holder through the final constructor parameter, so detaching
        // it drops the last reference this binding made to the holder.
        userLogoView.setOnClickListener(null);
        userLogoView = null;

    }
}

/*
 * Binds MiniFileViewHolder to its layout. It finds the folder icon and file name, hooks a
 * debounced click on message_container to onMessageClicked, and resolves the grey text color from
 * the source's context. unbind nulls the view fields and removes that listener; calling it twice
 * throws.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.content.Context;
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

public class MiniFileViewHolder_ViewBinding implements Unbinder {
    private MiniFileViewHolder target;

    /**
     * The message container view, held so unbind can remove the click listener set on it.
     */
    private View view2131690030;

    @UiThread
    public MiniFileViewHolder_ViewBinding(final MiniFileViewHolder target, View source) {
        this.target = target;

        View view;
        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        view2131690030 = view;
        // Filters rapid repeated taps. Each accepted tap calls onMessageClicked and starts a
        // download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });
        // The inflated view's context decides which resource values the color lookup returns.
        Context context = source.getContext();
        target.mGreyTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniFileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFolderIcon = null;
        target.mFileNameView = null;

        // Removing the listener drops its captured reference to target, so the container no longer
        // holds the holder.
        view2131690030.setOnClickListener(null);
        view2131690030 = null;
    }
}

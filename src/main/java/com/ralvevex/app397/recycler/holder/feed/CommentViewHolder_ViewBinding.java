/*
 * Connects a CommentViewHolder to its layout. The constructor looks up the required CommentView by
 * id and resolves the editing color through the view's Context. unbind drops the view reference
 * and may run only once per binding.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.CommentView;

public class CommentViewHolder_ViewBinding implements Unbinder {

    private CommentViewHolder target;

    @UiThread
    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;

        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", CommentView.class);
        // The color is a plain int resolved at bind time, so unbind leaves it in place and clears
        // only the view field.
        target.mEditingBgColor = ContextCompat.getColor(source.getContext(), R.color.white_button_pressed);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call to unbind fails the null
        // check above.
        this.target = null;

        target.mCommentView = null;
    }

}

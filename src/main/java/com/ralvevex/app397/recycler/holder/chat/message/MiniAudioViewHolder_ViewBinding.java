/*
 * Fills MiniAudioViewHolder's two view fields by id and resolves its two grey colors from the
 * source view's context. This binding sets no click listeners, so unbind only has to null the two
 * view fields.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.audioplayer.AudioView;

public class MiniAudioViewHolder_ViewBinding implements Unbinder {
    private MiniAudioViewHolder target;

    @UiThread
    public MiniAudioViewHolder_ViewBinding(MiniAudioViewHolder target, View source) {
        this.target = target;

        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
        // Colors are resolved once per binding, using the resources of the inflated view's
        // context.
        Context context = source.getContext();
        target.mGreyBg = ContextCompat.getColor(context, R.color.chat_sb_msg_bg);
        target.mGreyTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniAudioViewHolder target = this.target;
        // Guards against a second unbind. The color ints are primitives and stay as they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageContainer = null;
        target.mAudioView = null;
    }
}

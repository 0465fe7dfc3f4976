/*
 * Binds a SomebodySingleAudioMessageViewHolder to its layout with ButterKnife. It looks up the
 * logo, the audio view and the date view by id, and attaches a debounced click listener to the
 * logo that calls onUserLogoClicked. It also resolves the incoming-message text color into
 * mTextColor. unbind clears the view fields and the logo listener, and it throws if it is called a
 * second time.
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
import com.ralvevex.app397.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleAudioMessageViewHolder target;

    private View userLogoView;

    @UiThread
    public SomebodySingleAudioMessageViewHolder_ViewBinding(final SomebodySingleAudioMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // The logo is taken untyped first because the same view is both cast into mUserLogo and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);

        // Resolved through the source view's context. The holder's constructor calls
        // ButterKnife.bind, which runs this code, so the color is ready before the constructor
        // continues.
        target.mTextColor = ContextCompat.getColor(source.getContext(), R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleAudioMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mAudioView = null;
        target.mMessageDate = null;

        // mTextColor is a primitive and is left as it is. Only view references and the listener
        // are released.
        userLogoView.setOnClickListener(null);
        userLogoView = null;

    }
}

/*
 * Base for dialog fragments that take the DialogAnimation style as their theme.
 */
package com.ralvevex.app397.view;

import com.ralvevex.app397.R;
import com.ralvevex.app397.base.dialogfragment.BaseDialogFragment;

public abstract class AnimatedDialogFragment extends BaseDialogFragment {
    @Override
    public int getTheme() {
        return R.style.DialogAnimation;
    }
}

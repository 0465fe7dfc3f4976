/*
 * Dialog fragment base that, once its view is destroyed, calls onDestroy on the presenter each
 * subclass supplies.
 */
package com.ralvevex.app397.base.dialogfragment;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app397.base.fragment.BasePresenter;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();

}

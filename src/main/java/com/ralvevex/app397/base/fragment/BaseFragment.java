/*
 * Fragment base that calls the presenter's onDestroy from getPresenter after the view is
 * destroyed.
 */
package com.ralvevex.app397.base.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();

}

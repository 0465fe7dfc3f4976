/*
 * Base activity that calls its presenter's onDestroy after the base teardown; subclasses supply
 * the presenter.
 */
package com.ralvevex.app397.activity.base;

import com.ralvevex.app397.base.fragment.BasePresenter;

public abstract class BasePresenterActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}

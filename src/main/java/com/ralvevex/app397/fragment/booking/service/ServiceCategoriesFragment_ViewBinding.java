/*
 * Connects the two view fields of ServiceCategoriesFragment to views in its inflated layout, and
 * later clears them. The constructor finds each id in the source view and assigns it to the
 * fragment. unbind sets both fields back to null, and it works once per binding.
 */
package com.ralvevex.app397.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class ServiceCategoriesFragment_ViewBinding implements Unbinder {
    private ServiceCategoriesFragment target;

    @UiThread
    public ServiceCategoriesFragment_ViewBinding(ServiceCategoriesFragment target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has another type. The quoted text names the field
        // in that failure message.
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.service_categories_recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceCategoriesFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlaceholder = null;
        target.mRecycler = null;
    }
}

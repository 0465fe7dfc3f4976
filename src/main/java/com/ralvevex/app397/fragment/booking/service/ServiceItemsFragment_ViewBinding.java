/*
 * Connects the title and recycler fields of ServiceItemsFragment to its layout and wires the back
 * button to onBackToCategoriesClicked. The constructor finds the views and assigns them, then
 * keeps the back button so unbind can clear its listener. unbind nulls the fields and removes that
 * listener, and it works once per binding.
 */
package com.ralvevex.app397.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ServiceItemsFragment_ViewBinding implements Unbinder {
    private ServiceItemsFragment target;

    /**
     * Holds the back button view so its click listener can be removed in unbind.
     */
    private View view2131689797;

    @UiThread
    public ServiceItemsFragment_ViewBinding(final ServiceItemsFragment target, View source) {
        this.target = target;

        View view;
        target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
        // The message names the method whose button is missing if the lookup fails.
        view = Utils.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
        view2131689797 = view;
        // A debouncing listener ignores a second tap that comes right after the first, so a quick
        // double tap does not fire the back action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackToCategoriesClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceItemsFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryTitle = null;
        target.mRecycler = null;

        // Removing the listener stops the button from keeping the fragment reachable through the
        // anonymous listener.
        view2131689797.setOnClickListener(null);
        view2131689797 = null;
    }
}

/*
 * Binds SubProductViewHolder's annotated view fields and its FREE string when constructed, and
 * clears the view fields on unbind(). Each view lookup is required and typed, so a layout missing
 * any of the five ids, or holding a view of another type there, fails at construction.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.BaseIntCounterView;

public class SubProductViewHolder_ViewBinding implements Unbinder {
    private SubProductViewHolder target;

    @UiThread
    public SubProductViewHolder_ViewBinding(SubProductViewHolder target, View source) {
        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.subproduct_photo, "field 'mPhotoView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.subproduct_title, "field 'mTitleView'", TextView.class);
        target.mFreeCountView = Utils.findRequiredViewAsType(source, R.id.free_count, "field 'mFreeCountView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.subproduct_price, "field 'mPriceView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity_picker, "field 'mQuantityView'", BaseIntCounterView.class);
        
        // The FREE string is read once from the source view's resources. unbind() leaves it set
        // and clears only the view references.
        Context context = source.getContext();
        target.mStrFree = context.getResources().getString(R.string.FREE);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubProductViewHolder target = this.target;
        // unbind() may run only once, because the target reference is nulled on the first call and
        // a second call then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.mTitleView = null;
        target.mFreeCountView = null;
        target.mPriceView = null;
        target.mQuantityView = null;
    }
}

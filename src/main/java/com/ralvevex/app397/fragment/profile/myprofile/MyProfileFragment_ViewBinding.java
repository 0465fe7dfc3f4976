/*
 * Connects MyProfileFragment's annotated fields to its view tree. The constructor looks up each
 * required view by id and checks its type, sets the two button fields and gives them debounced
 * click listeners that call the fragment's handlers, and loads the five strings from the view's
 * resources. unbind undoes the view part by nulling the view fields and removing the listeners,
 * and it may run only once.
 */
package com.ralvevex.app397.fragment.profile.myprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, which then uses null here to detect a second call.
     */
    private MyProfileFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View editProfileButtonView;
    private View logOutButtonView;

    @UiThread
    public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
        this.target = target;

        // Each lookup fails with the given field description when the id is missing or has the
        // wrong type, instead of leaving the field null.
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);

        View view;

        // The button is first found as a plain View, so the same instance serves both the typed
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.edit_profile_button, "field 'mEditProfileButton' and method 'onEditProfileClicked'");
        target.mEditProfileButton = Utils.castView(view, R.id.edit_profile_button, "field 'mEditProfileButton'", ImageView.class);
        editProfileButtonView = view;
        // Debouncing suppresses rapid repeated taps before the handler is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditProfileClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.log_out_button, "field 'mLogOutButton' and method 'onLogOutClicked'");
        target.mLogOutButton = Utils.castView(view, R.id.log_out_button, "field 'mLogOutButton'", ImageView.class);
        logOutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogOutClicked();
            }
        });

        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

        // The strings come from the source view's context, so they follow its current resources.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.mTitle = res.getString(R.string.MY_ACCOUNT);
        target.mMyPostsStr = res.getString(R.string.MY_POSTS);
        target.mPurchasesStr = res.getString(R.string.PURCHASES);
        target.mBookingsStr = res.getString(R.string.BOOKINGS);
        target.mWishes = res.getString(R.string.WISHES);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before anything else, so a repeated call hits the check above.
        this.target = null;

        target.mContentContainer = null;
        target.mPhotoView = null;
        target.mUserNameView = null;
        target.mEditProfileButton = null;
        target.mLogOutButton = null;
        target.mTabs = null;
        target.mViewPager = null;

        // Listeners are removed through the kept references, because the fragment's button fields
        // were just nulled; the string fields are left as they are.
        editProfileButtonView.setOnClickListener(null);
        editProfileButtonView = null;
        logOutButtonView.setOnClickListener(null);
        logOutButtonView = null;
    }
}

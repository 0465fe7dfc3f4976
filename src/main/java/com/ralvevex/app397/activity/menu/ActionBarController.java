/*
 * Switches the toolbar's navigation button between a drawer toggle and an up arrow. The
 * constructor attaches an ActionBarDrawerToggle to the drawer. When the drawer opens, the toggle
 * hides the soft keyboard and posts a DrawerOpenedEvent; when it closes, it calls the supplied
 * listener. turnOn shows the drawer indicator and unlocks the drawer. turnOff shows the up arrow,
 * sends its taps to onClick to pop the fragment back stack, and locks the drawer closed.
 */
package com.ralvevex.app397.activity.menu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.SoftKeyboardUtils;

import org.greenrobot.eventbus.EventBus;

class ActionBarController implements View.OnClickListener {

    interface OnDrawerClosedListener {
        void onDrawerClosed();
    }

    private final AppCompatActivity mActivity;
    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final AbstractTemplate mTemplate;
    private final ActionBarDrawerToggle mDrawerToggle;

    ActionBarController(final AppCompatActivity activity, DrawerLayout drawer,
                        Toolbar toolbar, AbstractTemplate template,
                        final OnDrawerClosedListener onDrawerClosedListener) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;

        mTemplate = template;

        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SoftKeyboardUtils.hideKeyboard(activity);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onDrawerClosedListener.onDrawerClosed();
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        // syncState makes the drawn indicator match the drawer's current open or closed state
        // right after the listener is attached.
        mDrawerToggle.syncState();
    }

    void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Clearing the listener leaves the toggle's own handling in place, so tapping the
        // indicator opens and closes the drawer again.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();
        // The icon is set after syncState because syncState redraws the toggle's own indicator and
        // would replace a custom icon set earlier.
        int drawerIconId = mTemplate.drawerIconId();
        // An id of zero means the template gives no custom drawer icon, so the toggle's default
        // indicator is kept.
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // While the indicator is disabled, navigation taps go to this listener instead of the
        // drawer.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        // Locking closed stops a swipe from opening the drawer while the up arrow is showing.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}

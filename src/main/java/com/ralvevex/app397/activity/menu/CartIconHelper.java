/*
 * Shows the cart menu item with a quantity badge when the cart holds anything. The activity passed
 * in must also be a MenuController, which supplies the cart manager, template, brand colour and
 * navigation. Tapping the icon navigates to the cart. attemptShowCart is meant to be called
 * whenever the options menu is built.
 */
package com.ralvevex.app397.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.BadgeView;

class CartIconHelper {

    private static final String TAG = CartIconHelper.class.getSimpleName();

    private final Context mContext;
    private final Animation mBounceAnimation;
    private final MenuController mMenuController;

    CartIconHelper(Activity activity) {
        mContext = activity;
        mBounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.cart_badge_bounce);
        // The cast throws ClassCastException if the activity does not implement MenuController.
        mMenuController = (MenuController) activity;
    }

    void attemptShowCart(Menu menu) {
        MyCartManager myCartManager = mMenuController.getMyCartManager();
        boolean isCartAvailable = !myCartManager.isEmpty();
        Logger.v(TAG, "attemptShowCart, isCartAvailable " + isCartAvailable);

        // For an empty cart nothing is changed, so the item keeps the visibility set in the menu
        // resource.
        if (isCartAvailable) {
            MenuItem cartItem = menu.findItem(R.id.menu_item_cart);
            cartItem.setVisible(true);
            // With a custom action view the menu item's own click callback is bypassed, so the
            // click listener goes on the inner ImageView.
            MenuItemCompat.setActionView(cartItem, R.layout.cart_icon_layout);

            ImageView cartIcon = (ImageView) MenuItemCompat.getActionView(cartItem).findViewById(R.id.cart_icon);
            cartIcon.setOnClickListener(mGoCartClickedListener);

            // A new badge is created against the fresh action view each time the menu is built.
            BadgeView badgeView = new BadgeView(mContext, cartIcon);
            badgeView.setBadgePosition(2);
            // The badge text is the cart manager's total quantity.
            badgeView.setText(String.valueOf(myCartManager.totalQuantity()));
            mMenuController.getTemplate().initCartIcon(cartIcon, badgeView, mMenuController.getBrandColor());
            badgeView.show();
            // The bounce is skipped if the animation did not load.
            if (mBounceAnimation != null) {
                badgeView.startAnimation(mBounceAnimation);
            }
        }
    }

    private final View.OnClickListener mGoCartClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mMenuController.getNavigationController().goMyCart();
        }
    };
}

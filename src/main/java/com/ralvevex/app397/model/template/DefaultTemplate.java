/*
 * Gives the plain, brand-filled look as a public concrete template: solid brand-colored toolbar
 * and buttons with white text, linear lists for products and cart, and a drawer of normal width.
 * It overrides every abstract member of AbstractTemplate and, apart from the font and the forced
 * false drawer width, keeps the base defaults for menu items, footer logo, gallery, profile tabs
 * and decorations.
 */
package com.ralvevex.app397.model.template;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.drawer.DefaultDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app397.recycler.holder.drawer.DefaultDrawerViewHolder;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.BadgeView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        // The path is relative to the assets folder, as the base method's contract states.
        return "fonts/default/NunitoSans-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Returning false makes the inherited initDrawerContainer leave the drawer's XML width
        // untouched.
        return false;
    }

    @Override
    public BaseDrawerAdapter<DefaultDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new DefaultDrawerAdapter(data, brandColor);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // Only the background is set, so the toolbar's title and icon colors stay as the theme
        // defines them.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The badge inverts the brand colors, with a white circle and brand-colored count, so it
        // reads against the brand-colored toolbar.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    @DrawableRes
    public int feedLikeIconNormal() {
        return R.drawable.ic_default_feed_like_normal;
    }

    @DrawableRes
    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_default_feed_like_pressed;
    }

    @DrawableRes
    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_default_feed_comments;
    }

    @DrawableRes
    @Override
    public int feedShareIcon() {
        return R.drawable.ic_default_feed_share;
    }

    /**
     * Left empty because this template needs no extra setup for the category list.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder rootCategoriesRecycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_default;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // A one-column vertical list, unlike the two-column grid of the fashion template.
        LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        return new ProductAdapter(products, menuController);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        // The cart uses a plain linear list with no divider decoration.
        LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        Resources res = activity.getResources();
        // The checkout button gets a filled rounded brand background, and white text keeps it
        // readable on that fill.
        checkoutButton.setBackground(ButtonStyleFactory.filledRoundedButtonBg(res, brandColor));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_default;
    }

    @Override
    public void initAboutBottomButton(View mindboxButton, TextView mindboxTextView, int brandColor) {
        Resources res = mindboxButton.getResources();
        Drawable normal = ButtonStyleFactory.filledRoundedButtonBg(res, brandColor);
        mindboxButton.setBackground(normal);
        mindboxTextView.setTextColor(Color.WHITE);
    }

    @Override
    public void initAllBusinessBottomButton(View mindboxButton, TextView mindboxTextView, @DrawableRes int smileyIcon, @DrawableRes int mindboxIcon, int brandColor) {
        // Reuses the about-button styling first so both buttons share the same background and text
        // color before the icon is added.
        initAboutBottomButton(mindboxButton, mindboxTextView, brandColor);
        // The composite icon is tinted white to match the white text on the filled background, and
        // it is placed to the left of the label.
        mindboxTextView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(mindboxTextView.getContext(), smileyIcon, mindboxIcon, Color.WHITE), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View buttonView, TextView buttonTextView, ImageView buttonIconImageView, int brandColor) {
        // Same filled rounded style as the about bottom button, but the icon view is left
        // untouched here.
        Resources res = buttonView.getResources();
        Drawable normal = ButtonStyleFactory.filledRoundedButtonBg(res, brandColor);
        buttonView.setBackground(normal);
        buttonTextView.setTextColor(Color.WHITE);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_default_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_default_profile_logout;
    }
}

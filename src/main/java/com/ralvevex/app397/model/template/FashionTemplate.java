/*
 * Gives a light, outlined fashion look as a package-private template: a translucent full-width
 * drawer, brand-tinted toolbar, menu icons and back arrow, bordered buttons with brand text, and a
 * two-column product grid. Its overrides of initDrawerContainer and of the button methods first
 * call the inherited or sibling styling and then layer changes on top. Several methods recolor
 * drawables already on the views (menu icons, the button icon image), so those views must have
 * their drawables set before the calls. Because the class is not public, only code in this package
 * can create it.
 */
package com.ralvevex.app397.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.drawer.FashionDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ProductFashionAdapter;
import com.ralvevex.app397.recycler.holder.drawer.FashionDrawerViewHolder;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.ToolbarColorizeHelper;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.BadgeView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Returning true makes the inherited initDrawerContainer stretch the drawer to full width
        // with a negative start margin.
        return true;
    }

    @Override
    public BaseDrawerAdapter<FashionDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new FashionDrawerAdapter(data, brandColor);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // Calling super first applies the full-width params before the background is set, so both
        // changes land on the same container.
        super.initDrawerContainer(drawerContainer);
        // In #AARRGGBB form the alpha byte E6 is 230 of 255, so this is white at about 90% opacity
        // and lets the content behind show faintly.
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast requires the footer logo to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        // Centering in the parent replaces whatever position the layout XML gave the logo.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(params);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // The background becomes a drawable resource instead of the brand color, and the brand
        // color is applied to the toolbar's contents by the colorize helper.
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);
        Drawable homeAsUpIndicatorDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_back);
        ColorFilterHelper.colorifyDrawable(homeAsUpIndicatorDrawable, brandColor);
        // getSupportActionBar returns null unless the activity has already set a support action
        // bar, so this must run after that setup.
        activity.getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicatorDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_shopping_cart);
        // SRC_IN keeps the icon's shape but paints all its visible pixels in the brand color.
        cartIcon.setColorFilter(brandColor, PorterDuff.Mode.SRC_IN);
        // Unlike the default template, the badge is brand-filled with white text, matching the
        // light toolbar.
        cartBadge.setBadgeBackgroundColor(brandColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
        // The search, chat-admin and done items all share the same brand tint through
        // tintMenuIcon.
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
        tintMenuIcon(doneItem, brandColor);
    }

    @Override
    @DrawableRes
    public int feedLikeIconNormal() {
        return R.drawable.ic_fashion_feed_like_normal;
    }

    @DrawableRes
    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_fashion_feed_like_pressed;
    }

    @DrawableRes
    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_fashion_feed_comments;
    }

    @DrawableRes
    @Override
    public int feedShareIcon() {
        return R.drawable.ic_fashion_feed_share;
    }

    /**
     * Left empty because this template needs no extra setup for the category list.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder rootCategoriesRecycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_fashion;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // Products are laid out two per row.
        LayoutManager layoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(layoutManager);
        int padding = MeasureUtils.dp2px(recycler.getResources(), 20);
        // Only the left and right sides get the 20 dp padding, and top and bottom are set to zero.
        recycler.setPadding(padding, 0, padding, 0);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        return new ProductFashionAdapter(products, menuController);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_fashion;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();

        // The divider is drawn between vertical items using the cart_divider drawable instead of
        // the library's default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable cartDivider = ContextCompat.getDrawable(context, R.drawable.cart_divider);
        dividerItemDecoration.setDrawable(cartDivider);
        // addItemDecoration appends, so calling this method twice on one recycler would draw two
        // dividers per gap.
        recycler.addItemDecoration(dividerItemDecoration);

        LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        // Bordered background with brand-colored text, in contrast to the filled style of the
        // default template.
        checkoutButton.setBackground(ButtonStyleFactory.borderedButtonBg(activity.getResources(), brandColor));
        checkoutButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // The share button is restyled from a fixed grey drawable and black text, so it ignores
        // the brand color.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_fashion;
    }

    @Override
    public void initAboutBottomButton(View mindboxButton, TextView mindboxTextView, int brandColor) {
        // Although named ripple, the drawable comes from the same bordered style used for the
        // checkout button.
        Drawable ripple = ButtonStyleFactory.borderedButtonBg(mindboxButton.getResources(), brandColor);
        mindboxButton.setBackground(ripple);
        mindboxTextView.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
    }

    @Override
    public void initAllBusinessBottomButton(View mindboxButton, TextView mindboxTextView, @DrawableRes int smileyIcon, @DrawableRes int mindboxIcon, int brandColor) {
        // Shares the about-button styling, then adds an icon tinted with the brand color, whereas
        // the default template tints it white.
        initAboutBottomButton(mindboxButton, mindboxTextView, brandColor);
        mindboxTextView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(mindboxTextView.getContext(), smileyIcon, mindboxIcon, brandColor), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View buttonView, TextView buttonTextView, ImageView buttonIconImageView, int brandColor) {
        Drawable ripple = ButtonStyleFactory.borderedButtonBg(buttonView.getResources(), brandColor);
        buttonView.setBackground(ripple);
        buttonTextView.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
        // The image view must already show a drawable, since that current drawable is recolored in
        // place rather than replaced.
        ColorFilterHelper.colorifyDrawable(buttonIconImageView.getDrawable(), brandColor);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        // The base default is false, so this is the only shown template that asks for a white
        // fullscreen gallery.
        return true;
    }

    private static void tintMenuIcon(MenuItem menuItem, int brandColor) {
        // The item's current icon is recolored and then set back so the menu item picks up the
        // tinted drawable.
        Drawable drawable = menuItem.getIcon();
        ColorFilterHelper.colorifyDrawable(drawable, brandColor);
        menuItem.setIcon(drawable);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_fashion_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_fashion_profile_logout;
    }

    @Override
    public void initMyProfileTabs(TabLayout tabLayout, int brandColor) {
        // A light grey tab strip with brand-colored text in both states and a brand indicator, the
        // reverse of the base white-on-brand tabs.
        tabLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
        tabLayout.setTabTextColors(brandColor, brandColor);
        tabLayout.setSelectedTabIndicatorColor(brandColor);
    }
}

/*
 * Supplies per-theme styling choices for the drawer, toolbar, menu items, feed, shop, cart, about
 * screen, gallery and profile tabs as one abstract class that concrete templates extend. Abstract
 * methods return theme-specific resource IDs, adapters or styling steps, while non-abstract ones
 * give a default that a subclass may override. Some defaults depend on abstract members:
 * initDrawerContainer asks isFullWidthDrawer, getShopCategoriesAdapter uses
 * shopCategoryLayoutItemId and createAddToCartButton uses addToCartTextId. The button helpers
 * inflate layouts detached from any parent, and the caller must add the returned view itself.
 */
package com.ralvevex.app397.model.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.BadgeView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    /**
     * @return path relative to assets
     * <p/>
     * E.g. "fonts/fashion/Heebo-Regular.ttf"
     */
    public String getFontName() {
        // A null result here means the template names no custom font file under assets.
        return null;
    }

    // Drawer menu

    public abstract BaseDrawerAdapter getDrawerAdapter(List<DrawerItem> data, int brandColor);

    /**
     * Defaults to a vertical linear list, so a template whose drawer adapter needs a grid must
     * override this.
     */
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public abstract boolean isFullWidthDrawer();

    /**
     * The drawer icon getters return Integer rather than int so that null can mean the template
     * gives no icon of its own for that entry.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerChatIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    /**
     * Zero is never a valid Android resource ID, so this default signals that no drawer icon
     * resource is set.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * Only full-width templates change anything here, and all others keep the container's layout
     * params from XML.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            // The cast assumes the container is a direct child of a DrawerLayout; any other parent
            // makes it throw ClassCastException.
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int rightMarginDp = 64;
            // The 64 dp value goes through MeasureUtils.dp2px so the offset follows screen density
            // rather than being a fixed pixel count.
            int rightMarginPx = MeasureUtils.dp2px(drawerContainer.getResources(), rightMarginDp);
            // negative start margin lets the drawer cover the whole width
            params.setMarginStart(-rightMarginPx);
            // The params must be set back for the layout to pick up the new width and margin.
            drawerContainer.setLayoutParams(params);
        }
    }

    // Toolbar

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);

    public void initFooterLogo(ImageView footerLogo) {
        // NOP
    }

    // Menu items

    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);

    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
    }

    // Feed

    @DrawableRes
    public abstract int feedLikeIconNormal();

    @DrawableRes
    public abstract int feedLikeIconPressed();

    @DrawableRes
    public abstract int feedCommentsIcon();

    @DrawableRes
    public abstract int feedShareIcon();

    /**
     * Feed items are built from the shared FeedAdapter unless a template overrides this, so all
     * shown templates use the same feed adapter.
     */
    public FeedAdapter getFeedAdapter(Context context, List<FeedModel> modelsList, MenuController menuController, UserProfile currentUserProfile) {
        return new FeedAdapter(context, modelsList, currentUserProfile, menuController);
    }

    // Shop

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder categoriesRecycler);

    public abstract int shopCategoryLayoutItemId();

    public abstract void initProductListRecycler(RecyclerView recycler);

    // Products

    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController);

    /**
     * An empty list means the product list gets no extra item decorations by default.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    public abstract int cartProductLayoutItemId();

    public abstract void initCartRecycler(RecyclerView recycler);

    public abstract void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor);

    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // NOP
    }

    // Gallery

    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    // My Profile

    public abstract int editMyProfileIcon();

    public abstract int logOutMyProfileIcon();

    /**
     * Passing white for both the normal and selected text colors makes the tabs differ only by the
     * white indicator drawn over the brand color.
     */
    public void initMyProfileTabs(TabLayout tabLayout, int brandColor) {
        tabLayout.setBackgroundColor(brandColor);
        tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    public ShopCategoryAdapter getShopCategoriesAdapter(MenuController menuController) {
        // The adapter takes its item layout from the subclass's shopCategoryLayoutItemId, so each
        // template's category rows use its own layout.
        return new ShopCategoryAdapter(shopCategoryLayoutItemId(), menuController);
    }

    public int addToCartTextId() {
        return R.string.ADD_TO_CART;
    }

    public abstract int businessAboutLogoBackground();

    public abstract void initAboutBottomButton(View mindboxButton, TextView mindboxTextView, int brandColor);

    public abstract void initAllBusinessBottomButton(View mindboxButton, TextView mindboxTextView, @DrawableRes int smileyIcon, @DrawableRes int mindboxIcon, int brandColor);

    public abstract void initBusinessAboutButton(View buttonView, TextView buttonTextView, ImageView buttonIconImageView, int brandColor);

    // Helpers to create styled views (e.g. buttons)

    public TextView createAddToCartButton(Context context, ViewGroup dummyParent, int brandColor) {
        // The remaining steps are applied to this inflated layout, replacing its background, text
        // color, left icon and text with values built from brandColor.
        int layoutId = R.layout.content_button_accept;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false lets the layout params resolve against it
        // without adding the view, so the caller must add the button itself.
        TextView button = (TextView) inflater.inflate(layoutId, dummyParent, false);
        Resources res = context.getResources();
        button.setBackground(ButtonStyleFactory.addButtonBackground(res, brandColor));
        button.setTextColor(ButtonStyleFactory.addButtonTextColor(brandColor));
        Drawable icon = ButtonStyleFactory.addButtonIcon(res, brandColor);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The label comes from the overridable addToCartTextId, so a template can change the text
        // while keeping the styling.
        button.setText(addToCartTextId());
        return button;
    }

    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup dummyParent, int brandColor) {
        int layoutId = R.layout.content_marketing_dialog_positive_button;
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView button = (TextView) inflater.inflate(layoutId, dummyParent, false);
        // The cast requires the layout's background to be a shape drawable; any other background
        // type throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        drawable.setColor(brandColor);
        // A zero stroke width removes any border the shape declares, leaving only the brand fill.
        drawable.setStroke(0, 0);
        return button;
    }

    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup dummyParent) {
        int layoutId = R.layout.content_marketing_dialog_negative_button;
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView button = (TextView) inflater.inflate(layoutId, dummyParent, false);
        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        // The negative button gets a fixed light grey fill instead of the brand color, with its
        // border also removed below.
        drawable.setColor(Color.parseColor("#f6f6f6"));
        drawable.setStroke(0, 0);
        return button;
    }
}

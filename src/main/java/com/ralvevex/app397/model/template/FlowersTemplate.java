/*
 * Supplies the flowers variant of the app's look by overriding the template hooks that other
 * screens call. Some methods return drawable or layout resource ids for drawer, feed, cart and
 * profile icons; others receive already inflated views and restyle them. The drawer is a
 * full-width, two-column grid, the toolbar takes the brand color, and the checkout and about
 * buttons get rounded brand-colored backgrounds with white text. The class is package-private, and
 * TemplateFactory builds it for the flowers type id.
 */
package com.ralvevex.app397.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.drawer.FlowersDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ProductFlowersAdapter;
import com.ralvevex.app397.recycler.decoration.GridDividerItemDecoration;
import com.ralvevex.app397.recycler.holder.drawer.FlowersDrawerViewHolder;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.BadgeView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        // A span count of 2 lays drawer items out two per row, which goes with the full-width
        // drawer reported above.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public BaseDrawerAdapter<FlowersDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The brand color is passed into the drawer adapter so item styling can follow the brand.
        return new FlowersDrawerAdapter(data, brandColor);
    }

    /**
     * Drawer icon getters return boxed Integer resource ids, while the feed and profile icon
     * getters further down return plain int.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_flowers_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast requires the logo's parent to be a RelativeLayout; with any other parent this
        // throws ClassCastException.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Setting the params again applies the added centering rule and requests a new layout;
        // editing the params object alone does not.
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The badge inverts the toolbar colors: a white bubble with brand-colored digits, which
        // stays readable on the brand-colored toolbar set in initToolbarStyle.
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_flowers_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_flowers_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_flowers_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_flowers_feed_share;
    }

    /**
     * The categories recycler is left exactly as the caller configured it; no layout manager or
     * background is set here.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) { }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_flowers;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        // The vertical divider draws a line between rows of the single-column list that the linear
        // layout manager below produces.
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        // Builds a one-element list holding a grid divider decoration bound to the given context;
        // a new list and decoration are created on each call.
        return new ArrayList<RecyclerView.ItemDecoration>() {{
            add(new GridDividerItemDecoration(context));
        }};
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        // This class does not override addToCartTextId, so the adapter receives the label id that
        // AbstractTemplate supplies.
        return new ProductFlowersAdapter(products, menuController, addToCartTextId());
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_flowers;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        // Same single-column list with row dividers as the product list; here the dividers are
        // added after the layout manager, and the order has no effect on the result.
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        // The rounded fill is built from the activity's resources in the brand color, and the text
        // is forced to white for contrast on it.
        checkoutButton.setBackground(ButtonStyleFactory.filledRoundedButtonBg(activity.getResources(), brandColor));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_flowers;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, int brandColor) {
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void initAllBusinessBottomButton(View container, TextView textView,
                                            @DrawableRes int normalDrawableId, @DrawableRes int pressedDrawableId, int brandColor) {
        // Reuses the about-button styling for the background and text color, then places the about
        // icon at the text's left edge at its intrinsic size. The icon is built from the normal
        // and pressed drawable ids with white as its color.
        initAboutBottomButton(container, textView, brandColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(),
                normalDrawableId, pressedDrawableId, Color.WHITE), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        // Same rounded brand fill and white text as the about bottom button.
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        aboutText.setTextColor(Color.WHITE);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_flowers_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_flowers_profile_logout;
    }
}

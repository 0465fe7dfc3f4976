/*
 * Supplies the restaurant variant of the app's look through the template hooks: a Rubik font,
 * restaurant icon and layout ids, and its own add-to-cart label. Drawer, toolbar and list
 * backgrounds are flat colors rather than rounded shapes. The class also inflates its own
 * add-to-cart and marketing dialog buttons from restaurant layouts, so callers get views that are
 * already styled. The checkout button is resized to half the screen width. TemplateFactory builds
 * this class for the restaurant type id.
 */
package com.ralvevex.app397.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.drawer.RestaurantDrawerAdapter;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ProductRestaurantAdapter;
import com.ralvevex.app397.recycler.holder.drawer.RestaurantDrawerViewHolder;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.BadgeView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

class RestaurantTemplate extends AbstractTemplate {

    /**
     * A light grey shared by the categories recycler and the product list recycler. It is parsed
     * once when the class loads.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");

    @Override
    public String getFontName() {
        // This path is returned as-is. Whatever loads the font resolves it, so it must match a
        // font file shipped with the app.
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }
    
    @Override
    public BaseDrawerAdapter<RestaurantDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // Unlike the flowers drawer adapter, this one is built from the item data alone.
        return new RestaurantDrawerAdapter(data);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_restaurant_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_restaurant_booking;
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base setup runs first, and the background is set after it, so this color wins over
        // any background the base sets.
        super.initDrawerContainer(drawerContainer);
        // The ARGB value is black with a high alpha, giving a mostly opaque dark backdrop behind
        // the drawer.
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // A logo image made for a dark, transparent backdrop, to match the drawer background
        // above.
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_restaurant_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_restaurant_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_restaurant_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_restaurant_feed_share;
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Gives the categories list the same grey backdrop as the product list.
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_restaurant;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        // No divider is added, unlike the flowers lists; rows are separated only by the grey
        // background.
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        return new ProductRestaurantAdapter(products, menuController, addToCartTextId());
    }

    @Override
    public int addToCartTextId() {
        // This override also changes the label used by the product list adapter and by
        // createAddToCartButton, since both call addToCartTextId.
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_restaurant;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        // Only a linear layout manager is set; cart rows get no divider and no background here.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        // Integer division truncates an odd width. For example, 1081 px gives a 540 px button, and
        // 1080 px also gives 540.
        int halfScreenWidth = MeasureUtils.getScreenWidth(activity) / 2;
        // The cast requires the button's parent to be a FrameLayout; other parents throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) checkoutButton.getLayoutParams();
        params.width = halfScreenWidth;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // The end margin is cleared, so the half-width button sits flush with the edge.
        params.setMarginEnd(0);
        // Re-setting the params is what makes the new width, height and margin take effect.
        checkoutButton.setLayoutParams(params);
        checkoutButton.setBackgroundColor(brandColor);
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_restaurant;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, int brandColor) {
        // A flat brand-colored fill instead of the rounded shape used by the flowers template.
        container.setBackgroundColor(brandColor);
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void initAllBusinessBottomButton(View container, TextView textView,
                                            @DrawableRes int normalDrawableId, @DrawableRes int pressedDrawableId, int brandColor) {
        // Styles the container and text like the about button, then adds the about icon at the
        // left using the given normal and pressed ids with white as its color.
        initAboutBottomButton(container, textView, brandColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(),
                normalDrawableId, pressedDrawableId, Color.WHITE), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        container.setBackgroundColor(brandColor);
        aboutText.setTextColor(Color.WHITE);
    }

    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, int brandColor) {
        // Passing root with attachToRoot false gives the button layout params from root without
        // adding it; the caller must add the returned view itself.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(brandColor);
        // The label is the restaurant add-to-cart string from addToCartTextId.
        button.setText(addToCartTextId());
        return button;
    }

    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int brandColor) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        // The cast requires the layout's background to be a shape drawable; any other background
        // type throws ClassCastException.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColor);
        // A zero-width transparent stroke removes any outline the layout defines, leaving only the
        // brand-colored fill.
        addToOrderDrawable.setStroke(0, Color.TRANSPARENT);
        return button;
    }

    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        // The negative button is returned as the layout defines it, with no brand color applied.
        return (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_restaurant_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_restaurant_profile_logout;
    }
}

/*
 * Builds the navigation drawer for an activity that is also a MenuController. The controller's
 * template styles the container and supplies the layout manager, decorations, icons, adapter and
 * header mode. Each configured NavigationItem becomes a DrawerItem with its icon, name, unread
 * counter and click runnable. A drawer listener hides the soft keyboard, and the footer and header
 * logos get click handlers. The adapter is returned so the caller can update the drawer later.
 */
package com.ralvevex.app397.activity.menu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.util.AppLogoHelper;
import com.ralvevex.app397.util.IntentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

class NavigationDrawerInitializer {

    private static final String TAG = NavigationDrawerInitializer.class.getSimpleName();
    
    /**
     * The activity must implement MenuController; if it does not, the cast throws
     * ClassCastException.
     */
    public static BaseDrawerAdapter init(Activity activity, DrawerLayout drawer, 
            RelativeLayout drawerContainer) {
        MenuController menuController = (MenuController) activity;
        return initNavigationDrawer(activity, menuController, drawer, drawerContainer);
    }
    
    private static BaseDrawerAdapter initNavigationDrawer(final Activity activity, final MenuController controller,
            final DrawerLayout drawer, RelativeLayout drawerContainer) {
        Logger.v(TAG, "initNavigationDrawer");
        AbstractTemplate template = controller.getTemplate();
        template.initDrawerContainer(drawerContainer);
        // Runs on every slide step, so the keyboard closes as soon as the drawer starts moving.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        });
        View navigationDrawer = LayoutInflater.from(activity)
                .inflate(R.layout.content_navigation_drawer, drawerContainer, true);
        RecyclerView recycler = navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = template.getDrawerLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        // Decorations are added in the order the template returns them.
        for (RecyclerView.ItemDecoration decoration : template.getItemDecorations(activity)) {
            recycler.addItemDecoration(decoration);
        }
        // Indexed by navigation item type
        Integer[] drawerIcons = new Integer[] {template.drawerFeedIcon(), template.drawerShopIcon(), template.drawerMyProfileIcon(),
                template.drawerAboutIcon(), template.drawerGalleryIcon(), template.drawerChatIcon(), template.drawerMyAccountIcon(), 
                template.drawerBookingIcon()};
        List<DrawerItem> drawerItems = new ArrayList<>();
        List<NavigationItem> navigationItems = controller.appConfigStorage().navigationItems();
        // item.type() indexes drawerIcons directly, so a type outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException. For example, type 1 gets drawerShopIcon and type 7 gets
        // drawerBookingIcon.
        for (NavigationItem item : navigationItems) {
            // Every item receives the same unread counter value, read once here while the list is
            // built.
            drawerItems.add(new DrawerItem(drawerIcons[item.type()], item.name(), item.type(), 
                    controller.getUnreadMessagesConfig().getUnreadCounter(),
                    controller.getNavigationController().getDrawerRunnables(item.type(), true)));
        }
        // The template builds the adapter from the items and the brand color.
        BaseDrawerAdapter adapter = template.getDrawerAdapter(drawerItems, controller.getBrandColor());
        recycler.setAdapter(adapter);
        
        ImageView artyGeekLogo = navigationDrawer.findViewById(R.id.arty_geek_logo);
        // The footer logo opens an external web page through IntentUtils.
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(activity, "https://vendor.example/");
            }
        });
        // The template styles the footer logo after its click listener is set.
        template.initFooterLogo(artyGeekLogo);
        // The header is set up last, and its views are looked up in drawerContainer.
        initDrawerHeader(controller, drawer, drawerContainer);
        return adapter;
    }
    
    private static void initDrawerHeader(final MenuController menuController, 
            final DrawerLayout drawer, RelativeLayout drawerContainer) {
        Logger.v(TAG, "initDrawerHeader");
        ImageView drawerHeaderLogo = drawerContainer.findViewById(R.id.drawer_brand_logo);
        ImageView drawerHeaderHideIcon = drawerContainer.findViewById(R.id.drawer_hide_icon);
        // A full-width drawer shows the hide icon, which closes the start drawer. Otherwise the
        // brand logo is shown, and tapping it opens About Us. Only one of the two views is made
        // visible here.
        if (menuController.getTemplate().isFullWidthDrawer()) {
            drawerHeaderHideIcon.setVisibility(View.VISIBLE);
            drawerHeaderHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(Gravity.START);
                }
            });
        } else {
            drawerHeaderLogo.setVisibility(View.VISIBLE);
            AppLogoHelper.initLogo(drawerHeaderLogo, menuController);
            drawerHeaderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuController.getNavigationController().goAboutUs();
                }
            });
        }
    }
}

/*
 * Lists the navigation actions that the menu screens can trigger. The go methods move to a screen,
 * and their arguments carry what that screen needs, such as ids, models, or an ImageView used as a
 * shared element. Several targets are overloaded, so a caller can pass either a full model or just
 * an id or list. The drawer setup calls getDrawerRunnables with each configured item type to get
 * that item's click action. The purchase helper calls goHomePage and then attemptShowRateDialog.
 */
package com.ralvevex.app397.activity.menu;

import android.widget.ImageView;

import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatInitialMessage;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.model.shop.ShopCategoryModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;

import java.util.List;

public interface NavigationController {
    
    /**
     * Returns the action for the drawer item with this navigation id; the drawer setup always
     * passes true for manageSelection.
     */
    Runnable getDrawerRunnables(int navigationId, boolean manageSelection);
    
    void goExistedChatRoom(ChatConversation existedConversation);
    void goInitialChatRoom(User receiver);
    void goAdminChatRoom(ChatInitialMessage initialMessage);
    /**
     * Overload with no initial message, next to the variant that takes a ChatInitialMessage.
     */
    void goAdminChatRoom();
    
    void goNewPost();
    void goEditPost(FeedModel feedModel);
    void goFeedComments(int feedId);
    void goFeedLikes(int feedId);
    void goFeedReport(int feedId);
    void goProfile(int userId);
    /**
     * The ImageView holding the avatar is passed so the profile can open with a transition from
     * it.
     */
    void goProfileWithTransition(final int userId, ImageView userAvatarImageView);
    void goEditProfile();
    void goEditProfileAfterLogin();
    void goMySettingsAfterLogin();

    /**
     * As the name says, only an attempt: callers cannot assume a dialog appears.
     */
    void attemptShowRateDialog();

    void goAboutUs();
    void goSomeBusinessAbout(int businessId, String businessName);
    /**
     * Full-screen image and video take the source ImageView along with the media URLs.
     */
    void goImageFullScreen(ImageView view, String imageUrl);
    void goVideoFullScreen(ImageView view, String videoUrl, String thumbnailUrl);
    void goPdfView(String pdfUrl, String description);
    
    void goMyCart();
    void goLoginSignIn();
    void goMySettings();
    void goAppointmentInfo(AppointmentModel appointmentModel);
    /**
     * itemPosition picks the starting item inside the gallery list.
     */
    void goFullScreenGallery(ImageView view, List<GeekFile> gallery, int itemPosition);
    void goWebPayment(String url);
    
    void goLogOut();
    void goShopCategory();
    /**
     * Takes a chosen category; the overload above it takes none.
     */
    void goShopCategory(ShopCategoryModel shopCategoryModel);
    void goProductDetails(int productId);
    /**
     * Unlike the id-only overload, this passes the product model, its image view and its list
     * position.
     */
    void goProductDetails(final ImageView productImageView, final ShopProductModel shopProduct, final int itemPosition);
    void goSubProductCategories(ShopProductModel shopProduct);
    void goSubProducts(ShopProductModel shopProduct, ShopSubProductsCategory subProductCategory);
    /**
     * Passes the sub-product list directly, where the overload above passes a category.
     */
    void goSubProducts(ShopProductModel shopProduct, List<ShopSubProductModel> subProductModels);
    void goFinalize();
    void goPurchaseProducts(PurchaseModel purchaseModel);
    
    void goGalleryAlbum(GalleryAlbum galleryAlbum);
    void goGalleryItem(ImageView galleryImageView, String title, List<GalleryItem> gallery, int itemPosition);
    void goHomePage();
    void goAllBusinessesMap();
    
    /**
     * Receives the already existing conversations for the search screen.
     */
    void goChatSearch(final List<ChatConversation> existedConversationList);
}

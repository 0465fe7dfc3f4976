/*
 * Runs each server call as an RxJava subscription whose callbacks arrive on the Android main
 * thread, and recovers once per call from an expired access token. Every public method builds a
 * request from its arguments, gets an Observable from mServerApi and passes it with the caller's
 * ResponseSubscriber to subscribe. subscribe returns that same subscriber as the cancel handle. On
 * an HTTP 401, handleError takes the refresh token from mAccountManager, fetches and stores new
 * tokens, and re-subscribes once to the same Observable. Anything else, and any failure of that
 * recovery, goes to the caller's onError. Upload methods also build a multipart part whose body is
 * given the subscriber as its progress listener.
 */
package com.ralvevex.app397.component.network;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.model.DeviceLocationModel;
import com.ralvevex.app397.model.about.AppDetailsModel;
import com.ralvevex.app397.model.about.AppDetailsOnMapModel;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.model.account.ClientContactInfo;
import com.ralvevex.app397.model.account.MyProfile;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.model.booking.BookingMonthDay;
import com.ralvevex.app397.model.booking.BookingReceiptModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingServicesModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.booking.CalendarRequestModel;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.ChatMessagesResponse;
import com.ralvevex.app397.model.chat.ChatSeenModel;
import com.ralvevex.app397.model.chat.ConversationId;
import com.ralvevex.app397.model.feed.EditCommentModel;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.model.feed.NewCommentModel;
import com.ralvevex.app397.model.feed.NewFeedModel;
import com.ralvevex.app397.model.feed.ReportModel;
import com.ralvevex.app397.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app397.model.feedback.AnswerModel;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app397.model.network.AccessTokenResponseModel;
import com.ralvevex.app397.model.network.ChangePasswordRequest;
import com.ralvevex.app397.model.network.DeviceTokenModel;
import com.ralvevex.app397.model.network.ForgetPasswordRequest;
import com.ralvevex.app397.model.settings.AppConfig;
import com.ralvevex.app397.model.shop.DiscountAmount;
import com.ralvevex.app397.model.shop.ProductIdModel;
import com.ralvevex.app397.model.shop.PurchaseRequestModel;
import com.ralvevex.app397.model.shop.PurchaseResponse;
import com.ralvevex.app397.model.shop.ShopCategoryModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.util.ServerUrlBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    /**
     * Used only by login, together with GRANT_TYPE and the literal 397, as arguments of the login
     * call.
     */
    private static final int CLIENT_ROLE = 1;
    private static final String GRANT_TYPE = "password";

    /**
     * Source of every Observable passed to subscribe, including the token refresh started in
     * handleError.
     */
    @NonNull
    private final RalveVexApi mServerApi;
    /**
     * Read only in handleError: it says whether an account exists, supplies the refresh token and
     * receives the new access and refresh tokens.
     */
    @NonNull
    private final AccountManager mAccountManager;

    public RequestManager(@NonNull RalveVexApi serverApi, @NonNull AccountManager accountManager) {
        mServerApi = serverApi;
        mAccountManager = accountManager;
    }

    public Subscription sendLocation(DeviceLocationModel deviceLocationModel, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendLocation(deviceLocationModel), subscriber);
    }

    public Subscription register(String email, String password, String uniqueDeviceIdentifier,
                                 ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // The same literal 397 is also passed by login, getAppConfig, getFeedList, getStaffList,
        // getStaffServices, getCalendar and getFreeHours; changing it in one call but not the
        // others sends different values to related endpoints.
        return subscribe(mServerApi.register(email, password, 397, uniqueDeviceIdentifier), subscriber);
    }

    public Subscription login(String userName, String password, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // The returned AccessTokenResponseModel only goes to the subscriber; this method does not
        // store the tokens in mAccountManager.
        return subscribe(mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, 397), subscriber);
    }

    public Subscription forgotPassword(String email, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.forgetPassword(ForgetPasswordRequest.create(email)), subscriber);
    }

    /**
     * This call goes through subscribe like any other, so a 401 here itself triggers one refresh
     * attempt in handleError before the error reaches the caller.
     */
    public Subscription refreshToken(RefreshTokenBody tokenBody, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        return subscribe(mServerApi.refreshToken(tokenBody), subscriber);
    }

    public Subscription registerDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.registerDevice(token), subscriber);
    }

    public Subscription unRegisterDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.unRegisterDevice(token), subscriber);
    }

    public Subscription getAppConfig(ResponseSubscriber<AppConfig> subscriber) {
        return subscribe(mServerApi.getAppConfig(397), subscriber);
    }

    public Subscription getSettings(String deviceId, ResponseSubscriber<AccountSettings> subscriber) {
        return subscribe(mServerApi.getSettings(deviceId), subscriber);
    }

    public Subscription setSettings(AccountSettings body, String deviceId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.setSettings(body, deviceId), subscriber);
    }

    public Subscription getAccount(ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.getAccount(), subscriber);
    }

    public Subscription saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.saveAccount(account), subscriber);
    }

    public Subscription changePassword(String currentPassword, String newPassword, ResponseSubscriber<ResponseBody> subscriber) {
        ChangePasswordRequest request = ChangePasswordRequest.create(currentPassword, newPassword);
        return subscribe(mServerApi.changePassword(request), subscriber);
    }

    public Subscription searchUsers(String query, ResponseSubscriber<List<User>> subscriber) {
        return subscribe(mServerApi.searchUsers(query), subscriber);
    }

    public Subscription changeContactInfo(ClientContactInfo request, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.changeContactInfo(request), subscriber);
    }

    public Subscription getFeedList(ResponseSubscriber<List<FeedModel>> subscriber) {
        return subscribe(mServerApi.getFeedList(397), subscriber);
    }

    public Subscription postFeed(NewFeedModel newFeedModel, ResponseSubscriber<FeedModel> subscriber) {
        return subscribe(mServerApi.postFeed(newFeedModel), subscriber);
    }

    public Subscription editFeed(EditFeedModel editFeedModel, ResponseSubscriber<EditFeedModel> subscriber) {
        return subscribe(mServerApi.editFeed(editFeedModel), subscriber);
    }

    public Subscription deleteFeed(int feedId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteFeed(feedId), subscriber);
    }

    public Subscription getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> subscriber) {
        return subscribe(mServerApi.getFeedComments(feedId), subscriber);
    }

    public Subscription postComment(NewCommentModel newCommentModel, ResponseSubscriber<FeedModel> subscriber) {
        return subscribe(mServerApi.postComment(newCommentModel), subscriber);
    }

    public Subscription editComment(EditCommentModel editCommentModel, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.editComment(editCommentModel), subscriber);
    }

    public Subscription deleteComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteComment(commentId), subscriber);
    }

    public Subscription getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> subscriber) {
        return subscribe(mServerApi.getFeedLikes(feedId), subscriber);
    }

    /**
     * Returns nothing, but subscribe still adds the request's subscription to the subscriber, so
     * unsubscribing that subscriber still cancels the request.
     */
    public void toggleFeedLike(ToggleFeedLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.toggleFeedLike(model), subscriber);
    }

    public Subscription reportFeed(ReportModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.reportFeed(model), subscriber);
    }

    public Subscription getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> subscriber) {
        return subscribe(mServerApi.getGalleryAlbums(), subscriber);
    }

    public Subscription getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> subscriber) {
        return subscribe(mServerApi.getGalleryAlbumItems(albumId),subscriber);
    }

    public Subscription toggleAlbumItemLike(ToggleAlbumItemLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.toggleAlbumItemLike(model), subscriber);
    }

    public Subscription incrementAmountOfShares(int albumItemId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.incrementAmountOfShares(albumItemId), subscriber);
    }

    public Subscription getStaffList(ResponseSubscriber<List<BookingStaffModel>> subscriber) {
        return subscribe(mServerApi.getStaffList(397), subscriber);
    }

    public Subscription getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> subscriber) {
        return subscribe(mServerApi.getStaffServices(397, staffId), subscriber);
    }

    public Subscription getCalendar(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime,
                                    ResponseSubscriber<List<BookingMonthDay>> subscriber) {
        // getCalendar and getFreeHours build the same CalendarRequestModel from staff, services,
        // the literal 397 and dateTime; they differ only in endpoint and result type.
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, 397, dateTime);
        return subscribe(mServerApi.getCalendar(request), subscriber);
    }

    public Subscription getFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime,
                                     ResponseSubscriber<List<BookingDayHour>> subscriber) {
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, 397, dateTime);
        return subscribe(mServerApi.getFreeHours(request), subscriber);
    }

    public Subscription makeBook(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, String comment,
                                 ResponseSubscriber<ResponseBody> subscriber) {
        // Unlike the calendar requests, the booking receipt carries the comment and is built
        // without the 397 literal.
        BookingReceiptModel request = BookingReceiptModel.create(staff, services, dateTime, comment);
        return subscribe(mServerApi.makeBook(request), subscriber);
    }

    public Subscription getShopCategories(Integer parentId, ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        // A null parentId is sent as an empty string and any other value as its decimal text; for
        // example 12 becomes "12". The endpoint never receives null.
        return subscribe(mServerApi.getShopCategories(parentId != null ? String.valueOf(parentId) : ""), subscriber);
    }

    public Subscription getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getShopCategoryProducts(categoryId), subscriber);
    }

    public Subscription getProductInfo(int productId, ResponseSubscriber<ShopProductModel> subscriber) {
        return subscribe(mServerApi.getProductInfo(productId), subscriber);
    }

    public Subscription getCouponDiscount(String couponCode, ResponseSubscriber<DiscountAmount> subscriber) {
        return subscribe(mServerApi.getCouponDiscount(couponCode), subscriber);
    }

    public Subscription makePurchase(PurchaseRequestModel requestModel, ResponseSubscriber<PurchaseResponse> subscriber) {
        return subscribe(mServerApi.makePurchase(requestModel), subscriber);
    }

    public Subscription getWishProducts(ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getWishProducts(), subscriber);
    }

    public Subscription addProductToWishlist(ProductIdModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.addProductToWishlist(model), subscriber);
    }

    public Subscription deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteProductFromWishlist(productId), subscriber);
    }

    public Subscription getQuestions(int questionsType, ResponseSubscriber<List<FeedbackModel>> subscriber) {
        return subscribe(mServerApi.getQuestions(questionsType), subscriber);
    }

    public Subscription sendAnswers(AnswerModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendAnswer(body), subscriber);
    }

    public Subscription getMyProfile(ResponseSubscriber<MyProfile> subscriber) {
        return subscribe(mServerApi.getMyProfile(), subscriber);
    }

    public Subscription getUserProfile(int userId, ResponseSubscriber<UserProfile> subscriber) {
        return subscribe(mServerApi.getUserProfile(userId), subscriber);
    }

    public Subscription getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getPurchaseProducts(purchaseId), subscriber);
    }

    public Subscription deletePurchase(int purchaseId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deletePurchase(purchaseId), subscriber);
    }

    public Subscription declineBooking(BookingId bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.declineBooking(bookingId), subscriber);
    }

    public Subscription deleteBooking(int bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteBooking(bookingId), subscriber);
    }

    public Subscription sendMessage(ChatCreateMessage message, ResponseSubscriber<ChatMessage> subscriber) {
        return subscribe(mServerApi.sendMessage(message), subscriber);
    }

    public Subscription getConversationWithAdmin(ResponseSubscriber<ChatConversation> subscriber) {
        return subscribe(mServerApi.getConversationWithAdmin(), subscriber);
    }

    public Subscription getConversations(ResponseSubscriber<List<ChatConversation>> subscriber) {
        return subscribe(mServerApi.getConversations(), subscriber);
    }

    public Subscription getConversationMessages(String conversationId, ResponseSubscriber<ChatMessagesResponse> subscriber) {
        return subscribe(mServerApi.getConversationMessages(conversationId), subscriber);
    }

    public Subscription sendIsTyping(ConversationId request, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendIsTyping(request), subscriber);
    }

    public Subscription sendSeen(ChatSeenModel request, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendSeen(request), subscriber);
    }

    public Subscription getAppDetails(int appId, ResponseSubscriber<AppDetailsModel> subscriber) {
        return subscribe(mServerApi.getAppDetails(appId), subscriber);
    }

    public Subscription getAllBusinessesLocation(ResponseSubscriber<List<AppDetailsOnMapModel>> subscriber) {
        return subscribe(mServerApi.getAllBusinessesLocation(), subscriber);
    }

    /**
     * Builds one form-data part from a local file for the upload methods. The File comes from
     * fileUri.getPath(), so only a Uri whose path names a readable local file gives a usable part.
     * The part's filename is the last path segment: a path /sdcard/a.jpg gives a.jpg. The body is
     * a ProgressRequestBody that receives the subscriber as its listener.
     */
    private MultipartBody.Part createMultipartBody(@NonNull Uri fileUri, @NonNull String formDataName, @NonNull ProgressResponseSubscriber fileUploadProgressListener) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);
        return MultipartBody.Part.createFormData(formDataName, file.getName(), requestFile);
    }

    public Subscription uploadImage(Uri imageFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // The four uploads differ only in their form-data name ("picture", "video", "audio" or
        // "file") and endpoint; the same subscriber receives both the progress and the result.
        MultipartBody.Part body = createMultipartBody(imageFile, "picture", subscriber);
        return subscribe(mServerApi.uploadImage(body), subscriber);
    }

    public Subscription uploadVideo(Uri videoFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        MultipartBody.Part body = createMultipartBody(videoFile, "video", subscriber);
        return subscribe(mServerApi.uploadVideo(body), subscriber);
    }

    public Subscription uploadAudio(Uri audioFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        MultipartBody.Part body = createMultipartBody(audioFile, "audio", subscriber);
        return subscribe(mServerApi.uploadAudio(body), subscriber);
    }

    public Subscription uploadFile(Uri file, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        MultipartBody.Part body = createMultipartBody(file, "file", subscriber);
        return subscribe(mServerApi.uploadFile(body), subscriber);
    }

    public Subscription downloadImage(String imageName, ResponseSubscriber<ResponseBody> subscriber) {
        // All three downloads use the single downloadFile endpoint; ServerUrlBuilder turns the
        // bare name into an image, video or file URL, and the raw ResponseBody reaches the
        // subscriber unread.
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.imageUrl(imageName)), subscriber);
    }

    public Subscription downloadVideo(String videoName, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.videoUrl(videoName)), subscriber);
    }

    public Subscription downloadFile(String fileName, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.fileUrl(fileName)), subscriber);
    }

    /**
     * Entry point for every public request, always with refresh on 401 enabled. The request is
     * started before add is called. If the subscriber is already unsubscribed, RxJava's add
     * unsubscribes the new subscription at once, cancelling the request.
     */
    private <T> Subscription subscribe(final Observable<T> observable, final ResponseSubscriber<T> subscriber) {
        // The handle is the caller's subscriber: the call, a refresh and the retry are all added to
        // it, so unsubscribing the handle cancels whichever is running.
        subscriber.add(subscribe(observable, subscriber, true));
        return subscriber;
    }

    /**
     * Performs the actual subscription. Each call, a retry included, runs on its own thread from
     * Schedulers.newThread(), and every callback is delivered on the main thread, so subscriber
     * code may touch views. A wrapping Subscriber is subscribed instead of the caller's, which
     * lets onError be intercepted while the caller's subscriber only collects child subscriptions.
     * The retry and the token refresh pass false so they cannot start a refresh themselves.
     */
    private <T> Subscription subscribe(final Observable<T> observable, final ResponseSubscriber<T> subscriber,
                                       final boolean refreshOnUnauthorized) {
        return observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted and onNext are forwarded unchanged; in ResponseSubscriber
                        // onNext becomes onSuccess and onCompleted does nothing.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When refreshOnUnauthorized is set, errors do not reach the caller directly.
                        // handleError decides whether to refresh and retry or to pass the error on.
                        if (refreshOnUnauthorized) {
                            handleError(observable, subscriber, e);
                        } else {
                            // With refresh disabled, as for a retry or a token refresh, the error
                            // reaches the subscriber as is.
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }
                });
    }

    /**
     * Runs on the main thread, since it is called from onError after observeOn. A refresh starts
     * only when all three hold: the error carries a Response, its code is 401 and an account
     * exists. For example, a 401 while no account exists, or a 500, goes straight to the caller.
     */
    private <T> void handleError(final Observable<T> observable, final ResponseSubscriber<T> subscriber, final Throwable e) {
        // Any other Throwable than a RetrofitException, such as one thrown by the caller's success
        // handler, has no response and is passed on unchanged below.
        Response response = e instanceof RetrofitException ? ((RetrofitException) e).getResponse() : null;

        // On 401 refresh the access token and retry the original request
        if (response != null && response.code() == 401 && mAccountManager.isAccountExist()) {
            // The refresh request is sent with refresh disabled, so a 401 from the refresh
            // endpoint cannot start another refresh and loop.
            RefreshTokenBody refreshTokenBody = new RefreshTokenBody();
            refreshTokenBody.setToken(mAccountManager.restoreRefreshToken());
            // The refresh subscription is added to the caller's subscriber, so cancelling the
            // caller's handle during the refresh stops it, and then no retry follows.
            subscriber.add(subscribe(mServerApi.refreshToken(refreshTokenBody), new ResponseSubscriber<AccessTokenResponseModel>() {
                @Override
                public void onSuccess(AccessTokenResponseModel response) {
                    // Both tokens are stored before the retry is subscribed, so they are already
                    // in mAccountManager when the retried request is sent.
                    mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                    // The retry goes through subscribe without refresh, so another 401 is passed
                    // to the caller. The Subscription for the retry is added to the caller's
                    // subscriber, so unsubscribing it cancels the retry.
                    subscriber.add(subscribe(observable, subscriber, false));
                }

                @Override
                public void onError(RetrofitException error, @StringRes Integer errorId, String errorMsg) {
                    // Any failure of the refresh is reported with the original throwable e, not
                    // the refresh error, so the caller sees its own request's 401.
                    // ResponseSubscriber maps that to ERROR_USER_IS_UNAUTHORIZED when its kind is
                    // HTTP.
                    subscriber.onError(e);
                }
            }, false));
        } else {
            subscriber.onError(e);
        }
    }
}

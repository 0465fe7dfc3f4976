/*
 * Declares the server's REST endpoints for Retrofit, which turns each method into an HTTP call
 * under the base URL's api/ path through the shared OkHttpClient. Every call therefore carries the
 * stored bearer token and the app id and version headers. Each method returns an RxJava Observable
 * that sends its request when subscribed and emits the parsed reply or an error. @Body objects and
 * JSON replies go through Gson with underscore field naming, and @FormUrlEncoded methods send
 * @Field values as key=value pairs. @Path values are URL-encoded into the path, and methods typed
 * ResponseBody hand back the raw reply unparsed.
 */
package com.ralvevex.app397.component.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    //token
    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String login,
                                               @Field("password") String pass,
                                               @Field("grant_type") String type,
                                               @Field("role") int role,
                                               @Field("appId") int appId);
    
    //account
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    Observable<AccessTokenResponseModel> register(@Field("email") String email,
                                                  @Field("Password") String password,
                                                  @Field("AppId") int appId,
                                                  @Path("uniqueDeviceIdentifier") String deviceId);

    /**
     * Unlike login and register, this and refreshToken send a JSON body; the request's fields are
     * named by the underscore policy unless they are annotated.
     */
    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest request);

    /**
     * RefreshTokenBody serializes to a JSON object with a single token key. The call passes
     * through the same interceptor as every other call, so a stored access token is also sent in
     * the Authorization header.
     */
    @POST("account/App/RefreshToken")
    Observable<AccessTokenResponseModel> refreshToken(@Body RefreshTokenBody request);

    //settings
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<AccountSettings> getSettings(@Path("uniqueDeviceIdentifier") String deviceId);

    /**
     * Same path as getSettings but with PUT, sending the serialized AccountSettings; the device id
     * fills the path segment.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<ResponseBody> setSettings(@Body AccountSettings request,
                                         @Path("uniqueDeviceIdentifier") String deviceId);
    
    //app settings
    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);
    
    //app info
    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);
    
    /**
     * Takes no app id, unlike the other AppDetails call, so the path names no single app.
     */
    @GET("AppDetails/AppAllOnMap")
    Observable<List<AppDetailsOnMapModel>> getAllBusinessesLocation();
    
    //staff
    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);
    
    /**
     * The {staffId} segment is filled from the parameter named serviceId, because only the
     * annotation's name matters: getStaffServices(7, 12) requests Staff/App/7/12.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId,
                                                      @Path("staffId") int serviceId);
    
    //calendar
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel date);

    //free time
    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel date);
    
    //booking
    @POST("Booking/App")
    Observable<ResponseBody> makeBook(@Body BookingReceiptModel bookingReceipt);
    
    /**
     * Declining sends a BookingId body by POST, while deleting below passes the id in the query
     * string instead.
     */
    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId bookingId);
    
    /**
     * deleteBooking(42) sends DELETE Booking?bookingId=42 with no body.
     */
    @DELETE("Booking")
    Observable<ResponseBody> deleteBooking(@Query("bookingId") int bookingId);

    //discount
    @GET("Coupon/{couponCode}")
    Observable<DiscountAmount> getCouponDiscount(@Path("couponCode") String couponCode);
    
    //feed
    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    /**
     * Creating and editing a post both return the parsed model from the reply, while deleting
     * returns only the raw body.
     */
    @POST("Feed/Client")
    Observable<FeedModel> postFeed(@Body NewFeedModel newFeed);
    
    @PUT("Feed/Client")
    Observable<EditFeedModel> editFeed(@Body EditFeedModel editFeed);
    
    @DELETE("Feed/Client/{id}")
    Observable<ResponseBody> deleteFeed(@Path("id") int feedId);

    @POST("Feed/App/AddComment")
    Observable<FeedModel> postComment(@Body NewCommentModel newComment);

    /**
     * Comments come back typed as FeedModel, the same type as posts, so they are parsed with the
     * post model.
     */
    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int feedId);

    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int commentId);

    /**
     * Editing a comment targets the top-level Comment path, not the Feed/App prefix used for
     * adding and deleting comments.
     */
    @PUT("Comment")
    Observable<ResponseBody> editComment(@Body EditCommentModel editCommentModel);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel reportModel);

    /**
     * As with the album item like below, the reply is kept as a raw body rather than parsed.
     */
    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel toggleFeedModel);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

    //chat
    @GET("Chat/App")
    Observable<List<ChatConversation>> getConversations();

    /**
     * Returns one conversation object rather than the list that getConversations returns.
     */
    @GET("Chat/App/Support")
    Observable<ChatConversation> getConversationWithAdmin();

    /**
     * The id is a String and is URL-encoded into the path, so reserved characters such as / are
     * escaped instead of adding path segments.
     */
    @GET("Chat/App/{conversationId}")
    Observable<ChatMessagesResponse> getConversationMessages(@Path("conversationId") String conversationId);

    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage newMessage);

    @PUT("Chat/Seen")
    Observable<ResponseBody> sendSeen(@Body ChatSeenModel chatSeenModel);

    @PUT("Chat/IsTyping")
    Observable<ResponseBody> sendIsTyping(@Body ConversationId conversationIdModel);

    //profile
    @GET("Client/GetMe")
    Observable<Account> getAccount();

    /**
     * Sends the whole Account and parses the reply as an Account.
     */
    @PUT("Client")
    Observable<Account> saveAccount(@Body Account account);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo request);

    /**
     * The search text becomes the URL-encoded keywords query parameter; Retrofit leaves the
     * parameter out entirely when the argument is null.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String usersName);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);
    
    //shop
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);
    
    /**
     * The category id is an int here, while getShopCategories takes its parentId as a String.
     */
    @GET("Product/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);
    
    @GET("Product/App/{id}")
    Observable<ShopProductModel> getProductInfo(@Path("id") int productId);
    
    /**
     * GET and POST share the Wish path: this call lists products, the next one posts a
     * ProductIdModel body, and removal uses Wish/{id}.
     */
    @GET("Wish")
    Observable<List<ShopProductModel>> getWishProducts();
    
    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel product);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseReq);

    /**
     * The purchaseId query parameter is filled from the argument named productId, so
     * deletePurchase(9) sends DELETE Purchase?purchaseId=9.
     */
    @DELETE("Purchase")
    Observable<ResponseBody> deletePurchase(@Query("purchaseId") int productId);

    @GET("Product/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);
    
    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int productId);
    
    //gallery
    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();
    
    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);
    
    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel likeModel);
    
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
    
    //push register
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerDevice(@Body DeviceTokenModel token);
    
    /**
     * Posts the same DeviceTokenModel type that registerDevice sends with PUT.
     */
    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel body);
    
    //change password
    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);

    //send questionary
    @POST("Answer/Create")
    Observable<ResponseBody> sendAnswer(@Body AnswerModel answerModel);

    //get questionary
    @GET("Feedback/App/{type}")
    Observable<List<FeedbackModel>> getQuestions(@Path("type") int type);

    //profile
    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();


    //location
    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel deviceLocationModel);


    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part image);

    @Multipart
    @POST("Upload/File")
    Observable<List<UploadedFileModel>> uploadFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("Upload/Sound")
    Observable<List<UploadedFileModel>> uploadAudio(@Part MultipartBody.Part audio);

    /**
     * The convert=true query is fixed in the relative URL, so every video upload carries it
     * without a parameter.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part video);
}

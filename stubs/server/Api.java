// Stands in for the app's backend REST API (every call of RalveVexApi, under /api/), the uploads host
// (/api/uploads/<kind>/<name>) and the web pages the app opens (social log-in, payment). Every answer is
// computed from the State and the request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.Err;
import server.StubServer.Raw;
import server.StubServer.Req;

import static server.State.a;
import static server.State.arr;
import static server.State.b;
import static server.State.copy;
import static server.State.d;
import static server.State.has;
import static server.State.i;
import static server.State.l;
import static server.State.o;
import static server.State.obj;
import static server.State.objects;
import static server.State.s;

final class Api {

    private static final String UNAUTHORIZED = "Authorization has been denied for this request.";

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    private final State st;
    private final Hub mHub;
    private final Booking mBooking;
    private final List<Route> mRoutes = new ArrayList<>();

    Api(State state, Hub hub) {
        st = state;
        mHub = hub;
        mBooking = new Booking(state);
        // account
        on("POST", "Token", this::login);
        on("POST", "account/register/{}", this::register);
        on("POST", "account/App/ForgotPassword", this::forgotPassword);
        on("POST", "account/App/RefreshToken", this::refreshToken);
        on("GET", "account/externalLogin", this::externalLoginPage);
        on("GET", "account/externalLogin/confirm", this::externalLoginConfirm);
        // device
        on("GET", "Settings/Device/{}", r -> deviceSettings(device(r.arg(0))));
        on("PUT", "Settings/Device/{}", this::setDeviceSettings);
        on("PUT", "Client/DeviceToken", this::registerDevice);
        on("POST", "Client/Logout", this::logout);
        on("PUT", "PushTracker/Location", this::location);
        // business
        on("GET", "Application/AppConfig/{}", this::appConfig);
        on("GET", "AppDetails/AppAllOnMap", this::allOnMap);
        on("GET", "AppDetails/App/{}", this::appDetails);
        // booking
        on("GET", "Staff/App/{}", this::staffList);
        on("GET", "Staff/App/{}/{}", this::staffServices);
        on("POST", "Booking/App/GetCalendar", this::calendar);
        on("POST", "Booking/App/GetFreeHoursByDay", this::freeHours);
        on("POST", "Booking/App/Decline", this::declineBooking);
        on("POST", "Booking/App", this::makeBooking);
        on("DELETE", "Booking", this::deleteBooking);
        on("GET", "Coupon/{}", this::coupon);
        // feed
        on("GET", "Feed/App/{}", this::feedList);
        on("POST", "Feed/Client", this::postFeed);
        on("PUT", "Feed/Client", this::editFeed);
        on("DELETE", "Feed/Client/{}", this::deleteFeed);
        on("POST", "Feed/App/AddComment", this::postComment);
        on("GET", "Feed/{}/Comments", this::comments);
        on("DELETE", "Feed/App/DeleteComment/{}", this::deleteComment);
        on("PUT", "Comment", this::editComment);
        on("POST", "Feed/App/AddReport", this::report);
        on("POST", "Feed/App/Like", this::toggleLike);
        on("GET", "Feed/{}/Likes", this::likes);
        // chat
        on("GET", "Chat/App", this::conversations);
        on("GET", "Chat/App/Support", this::supportConversation);
        on("GET", "Chat/App/{}", this::messages);
        on("POST", "Chat/App", this::sendMessage);
        on("PUT", "Chat/Seen", this::seen);
        on("PUT", "Chat/IsTyping", this::isTyping);
        // client
        on("GET", "Client/GetMe", r -> account(user(me(r))));
        on("PUT", "Client", this::saveAccount);
        on("PUT", "Client/ContactInfo", this::contactInfo);
        on("GET", "Client/App/Search", this::searchUsers);
        on("GET", "Client/Profile/{}", this::userProfile);
        on("GET", "Client/MyProfile", this::myProfile);
        on("PUT", "Client/ChangePassword", this::changePassword);
        // shop
        on("GET", "CategoryProduct/app/{}", this::categories);
        on("GET", "Product/App/ByCategory/{}", this::categoryProducts);
        on("GET", "Product/App/{}", r -> productView(product(r.argInt(0)), meOrNull(r)));
        on("GET", "Wish", this::wishes);
        on("POST", "Wish", this::addWish);
        on("DELETE", "Wish/{}", this::deleteWish);
        on("POST", "Purchase", this::purchase);
        on("DELETE", "Purchase", this::deletePurchase);
        on("GET", "Product/ByPurchase/{}", this::purchaseProducts);
        on("GET", "payment/{}", this::paymentPage);
        on("GET", "payment/{}/{}", this::paymentResult);
        // gallery
        on("GET", "Album", this::albums);
        on("GET", "AlbumFiles/{}", this::albumFiles);
        on("POST", "AlbumFiles/Like", this::toggleAlbumLike);
        on("POST", "AlbumFiles/IncrementAmountOfShares/{}", this::share);
        // feedback
        on("GET", "Feedback/App/{}", this::feedback);
        on("POST", "Answer/Create", this::answers);
        // files
        on("POST", "Upload", r -> upload(r, "images", "picture"));
        on("POST", "Upload/Video", r -> upload(r, "videos", "video"));
        on("POST", "Upload/Sound", r -> upload(r, "sounds", "audio"));
        on("POST", "Upload/File", r -> upload(r, "files", "file"));
        on("GET", "uploads/{}/{}", this::file);
    }

    private void on(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, handler));
    }

    /** Routes case-insensitively, ASP.NET style; "{}" takes one (decoded) segment. */
    Object handle(Req r, String rest) {
        String[] segments = rest.split("/", -1);
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        for (Route route : mRoutes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) continue;
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int k = 0; k < segments.length && match; k++) {
                if (route.segments[k].equals("{}")) args.add(StubServer.decode(segments[k].replace("+", "%2B")));
                else match = route.segments[k].equalsIgnoreCase(segments[k]);
            }
            if (match) {
                r.args.addAll(args);
                return route.handler.handle(r);
            }
        }
        throw new Err(404, "No HTTP resource was found that matches the request URI.");
    }

    // ---- common

    private int appId() {
        return i(st.db, "appId");
    }

    private JsonObject settings() {
        return st.db.getAsJsonObject("appConfig").getAsJsonObject("settings");
    }

    private Integer meOrNull(Req r) {
        for (String token : r.bearerTokens()) {
            Integer id = st.userOfAccessToken(token);
            if (id != null && st.byId("users", id) != null) return id;
        }
        return null;
    }

    private int me(Req r) {
        Integer id = meOrNull(r);
        if (id == null) throw new Err(401, UNAUTHORIZED);
        return id;
    }

    private JsonObject user(int id) {
        return st.byId("users", id);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JsonObject tokens(int userId) {
        String[] t = st.issueTokens(userId);
        return obj("access_token", t[0], "token_type", "bearer", "expires_in", st.accessTokenLifetime / 1000, "refresh_token", t[1]);
    }

    private JsonObject currency(int id) {
        for (JsonObject c : objects(st.db.getAsJsonObject("appConfig").getAsJsonArray("currencies"))) if (i(c, "id") == id) return c;
        return null;
    }

    private int currencyOf(JsonObject user) {
        int id = i(o(user, "settings"), "currencyId");
        if (currency(id) == null) throw new Err("ERROR_CURRENCY_ID_IS_INCORRECT");
        return id;
    }

    private static double price(JsonArray prices, int currencyId) {
        for (JsonObject p : objects(prices)) if (i(p, "currencyId") == currencyId) return d(p, "value");
        throw new Err("ERROR_CURRENCY_ID_IS_INCORRECT");
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static void removeIf(JsonArray array, java.util.function.Predicate<JsonObject> test) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) if (test.test(it.next().getAsJsonObject())) it.remove();
    }

    // ---- account

    private Object login(Req r) {
        Map<String, String> f = r.form();
        if (!"password".equals(f.get("grant_type"))) throw new Err("unsupported_grant_type");
        if (!String.valueOf(appId()).equals(f.get("appId"))) throw new Err("ERROR_APP_ID_IS_INVALID");
        JsonObject u = st.find("users", "email", String.valueOf(f.get("username")).trim());
        if (u == null || !"1".equals(f.get("role")) || !has(u, "password") || !s(u, "password").equals(f.get("password"))) {
            throw new Err("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        if (b(u, "blocked")) throw new Err("ERROR_USER_IS_BLOCKED");
        return tokens(i(u, "id"));
    }

    private Object register(Req r) {
        Map<String, String> f = r.form();
        if (!String.valueOf(appId()).equals(f.get("AppId"))) throw new Err("ERROR_APP_ID_IS_INVALID");
        String email = f.get("email") == null ? "" : f.get("email").trim();
        if (!email.contains("@")) throw new Err("ERROR_EMAIL_IS_INVALID");
        if (empty(f.get("Password"))) throw new Err("ERROR_PASSWORD_IS_INVALID");
        if (st.find("users", "email", email) != null) throw new Err("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        return tokens(i(newUser(email, f.get("Password"), deviceSettings(device(r.arg(0)))), "id"));
    }

    private JsonObject newUser(String email, String password, JsonObject settings) {
        return st.add("users", obj("id", st.nextId("users"), "email", email, "password", password, "firstName", "", "lastName", "",
                "phoneNumber", "", "birthday", 0, "gender", 0, "settings", settings,
                "address", obj("country", "", "city", "", "address", "", "zip", "")));
    }

    private Object forgotPassword(Req r) {
        JsonObject u = st.find("users", "email", String.valueOf(s(r.json(), "email")).trim());
        if (u == null) throw new Err("ERROR_USER_IS_NOT_FOUND");
        String password = st.randomToken().substring(0, 8);
        u.addProperty("password", password);
        // The message is only recorded in the mails table; no e-mail is sent from here.
        st.add("mails", obj("to", s(u, "email"), "subject", "Your new password", "text", "Your new password is " + password));
        return null;
    }

    private Object refreshToken(Req r) {
        String[] pair = st.refresh(s(r.json(), "token"));
        if (pair == null) throw new Err("invalid_grant");
        return obj("access_token", pair[0], "token_type", "bearer", "expires_in", st.accessTokenLifetime / 1000, "refresh_token", pair[1]);
    }

    /** The social provider's sign-in, played by a form that names the account by e-mail. */
    private Object externalLoginPage(Req r) {
        String provider = r.query.get("provider"), redirect = r.query.get("redirectUrl");
        if (empty(provider) || empty(redirect)) throw new Err("ERROR_PROVIDER_IS_INVALID");
        return Raw.html("<html><body><h3>Sign in with " + esc(provider) + "</h3>"
                + "<form action=\"externalLogin/confirm\" method=\"get\">"
                + "<input type=\"hidden\" name=\"provider\" value=\"" + esc(provider) + "\">"
                + "<input type=\"hidden\" name=\"redirectUrl\" value=\"" + esc(redirect) + "\">"
                + "<input type=\"email\" name=\"email\" placeholder=\"E-mail\"> <button type=\"submit\">Continue</button>"
                + "</form></body></html>");
    }

    private Object externalLoginConfirm(Req r) {
        String email = r.query.get("email"), redirect = r.query.get("redirectUrl");
        if (empty(email) || !email.contains("@") || empty(redirect)) throw new Err("ERROR_EMAIL_IS_INVALID");
        JsonObject u = st.find("users", "email", email.trim());
        // Any e-mail typed into the form signs in, and an unknown one becomes a new account with
        // no password, so the password login rejects it later; no social provider checks who the
        // user is.
        if (u == null) u = newUser(email.trim(), null, deviceSettings(new JsonObject()));
        if (b(u, "blocked")) throw new Err("ERROR_USER_IS_BLOCKED");
        String[] t = st.issueTokens(i(u, "id"));
        return Raw.redirect(redirect + "#access_token=" + t[0] + "&refresh_token=" + t[1]);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    // ---- device

    private JsonObject device(String id) {
        JsonObject devices = st.db.getAsJsonObject("devices");
        if (!devices.has(id)) devices.add(id, new JsonObject());
        return devices.getAsJsonObject(id);
    }

    private JsonObject deviceSettings(JsonObject device) {
        if (has(device, "settings")) return device.getAsJsonObject("settings").deepCopy();
        int currencyId = i(st.db.getAsJsonObject("appConfig").getAsJsonArray("currencies").get(0).getAsJsonObject(), "id");
        return obj("showNotifications", true, "language", 0, "currencyId", currencyId);
    }

    private Object setDeviceSettings(Req r) {
        JsonObject body = r.json();
        int language = i(body, "language");
        if (language < 0 || language > 11) throw new Err("ERROR_LANGUAGE_IS_INCORRECT");
        if (currency(i(body, "currencyId")) == null) throw new Err("ERROR_CURRENCY_ID_IS_INCORRECT");
        JsonObject settings = obj("showNotifications", b(body, "showNotifications"), "language", language, "currencyId", i(body, "currencyId"));
        device(r.arg(0)).add("settings", settings);
        Integer me = meOrNull(r);
        if (me != null) user(me).add("settings", settings.deepCopy());
        return null;
    }

    private Object registerDevice(Req r) {
        JsonObject body = r.json();
        if (empty(s(body, "UniqueDeviceIdentifier"))) throw new Err("ERROR_DEVICE_ID_IS_INVALID");
        JsonObject device = device(s(body, "UniqueDeviceIdentifier"));
        device.addProperty("pushToken", s(body, "Token"));
        device.addProperty("applicationType", i(body, "ApplicationType"));
        Integer me = meOrNull(r);
        if (me != null) device.addProperty("userId", me);
        return null;
    }

    private Object logout(Req r) {
        JsonObject body = r.json();
        if (!empty(s(body, "UniqueDeviceIdentifier"))) {
            JsonObject device = device(s(body, "UniqueDeviceIdentifier"));
            device.remove("userId");
            device.addProperty("pushToken", s(body, "Token"));
        }
        Integer me = meOrNull(r);
        if (me != null) st.revokeTokens(me);
        return null;
    }

    private Object location(Req r) {
        JsonObject body = r.json();
        if (empty(s(body, "uniqueDeviceIdentifier")) || !has(body, "coordinates")) throw new Err("ERROR_LOCATION_IS_INVALID");
        device(s(body, "uniqueDeviceIdentifier")).add("location", o(body, "coordinates"));
        return null;
    }

    // ---- business

    private Object appConfig(Req r) {
        if (r.argInt(0) != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        return st.db.getAsJsonObject("appConfig").deepCopy();
    }

    private Object appDetails(Req r) {
        int id = r.argInt(0);
        if (id == appId()) {
            JsonObject details = st.db.getAsJsonObject("details").deepCopy();
            details.add("timeOffsetInHours", st.db.getAsJsonObject("appConfig").get("timeOffsetInHours"));
            details.add("dailySchedules", st.db.getAsJsonObject("appConfig").get("dailySchedules").deepCopy());
            return details;
        }
        JsonObject other = st.byId("otherApps", id);
        if (other == null) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        return other.deepCopy();
    }

    private Object allOnMap(Req r) {
        JsonArray out = new JsonArray();
        JsonObject own = st.db.getAsJsonObject("details");
        out.add(obj("id", appId(), "name", s(own, "name"), "locations", a(own, "locations")));
        for (JsonObject other : objects(st.table("otherApps"))) out.add(copy(other, "id", "name", "locations"));
        return out;
    }

    // ---- booking

    private JsonObject staffView(JsonObject staff) {
        return copy(staff, "id", "name", "profession", "imageName");
    }

    private JsonObject serviceView(JsonObject s, boolean withSuggestions) {
        JsonObject out = copy(s, "id", "name", "prices", "duration", "waitingTime", "type", "dailySchedules", "numberOfPeople");
        List<JsonElement> suggestions = new ArrayList<>();
        if (withSuggestions) for (JsonElement id : a(s, "suggestionIds")) suggestions.add(serviceView(st.byId("services", id.getAsInt()), false));
        out.add("suggestions", arr(suggestions));
        return out;
    }

    private Object staffList(Req r) {
        if (r.argInt(0) != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject staff : objects(st.table("staff"))) out.add(staffView(staff));
        return arr(out);
    }

    private JsonObject staff(int id) {
        JsonObject staff = st.byId("staff", id);
        if (staff == null) throw new Err("ERROR_STAFF_ID_IS_INCORRECT");
        return staff;
    }

    private Object staffServices(Req r) {
        if (r.argInt(0) != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        JsonObject staff = staff(r.argInt(1));
        JsonObject out = staffView(staff);
        JsonArray categories = new JsonArray();
        for (JsonObject category : objects(st.table("bookingCategories"))) {
            JsonArray simple = new JsonArray(), group = new JsonArray();
            for (JsonElement id : a(staff, "serviceIds")) {
                JsonObject s = st.byId("services", id.getAsInt());
                if (i(s, "categoryId") == i(category, "id")) (i(s, "type") == 1 ? group : simple).add(serviceView(s, true));
            }
            if (simple.size() + group.size() == 0) continue;
            JsonObject c = copy(category, "id", "name", "imageName");
            c.add("simpleServices", simple);
            c.add("groupServices", group);
            categories.add(c);
        }
        out.add("categories", categories);
        return out;
    }

    /** The services a booking request names; they must be this staff member's (or suggested with one). */
    private List<JsonObject> bookingServices(JsonObject staff, JsonArray requested) {
        List<JsonObject> services = new ArrayList<>();
        Set<Integer> offered = new HashSet<>();
        for (JsonElement id : a(staff, "serviceIds")) {
            offered.add(id.getAsInt());
            for (JsonElement s : a(st.byId("services", id.getAsInt()), "suggestionIds")) offered.add(s.getAsInt());
        }
        for (JsonObject item : objects(requested)) {
            JsonObject s = st.byId("services", i(item, "id"));
            if (s == null || !offered.contains(i(item, "id"))) throw new Err("ERROR_SERVICE_ID_IS_INCORRECT");
            services.add(s);
        }
        if (services.isEmpty()) throw new Err("ERROR_SERVICE_ID_IS_INCORRECT");
        for (JsonObject s : services.subList(1, services.size())) if (i(s, "type") == 1) throw new Err("ERROR_SERVICE_ID_IS_INCORRECT");
        return services;
    }

    private Object calendar(Req r) {
        JsonObject body = r.json();
        if (i(body, "AppId") != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        JsonObject staff = staff(i(body, "StaffId"));
        List<JsonObject> services = bookingServices(staff, a(body, "Services"));
        JsonArray out = new JsonArray();
        for (long[] day : mBooking.calendar(staff, services, l(body, "DateTime"))) out.add(obj("dateTime", day[0], "isFree", day[1] == 1));
        return out;
    }

    private Object freeHours(Req r) {
        JsonObject body = r.json();
        if (i(body, "AppId") != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        JsonObject staff = staff(i(body, "StaffId"));
        List<JsonObject> services = bookingServices(staff, a(body, "Services"));
        JsonArray out = new JsonArray();
        for (long[] slot : mBooking.freeSlots(staff, services, Booking.startOfDay(l(body, "DateTime")))) {
            out.add(obj("dateTime", slot[0], "duration", slot[1]));
        }
        return out;
    }

    private Object makeBooking(Req r) {
        JsonObject u = user(me(r)), body = r.json();
        JsonObject staff = staff(i(body, "staffId"));
        List<JsonObject> services = bookingServices(staff, a(body, "services"));
        if (empty(s(u, "phoneNumber"))) throw new Err("ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
        long start = l(body, "startTime");
        if (start <= mBooking.now()) throw new Err("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
        long[] slot = null;
        long day = Booking.startOfDay(start);
        for (long d : new long[]{day, day - Booking.DAY}) {
            for (long[] s : mBooking.freeSlots(staff, services, d)) if (s[0] == start) slot = s;
        }
        if (slot == null) throw new Err("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
        int currencyId = currencyOf(u);
        double price = 0;
        for (JsonObject s : services) price += price(a(s, "prices"), currencyId);
        st.add("bookings", obj("id", st.nextId("bookings"), "userId", i(u, "id"), "staffId", i(staff, "id"), "startTime", start,
                "endTime", start + slot[1] * Booking.MINUTE, "services", a(body, "services"), "status", Booking.BOOKED,
                "comment", s(body, "comment") == null ? "" : s(body, "comment"), "price", round(price), "currencyId", currencyId));
        return null;
    }

    private JsonObject ownBooking(Req r, int id) {
        JsonObject booking = st.byId("bookings", id);
        if (booking == null || i(booking, "userId") != me(r) || b(booking, "hidden")) throw new Err("ERROR_BOOKING_ID_IS_INCORRECT");
        return booking;
    }

    private Object declineBooking(Req r) {
        JsonObject booking = ownBooking(r, i(r.json(), "BookingId"));
        if (mBooking.status(booking) != Booking.BOOKED) throw new Err("ERROR_BOOKING_ID_IS_INCORRECT");
        if (!ableToCancel(booking)) throw new Err("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
        booking.addProperty("status", Booking.CANCELED);
        return null;
    }

    private boolean ableToCancel(JsonObject booking) {
        return mBooking.status(booking) == Booking.BOOKED
                && l(booking, "startTime") - mBooking.now() > l(settings(), "bookingCancellationTime");
    }

    private Object deleteBooking(Req r) {
        JsonObject booking = ownBooking(r, parseInt(r.query.get("bookingId")));
        if (mBooking.status(booking) == Booking.BOOKED) throw new Err("ERROR_BOOKING_ID_IS_INCORRECT");
        booking.addProperty("status", mBooking.status(booking));
        booking.addProperty("hidden", true);
        return null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject appointmentView(JsonObject booking) {
        JsonObject staff = st.byId("staff", i(booking, "staffId"));
        JsonArray services = new JsonArray();
        for (JsonObject item : objects(a(booking, "services"))) {
            JsonObject s = st.byId("services", i(item, "id"));
            boolean group = i(s, "type") == 1;
            services.add(obj("isGroup", group, "name", s(s, "name"), "duration", i(s, "duration"), "numberOfPeople", i(s, "numberOfPeople"),
                    "actualNumberOfPeople", group ? mBooking.taken(staff, s, l(booking, "startTime")) : 1, "waitingTime", i(s, "waitingTime")));
        }
        return obj("id", i(booking, "id"), "comment", s(booking, "comment"), "isAbleToCancel", ableToCancel(booking),
                "staff", staffView(staff), "status", mBooking.status(booking), "services", services,
                "startTime", l(booking, "startTime"), "endTime", l(booking, "endTime"),
                "currency", currency(i(booking, "currencyId")), "price", d(booking, "price"));
    }

    // ---- coupon

    private JsonObject validCoupon(String code, Integer userId) {
        JsonObject coupon = empty(code) ? null : st.find("coupons", "code", code.trim());
        if (coupon == null) throw new Err("ERROR_COUPON_CODE_IS_INVALID");
        if (l(coupon, "validUntil") > 0 && l(coupon, "validUntil") < System.currentTimeMillis()) throw new Err("ERROR_COUPON_IS_EXPIRED");
        for (JsonElement used : a(coupon, "usedBy")) {
            if (userId != null && used.getAsInt() == userId) throw new Err("ERROR_COUPON_HAS_BEEN_USED");
        }
        return coupon;
    }

    private Object coupon(Req r) {
        return obj("discountAmount", i(validCoupon(r.arg(0), meOrNull(r)), "discountAmount"));
    }

    // ---- feed

    private JsonObject owner(int ownerType, int ownerId) {
        JsonObject src = ownerType == 1 ? user(ownerId) : st.byId("admins", ownerId);
        String name = (String.valueOf(s(src, "firstName")) + " " + String.valueOf(s(src, "lastName"))).trim();
        return obj("id", ownerId, "userName", name.isEmpty() ? s(src, "email") : name, "imageName", s(src, "imageName"));
    }

    private JsonObject feedView(JsonObject f, Integer viewer) {
        JsonObject out = copy(f, "id", "text", "productId", "attachments", "createdOn", "ownerType", "isFixed", "webSiteLink");
        out.add("owner", owner(i(f, "ownerType"), i(f, "ownerId")));
        boolean liked = false;
        List<JsonObject> likes = st.where("likes", "feedId", i(f, "id"));
        for (JsonObject like : likes) liked |= viewer != null && i(like, "userId") == viewer;
        out.addProperty("isLiked", liked);
        out.addProperty("amountOfLikes", likes.size());
        out.addProperty("amountOfComments", st.where("comments", "feedId", i(f, "id")).size());
        return out;
    }

    private JsonArray feedsView(List<JsonObject> feeds, Integer viewer) {
        feeds.sort(Comparator.comparing((JsonObject f) -> !b(f, "isFixed")).thenComparing(f -> -l(f, "createdOn")));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject f : feeds) out.add(feedView(f, viewer));
        return arr(out);
    }

    private Object feedList(Req r) {
        if (r.argInt(0) != appId()) throw new Err("ERROR_APP_ID_IS_INCORRECT");
        return feedsView(objects(st.table("feeds")), meOrNull(r));
    }

    private JsonObject feed(int id) {
        JsonObject f = st.byId("feeds", id);
        if (f == null) throw new Err("ERROR_FEED_ID_IS_INCORRECT");
        return f;
    }

    private JsonObject ownFeed(Req r, int id) {
        JsonObject f = st.byId("feeds", id);
        if (f == null || i(f, "ownerType") != 1 || i(f, "ownerId") != me(r)) throw new Err("ERROR_FEED_ID_IS_INCORRECT");
        return f;
    }

    /** Attachments as stored: the known keys, with mediaSize read from the image (or video thumbnail). */
    private JsonArray attachments(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonObject at : objects(in)) {
            JsonObject a = copy(at, "fileName", "displayName", "thumbnail", "type", "length");
            if (empty(s(a, "fileName"))) throw new Err("ERROR_ATTACHMENT_IS_INVALID");
            int[] size = imageSize(st.files.get("images/" + (i(a, "type") == 0 ? s(a, "fileName") : s(a, "thumbnail"))));
            if (size != null) a.add("mediaSize", obj("width", size[0], "height", size[1]));
            out.add(a);
        }
        return out;
    }

    /** Width and height of a PNG or JPEG, or null. */
    static int[] imageSize(byte[] b) {
        if (b == null || b.length < 24) return null;
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P') return new int[]{int32(b, 16), int32(b, 20)};
        for (int k = 2; k + 9 < b.length && (b[0] & 0xff) == 0xFF; ) {
            int marker = b[k + 1] & 0xff;
            if (marker >= 0xC0 && marker <= 0xC3) return new int[]{int16(b, k + 7), int16(b, k + 5)};
            k += 2 + int16(b, k + 2);
        }
        return null;
    }

    private static int int16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | (b[at + 1] & 0xff);
    }

    private static int int32(byte[] b, int at) {
        return int16(b, at) << 16 | int16(b, at + 2);
    }

    private Object postFeed(Req r) {
        int me = me(r);
        if (!b(settings(), "canUserPostFeed")) throw new Err("ERROR_USER_CAN_NOT_POST_FEED");
        JsonObject body = r.json();
        JsonArray attachments = attachments(a(body, "attachments"));
        if (attachments.size() > 4) throw new Err("ERROR_TOO_MANY_ATTACHMENTS");
        if (empty(s(body, "text")) && attachments.size() == 0) throw new Err("ERROR_FEED_IS_EMPTY");
        JsonObject f = st.add("feeds", obj("id", st.nextId("feeds"), "text", s(body, "text") == null ? "" : s(body, "text"),
                "ownerType", 1, "ownerId", me, "isFixed", false, "createdOn", System.currentTimeMillis(), "attachments", attachments));
        return feedView(f, me);
    }

    private Object editFeed(Req r) {
        JsonObject body = r.json();
        JsonObject f = ownFeed(r, i(body, "id"));
        JsonArray attachments = attachments(a(body, "attachments"));
        if (attachments.size() > 4) throw new Err("ERROR_TOO_MANY_ATTACHMENTS");
        f.addProperty("text", s(body, "text") == null ? "" : s(body, "text"));
        f.add("attachments", attachments);
        return copy(f, "id", "text", "attachments");
    }

    private Object deleteFeed(Req r) {
        JsonObject f = ownFeed(r, r.argInt(0));
        st.table("feeds").remove(f);
        int id = i(f, "id");
        removeIf(st.table("comments"), c -> i(c, "feedId") == id);
        removeIf(st.table("likes"), l -> i(l, "feedId") == id);
        return null;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject out = copy(c, "id", "text", "createdOn", "ownerType");
        out.add("owner", owner(i(c, "ownerType"), i(c, "ownerId")));
        return out;
    }

    private Object postComment(Req r) {
        int me = me(r);
        JsonObject body = r.json();
        feed(i(body, "feedId"));
        if (empty(s(body, "text"))) throw new Err("ERROR_COMMENT_IS_EMPTY");
        return commentView(st.add("comments", obj("id", st.nextId("comments"), "feedId", i(body, "feedId"), "ownerType", 1,
                "ownerId", me, "text", s(body, "text"), "createdOn", System.currentTimeMillis())));
    }

    private Object comments(Req r) {
        feed(r.argInt(0));
        List<JsonObject> comments = st.where("comments", "feedId", r.argInt(0));
        comments.sort(Comparator.comparing((JsonObject c) -> l(c, "createdOn")).thenComparing(c -> i(c, "id")));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : comments) out.add(commentView(c));
        return arr(out);
    }

    private JsonObject ownComment(Req r, int id) {
        JsonObject c = st.byId("comments", id);
        if (c == null || i(c, "ownerType") != 1 || i(c, "ownerId") != me(r)) throw new Err("ERROR_COMMENT_ID_IS_INCORRECT");
        return c;
    }

    private Object deleteComment(Req r) {
        st.table("comments").remove(ownComment(r, r.argInt(0)));
        return null;
    }

    private Object editComment(Req r) {
        JsonObject body = r.json();
        JsonObject c = ownComment(r, i(body, "id"));
        if (empty(s(body, "text"))) throw new Err("ERROR_COMMENT_IS_EMPTY");
        c.addProperty("text", s(body, "text"));
        return null;
    }

    private Object report(Req r) {
        int me = me(r);
        JsonObject body = r.json();
        feed(i(body, "feedId"));
        if (i(body, "reason") < 0 || i(body, "reason") > 2) throw new Err("ERROR_REASON_IS_INCORRECT");
        st.add("reports", obj("id", st.nextId("reports"), "feedId", i(body, "feedId"), "userId", me, "reason", i(body, "reason"),
                "createdOn", System.currentTimeMillis()));
        return null;
    }

    private Object toggleLike(Req r) {
        int me = me(r);
        int feedId = i(feed(i(r.json(), "feedId")), "id");
        int before = st.table("likes").size();
        removeIf(st.table("likes"), l -> i(l, "feedId") == feedId && i(l, "userId") == me);
        if (st.table("likes").size() == before) {
            st.add("likes", obj("id", st.nextId("likes"), "feedId", feedId, "userId", me, "createdOn", System.currentTimeMillis()));
        }
        return null;
    }

    private Object likes(Req r) {
        feed(r.argInt(0));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject like : st.where("likes", "feedId", r.argInt(0))) {
            out.add(obj("id", i(like, "id"), "createdOn", l(like, "createdOn"), "ownerType", 1, "owner", owner(1, i(like, "userId"))));
        }
        return arr(out);
    }

    // ---- chat (members are "1:<user id>" for clients, "0:<admin id>" for the business's admins)

    private JsonObject member(String key) {
        String[] p = key.split(":");
        int id = Integer.parseInt(p[1]);
        JsonObject src = p[0].equals("0") ? st.byId("admins", id) : user(id);
        return obj("id", id, "imageName", s(src, "imageName"), "firstName", s(src, "firstName"), "lastName", s(src, "lastName"),
                "memberType", p[0]);
    }

    private static List<String> members(JsonObject conversation) {
        List<String> out = new ArrayList<>();
        for (JsonElement m : a(conversation, "members")) out.add(m.getAsString());
        return out;
    }

    private static int seenBy(JsonObject conversation, String key) {
        return i(o(conversation, "seen"), key);
    }

    private JsonObject messageView(JsonObject m, String viewer) {
        JsonObject conversation = st.find("conversations", "conversationId", s(m, "conversationId"));
        boolean seen = false;
        for (String key : members(conversation)) seen |= !key.equals(s(m, "owner")) && seenBy(conversation, key) >= i(m, "id");
        return obj("id", i(m, "id"), "createdOn", l(m, "createdOn"), "owner", member(s(m, "owner")), "isOwn", s(m, "owner").equals(viewer),
                "body", s(m, "body"), "conversationId", s(m, "conversationId"), "randomId", s(m, "randomId"),
                "status", seen ? "1" : "0", "attachments", a(m, "attachments"));
    }

    private JsonObject conversationView(JsonObject c, String viewer) {
        List<JsonObject> messages = st.where("messages", "conversationId", s(c, "conversationId"));
        int unread = 0;
        JsonObject last = null;
        for (JsonObject m : messages) {
            if (!s(m, "owner").equals(viewer) && i(m, "id") > seenBy(c, viewer)) unread++;
            if (last == null || i(m, "id") > i(last, "id")) last = m;
        }
        List<JsonElement> others = new ArrayList<>();
        for (String key : members(c)) if (!key.equals(viewer)) others.add(member(key));
        return obj("type", s(c, "type"), "conversationId", s(c, "conversationId"), "amountOfNewMessages", unread,
                "lastMessage", last == null ? null : messageView(last, viewer), "members", arr(others));
    }

    private int lastMessageId(JsonObject c) {
        int last = 0;
        for (JsonObject m : st.where("messages", "conversationId", s(c, "conversationId"))) last = Math.max(last, i(m, "id"));
        return last;
    }

    private Object conversations(Req r) {
        String me = "1:" + me(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : objects(st.table("conversations"))) if (members(c).contains(me) && lastMessageId(c) > 0) mine.add(c);
        mine.sort(Comparator.comparing(c -> -lastMessageId(c)));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : mine) out.add(conversationView(c, me));
        return arr(out);
    }

    private JsonObject conversationWith(String type, Set<String> keys) {
        for (JsonObject c : objects(st.table("conversations"))) {
            if (s(c, "type").equals(type) && (type.equals("2") ? members(c).containsAll(keys) : new HashSet<>(members(c)).equals(keys))) return c;
        }
        return null;
    }

    private String supportKey() {
        return "0:" + i(st.table("admins").get(0).getAsJsonObject(), "id");
    }

    private Object supportConversation(Req r) {
        String me = "1:" + me(r);
        JsonObject c = conversationWith("2", Collections.singleton(me));
        if (c != null) return conversationView(c, me);
        return obj("type", "2", "amountOfNewMessages", 0, "members", arr(Collections.singletonList(member(supportKey()))));
    }

    private JsonObject myConversation(String id, String me) {
        JsonObject c = id == null ? null : st.find("conversations", "conversationId", id);
        if (c == null || !members(c).contains(me)) throw new Err("ERROR_CONVERSATION_ID_IS_INCORRECT");
        return c;
    }

    private Object messages(Req r) {
        String me = "1:" + me(r);
        JsonObject c = myConversation(r.arg(0), me);
        List<JsonObject> messages = st.where("messages", "conversationId", s(c, "conversationId"));
        messages.sort(Comparator.comparing(m -> i(m, "id")));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : messages) out.add(messageView(m, me));
        return obj("messages", arr(out));
    }

    private Object sendMessage(Req r) {
        int meId = me(r);
        String me = "1:" + meId;
        JsonObject body = r.json();
        JsonObject c;
        if (has(body, "conversationId")) {
            c = myConversation(s(body, "conversationId"), me);
        } else {
            Set<String> keys = new HashSet<>(Collections.singleton(me));
            boolean support = false;
            for (JsonObject m : objects(a(body, "members"))) {
                if (!"1".equals(s(m, "memberType"))) {
                    support = true;
                } else if (user(i(m, "id")) == null || i(m, "id") == meId) {
                    throw new Err("ERROR_CLIENT_ID_IS_INCORRECT");
                } else {
                    keys.add("1:" + i(m, "id"));
                }
            }
            if (keys.size() == 1 && !support) throw new Err("ERROR_CLIENT_ID_IS_INCORRECT");
            if (support) keys = new HashSet<>(Arrays.asList(me, supportKey()));
            c = conversationWith(support ? "2" : "3", support ? Collections.singleton(me) : keys);
            if (c == null) {
                String id;
                int n = st.table("conversations").size() + 1;
                while (st.find("conversations", "conversationId", id = "c" + n) != null) n++;
                c = st.add("conversations", obj("conversationId", id, "type", support ? "2" : "3",
                        "members", State.GSON.toJsonTree(new ArrayList<>(keys)), "seen", new JsonObject()));
            }
        }
        String conversationId = s(c, "conversationId");
        for (JsonObject m : st.where("messages", "conversationId", conversationId)) {
            if (s(m, "owner").equals(me) && has(body, "randomId") && s(body, "randomId").equals(s(m, "randomId"))) return messageView(m, me);
        }
        JsonArray attachments = attachments(a(body, "attachments"));
        if (empty(s(body, "body")) && attachments.size() == 0) throw new Err("ERROR_MESSAGE_IS_EMPTY");
        JsonObject m = st.add("messages", obj("id", st.nextId("messages"), "conversationId", conversationId, "owner", me,
                "body", s(body, "body") == null ? "" : s(body, "body"), "randomId", s(body, "randomId"),
                "createdOn", System.currentTimeMillis(), "attachments", attachments));
        c.getAsJsonObject("seen").addProperty(me, i(m, "id"));
        for (String key : members(c)) if (!key.equals(me) && key.startsWith("1:")) mHub.push(parseInt(key.substring(2)), "addMessage", messageView(m, key));
        return messageView(m, me);
    }

    private Object seen(Req r) {
        String me = "1:" + me(r);
        JsonObject body = r.json();
        JsonObject c = myConversation(s(body, "conversationId"), me);
        int messageId = Math.min(i(body, "messageId"), lastMessageId(c));
        if (messageId > seenBy(c, me)) c.getAsJsonObject("seen").addProperty(me, messageId);
        JsonObject event = obj("conversationId", s(c, "conversationId"), "messageId", messageId);
        for (String key : members(c)) if (!key.equals(me) && key.startsWith("1:")) mHub.push(parseInt(key.substring(2)), "Seen", event);
        return null;
    }

    private Object isTyping(Req r) {
        String me = "1:" + me(r);
        JsonObject c = myConversation(s(r.json(), "conversationId"), me);
        JsonObject event = obj("conversationId", s(c, "conversationId"), "member", member(me));
        for (String key : members(c)) if (!key.equals(me) && key.startsWith("1:")) mHub.push(parseInt(key.substring(2)), "IsTyping", event);
        return null;
    }

    // ---- client

    private static JsonObject account(JsonObject u) {
        return copy(u, "id", "imageName", "firstName", "lastName", "email", "phoneNumber", "birthday", "gender", "settings", "address");
    }

    private void checkUnique(int me, String key, String value, String error) {
        if (empty(value)) return;
        JsonObject other = st.find("users", key, value.trim());
        if (other != null && i(other, "id") != me) throw new Err(error);
    }

    private Object saveAccount(Req r) {
        JsonObject u = user(me(r)), body = r.json();
        checkUnique(i(u, "id"), "phoneNumber", s(body, "phoneNumber"), "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
        for (String key : new String[]{"firstName", "lastName", "phoneNumber"}) u.addProperty(key, s(body, key) == null ? "" : s(body, key));
        u.addProperty("birthday", l(body, "birthday"));
        u.addProperty("gender", i(body, "gender"));
        if (has(body, "imageName")) u.add("imageName", body.get("imageName"));
        else u.remove("imageName");
        if (has(body, "address")) u.add("address", copy(o(body, "address"), "country", "city", "address", "zip"));
        if (has(body, "settings")) u.add("settings", copy(o(body, "settings"), "showNotifications", "language", "currencyId"));
        return account(u);
    }

    private Object contactInfo(Req r) {
        JsonObject u = user(me(r)), body = r.json();
        checkUnique(i(u, "id"), "email", s(body, "email"), "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        checkUnique(i(u, "id"), "phoneNumber", s(body, "phoneNumber"), "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
        for (String key : new String[]{"firstName", "lastName", "phoneNumber", "email"}) if (has(body, key)) u.addProperty(key, s(body, key).trim());
        return null;
    }

    private Object searchUsers(Req r) {
        int me = me(r);
        String keywords = r.query.get("keywords") == null ? "" : r.query.get("keywords").trim().toLowerCase();
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : objects(st.table("users"))) {
            String text = (s(u, "firstName") + " " + s(u, "lastName") + " " + s(u, "email")).toLowerCase();
            if (i(u, "id") != me && text.contains(keywords)) out.add(copy(u, "id", "imageName", "firstName", "lastName", "email", "phoneNumber"));
        }
        return arr(out);
    }

    private List<JsonObject> feedsOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.where("feeds", "ownerId", userId)) if (i(f, "ownerType") == 1) out.add(f);
        return out;
    }

    private Object userProfile(Req r) {
        JsonObject u = user(r.argInt(0));
        if (u == null) throw new Err("ERROR_CLIENT_ID_IS_INCORRECT");
        Integer viewer = meOrNull(r);
        JsonObject out = copy(u, "id", "imageName", "firstName", "lastName");
        out.add("feeds", feedsView(feedsOf(i(u, "id")), viewer));
        JsonObject chat = viewer == null ? null : conversationWith("3", new HashSet<>(Arrays.asList("1:" + viewer, "1:" + i(u, "id"))));
        if (chat != null && lastMessageId(chat) > 0) out.add("chat", conversationView(chat, "1:" + viewer));
        return out;
    }

    private Object myProfile(Req r) {
        int me = me(r);
        JsonObject out = account(user(me));
        List<JsonObject> bookings = st.where("bookings", "userId", me);
        bookings.sort(Comparator.comparing(bk -> -l(bk, "startTime")));
        List<JsonElement> appointments = new ArrayList<>(), purchases = new ArrayList<>();
        for (JsonObject bk : bookings) if (!b(bk, "hidden")) appointments.add(appointmentView(bk));
        List<JsonObject> mine = st.where("purchases", "userId", me);
        mine.sort(Comparator.comparing(p -> -l(p, "orderedTime")));
        for (JsonObject p : mine) {
            if (!b(p, "hidden")) purchases.add(obj("id", i(p, "id"), "price", d(p, "price"), "currency", currency(i(p, "currencyId")),
                    "status", i(p, "status"), "orderedTime", l(p, "orderedTime"), "deliveredTime", l(p, "deliveredTime")));
        }
        out.add("appointments", arr(appointments));
        out.add("purchases", arr(purchases));
        out.add("feeds", feedsView(feedsOf(me), me));
        return out;
    }

    private Object changePassword(Req r) {
        JsonObject u = user(me(r)), body = r.json();
        if (!has(u, "password") || !s(u, "password").equals(s(body, "oldPassword")) || empty(s(body, "newPassword"))) {
            throw new Err("ERROR_PASSWORD_IS_INVALID");
        }
        u.addProperty("password", s(body, "newPassword"));
        return null;
    }

    // ---- shop

    private JsonObject product(int id) {
        JsonObject p = st.byId("products", id);
        if (p == null) throw new Err("ERROR_PRODUCT_ID_IS_INCORRECT");
        return p;
    }

    private JsonObject productView(JsonObject p, Integer viewer) {
        JsonObject out = p.deepCopy();
        out.remove("categoryId");
        boolean wished = false;
        for (JsonObject w : st.where("wishes", "productId", i(p, "id"))) wished |= viewer != null && i(w, "userId") == viewer;
        int stock = i(p, "quantity");
        for (JsonObject dim : objects(a(p, "dimensions"))) stock = Math.max(stock, i(dim, "quantity"));
        out.addProperty("isWished", wished);
        out.addProperty("isOutOfStock", stock <= 0);
        return out;
    }

    private Object categories(Req r) {
        int parent = r.arg(0).isEmpty() ? 0 : r.argInt(0);
        if (parent != 0 && st.byId("categories", parent) == null) throw new Err("ERROR_PARENT_PRODUCT_ID_IS_INCORRECT");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : st.where("categories", "parentId", parent)) {
            JsonObject view = copy(c, "id", "name", "imageName");
            view.addProperty("isAnySubCategory", !st.where("categories", "parentId", i(c, "id")).isEmpty());
            out.add(view);
        }
        return arr(out);
    }

    private Object categoryProducts(Req r) {
        if (st.byId("categories", r.argInt(0)) == null) throw new Err("ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        Integer viewer = meOrNull(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : st.where("products", "categoryId", r.argInt(0))) out.add(productView(p, viewer));
        return arr(out);
    }

    private Object wishes(Req r) {
        int me = me(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject w : st.where("wishes", "userId", me)) out.add(productView(product(i(w, "productId")), me));
        return arr(out);
    }

    private Object addWish(Req r) {
        int me = me(r);
        int productId = i(product(i(r.json(), "productId")), "id");
        for (JsonObject w : st.where("wishes", "userId", me)) if (i(w, "productId") == productId) return null;
        st.add("wishes", obj("userId", me, "productId", productId));
        return null;
    }

    private Object deleteWish(Req r) {
        int me = me(r), productId = r.argInt(0);
        removeIf(st.table("wishes"), w -> i(w, "userId") == me && i(w, "productId") == productId);
        return null;
    }

    /** A product's sub-product by id (direct or in a category), with its category or null. */
    private static JsonObject[] subProduct(JsonObject product, int id) {
        for (JsonObject sp : objects(a(product, "subProducts"))) if (i(sp, "id") == id) return new JsonObject[]{sp, null};
        for (JsonObject c : objects(a(product, "subProductCategories"))) {
            for (JsonObject sp : objects(a(c, "subProducts"))) if (i(sp, "id") == id) return new JsonObject[]{sp, c};
        }
        throw new Err("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
    }

    private static double discounted(JsonObject priced, int currencyId) {
        double price = price(a(priced, "prices"), currencyId);
        return b(priced, "isDiscount") ? price * (1 - d(priced, "discount") / 100) : price;
    }

    private Object purchase(Req r) {
        JsonObject u = user(me(r)), body = r.json();
        int me = i(u, "id"), currencyId = currencyOf(u);
        JsonObject s = settings();
        if (empty(s(u, "phoneNumber"))) throw new Err("ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        int paymentType = i(body, "paymentType");
        if (!b(s, paymentType == 0 ? "isCreditCardPaymentAvailable" : "isCashPaymentAvailable")) throw new Err("ERROR_PAYMENT_TYPE_IS_NOT_AVAILABLE");
        JsonArray orderProducts = a(body, "orderProducts");
        if (orderProducts.size() == 0) throw new Err("ERROR_PRODUCT_ID_IS_INCORRECT");
        double productsTotal = 0;
        JsonArray items = new JsonArray();
        Map<JsonObject, Integer> stockUse = new HashMap<>();
        for (JsonObject op : objects(orderProducts)) {
            JsonObject p = product(i(op, "productId")), priced = p;
            if (has(op, "dimensionId")) {
                priced = null;
                for (JsonObject dim : objects(a(p, "dimensions"))) if (i(dim, "id") == i(op, "dimensionId")) priced = dim;
                if (priced == null) throw new Err("ERROR_PRODUCT_ID_IS_INCORRECT");
            }
            int amount = i(op, "amount");
            stockUse.merge(priced, amount, Integer::sum);
            if (amount <= 0 || stockUse.get(priced) > i(priced, "quantity")) throw new Err("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            double unit = round(discounted(priced, currencyId)), line = unit * amount;
            Map<JsonObject, Integer> freeUse = new HashMap<>();
            JsonArray subs = new JsonArray();
            for (JsonObject sub : objects(a(op, "subProducts"))) {
                JsonObject[] found = subProduct(p, i(sub, "subProductId"));
                int free = i(sub, "numberOfFree");
                if (free < 0 || i(sub, "amount") < 0 || (free > 0 && found[1] == null)) throw new Err("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                if (found[1] != null && freeUse.merge(found[1], free, Integer::sum) > i(found[1], "numberOfFree")) {
                    throw new Err("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                }
                double subPrice = price(a(found[0], "prices"), currencyId);
                line += subPrice * i(sub, "amount");
                subs.add(obj("subProductId", i(found[0], "id"), "amount", i(sub, "amount"), "numberOfFree", free, "price", subPrice));
            }
            productsTotal += line;
            items.add(obj("productId", i(p, "id"), "dimensionId", has(op, "dimensionId") ? i(op, "dimensionId") : null,
                    "amount", amount, "unitPrice", unit, "total", round(line), "subProducts", subs));
        }
        double discount = 0;
        String code = s(body, "couponCode");
        JsonObject coupon = empty(code) ? null : validCoupon(code, me);
        if (coupon != null) discount = productsTotal * i(coupon, "discountAmount") / 100.0;
        double shipping = 0;
        JsonObject delivery = o(body, "delivery");
        if (delivery == null) throw new Err("ERROR_DELIVERY_IS_INCORRECT");
        if (i(delivery, "type") == 0) {
            if (!b(s, "isDeliveryPaymentAvailable") || !has(delivery, "address")) throw new Err("ERROR_DELIVERY_IS_INCORRECT");
            JsonObject provider = null;
            for (JsonObject sp : objects(st.db.getAsJsonObject("appConfig").getAsJsonArray("shipmentProviders"))) {
                if (i(sp, "id") == i(delivery, "shipmentProviderId")) provider = sp;
            }
            if (provider == null) throw new Err("ERROR_SHIPMENT_PROVIDER_ID_IS_INCORRECT");
            for (JsonObject sp : objects(a(provider, "shipmentPrices"))) {
                if (i(sp, "currencyId") != currencyId) continue;
                boolean free = b(provider, "isMinimumPriceEnabled") && productsTotal >= d(sp, "minimumPriceForFreeShipping");
                shipping = free ? 0 : d(sp, "value");
            }
        } else if (!b(s, "isPickFromStoreAvailable") && b(s, "isDeliveryPaymentAvailable")) {
            // with neither pick-up nor delivery offered the app orders without delivery (type 1, no address)
            throw new Err("ERROR_DELIVERY_IS_INCORRECT");
        }
        for (Map.Entry<JsonObject, Integer> use : stockUse.entrySet()) {
            use.getKey().addProperty("quantity", i(use.getKey(), "quantity") - use.getValue());
        }
        if (coupon != null) coupon.getAsJsonArray("usedBy").add(me);
        int id = st.nextId("purchases");
        st.add("purchases", obj("id", id, "userId", me, "price", round(productsTotal - discount + shipping), "currencyId", currencyId,
                "status", 0, "orderedTime", mBooking.now(), "deliveredTime", 0, "paymentType", paymentType, "paid", false,
                "delivery", delivery, "comment", s(body, "comment"), "couponCode", code, "shipping", shipping, "discount", round(discount),
                "items", items));
        return obj("redirectUrl", paymentType == 0 ? r.base() + "api/payment/" + id : null);
    }

    private JsonObject ownPurchase(Req r, int id) {
        JsonObject p = st.byId("purchases", id);
        if (p == null || i(p, "userId") != me(r) || b(p, "hidden")) throw new Err("ERROR_PURCHASE_ID_IS_INCORRECT");
        return p;
    }

    private Object deletePurchase(Req r) {
        JsonObject p = ownPurchase(r, parseInt(r.query.get("purchaseId")));
        if (i(p, "status") < 2) throw new Err("ERROR_PURCHASE_ID_IS_INCORRECT");
        p.addProperty("hidden", true);
        return null;
    }

    private Object purchaseProducts(Req r) {
        JsonObject p = ownPurchase(r, r.argInt(0));
        String symbol = s(currency(i(p, "currencyId")), "symbolNative");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject item : objects(a(p, "items"))) {
            JsonObject product = product(i(item, "productId"));
            JsonObject view = productView(product, i(p, "userId"));
            String dimensionName = null;
            for (JsonObject dim : objects(a(product, "dimensions"))) if (i(dim, "id") == i(item, "dimensionId")) dimensionName = s(dim, "name");
            JsonArray picked = new JsonArray();
            for (JsonObject sub : objects(a(item, "subProducts"))) {
                JsonObject sp = subProduct(product, i(sub, "subProductId"))[0].deepCopy();
                for (String key : new String[]{"price", "purchasedPrice"}) sp.addProperty(key, d(sub, "price"));
                for (String key : new String[]{"currencySymbol", "purchasedCurrencySymbol"}) sp.addProperty(key, symbol);
                for (String key : new String[]{"amount", "purchasedAmount"}) sp.addProperty(key, i(sub, "amount") + i(sub, "numberOfFree"));
                picked.add(sp);
            }
            view.addProperty("isPurchase", true);
            view.addProperty("purchasedPrice", d(item, "unitPrice"));
            view.addProperty("purchasedCurrencySymbol", symbol);
            view.addProperty("purchasedTotalPrice", d(item, "total"));
            view.addProperty("purchasedDimensionName", dimensionName);
            view.addProperty("quantityInCart", i(item, "amount"));
            view.add("pickedSubProducts", picked);
            out.add(view);
        }
        return arr(out);
    }

    /** The payment provider's page for a card purchase: pay or cancel, ending on .../success or .../cancel. */
    private Object paymentPage(Req r) {
        JsonObject p = st.byId("purchases", r.argInt(0));
        if (p == null || i(p, "paymentType") != 0) throw new Err("ERROR_PURCHASE_ID_IS_INCORRECT");
        String base = r.base() + "api/payment/" + i(p, "id") + "/";
        return Raw.html("<html><body><h3>Pay " + d(p, "price") + " " + s(currency(i(p, "currencyId")), "code") + "</h3>"
                + "<a href=\"" + base + "pay\">Pay</a> <a href=\"" + base + "cancel\">Cancel</a></body></html>");
    }

    private Object paymentResult(Req r) {
        JsonObject p = st.byId("purchases", r.argInt(0));
        if (p == null || i(p, "paymentType") != 0) throw new Err("ERROR_PURCHASE_ID_IS_INCORRECT");
        String base = r.base() + "api/payment/" + i(p, "id") + "/";
        switch (r.arg(1).toLowerCase()) {
            case "pay":
                // Pay marks the purchase paid at once; no card details are asked for, as a payment
                // provider's page would ask.
                p.addProperty("paid", true);
                return Raw.redirect(base + "success");
            case "success":
                return Raw.html("<html><body>" + (b(p, "paid") ? "Payment received." : "Not paid.") + "</body></html>");
            case "cancel":
                return Raw.html("<html><body>Payment cancelled.</body></html>");
            default:
                throw new Err(404, "Not found");
        }
    }

    // ---- gallery

    private Object albums(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject album : objects(st.table("albums"))) {
            JsonObject view = copy(album, "id", "imageName", "name");
            view.addProperty("amountOfFiles", st.where("albumFiles", "albumId", i(album, "id")).size());
            out.add(view);
        }
        return arr(out);
    }

    private Object albumFiles(Req r) {
        if (st.byId("albums", r.argInt(0)) == null) throw new Err("ERROR_ALBUM_ID_IS_INCORRECT");
        Integer viewer = meOrNull(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject f : st.where("albumFiles", "albumId", r.argInt(0))) {
            List<JsonObject> likes = st.where("albumLikes", "fileId", i(f, "id"));
            boolean liked = false;
            for (JsonObject like : likes) liked |= viewer != null && i(like, "userId") == viewer;
            out.add(obj("id", i(f, "id"), "imageName", s(f, "imageName"), "isLiked", liked, "amountOfLikes", likes.size()));
        }
        return arr(out);
    }

    private JsonObject albumFile(int id) {
        JsonObject f = st.byId("albumFiles", id);
        if (f == null) throw new Err("ERROR_ALBUM_FILE_ID_IS_INCORRECT");
        return f;
    }

    private Object toggleAlbumLike(Req r) {
        int me = me(r);
        int fileId = i(albumFile(i(r.json(), "ablumFileId")), "id");
        int before = st.table("albumLikes").size();
        removeIf(st.table("albumLikes"), l -> i(l, "fileId") == fileId && i(l, "userId") == me);
        if (st.table("albumLikes").size() == before) st.add("albumLikes", obj("fileId", fileId, "userId", me));
        return null;
    }

    private Object share(Req r) {
        JsonObject f = albumFile(r.argInt(0));
        f.addProperty("shares", i(f, "shares") + 1);
        return null;
    }

    // ---- feedback

    private Object feedback(Req r) {
        int type = r.argInt(0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject f : st.where("feedback", "type", type)) {
            if (!b(f, "isActive")) continue;
            JsonObject view = f.deepCopy();
            for (JsonObject q : objects(a(view, "emojiQuestions"))) {
                for (JsonObject v : objects(a(q, "variants"))) {
                    v.addProperty("emojiUrl", r.base() + "api/uploads/images/" + s(v, "emoji"));
                    v.remove("emoji");
                }
            }
            out.add(view);
        }
        return arr(out);
    }

    private Object answers(Req r) {
        int me = me(r);
        JsonArray data = a(r.json(), "data");
        if (data.size() == 0) throw new Err("ERROR_ANSWERS_ARE_EMPTY");
        for (JsonObject answer : objects(data)) {
            st.add("answers", obj("userId", me, "questionId", i(answer, "questionId"), "value", s(answer, "value"),
                    "createdOn", System.currentTimeMillis()));
        }
        return null;
    }

    // ---- files

    private Object upload(Req r, String kind, String partName) {
        me(r);
        String type = r.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Err("ERROR_FILE_IS_MISSING");
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[][] part = multipartPart(r.body, boundary, partName);
        if (part == null) throw new Err("ERROR_FILE_IS_MISSING");
        String header = new String(part[0], StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(header);
        String displayName = m.find() ? m.group(1) : partName;
        java.util.regex.Matcher ext = java.util.regex.Pattern.compile("(\\.[A-Za-z0-9]{1,8})$").matcher(displayName);
        String fileName = st.randomToken() + (ext.find() ? ext.group(1).toLowerCase() : "");
        st.files.put(kind + "/" + fileName, part[1]);
        String thumbnail = null;
        if (kind.equals("videos")) {
            // No transcoder here: the video is kept as sent and its thumbnail is the placeholder frame.
            thumbnail = fileName.replaceAll("\\.[^.]*$", "") + "_thumb.jpg";
            st.files.put("images/" + thumbnail, st.files.get("images/clip_thumb.jpg"));
        }
        JsonArray out = new JsonArray();
        out.add(obj("fileName", fileName, "thumbnail", thumbnail, "displayName", displayName));
        return out;
    }

    /** {headers, content} of the named part of a multipart body, or null. */
    private static byte[][] multipartPart(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) return null;
            byte[] headers = Arrays.copyOfRange(body, headersStart, headersEnd);
            if (new String(headers, StandardCharsets.UTF_8).contains("name=\"" + name + "\"")) {
                return new byte[][]{headers, Arrays.copyOfRange(body, headersEnd + 4, next)};
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) if (data[k + j] != pattern[j]) continue outer;
            return k;
        }
        return -1;
    }

    private Object file(Req r) {
        String kind = r.arg(0).toLowerCase(), name = r.arg(1);
        byte[] bytes = st.files.get(kind + "/" + name);
        if (bytes == null) throw new Err(404, "Not found");
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("pdf") ? "application/pdf"
                : ext.equals("mp3") ? "audio/mpeg" : kind.equals("videos") && ext.equals("mp4") ? "video/mp4"
                : ext.matches("mp4|m4a|aac") ? "audio/mp4" : "application/octet-stream";
        return new Raw(200, type, bytes, null);
    }
}

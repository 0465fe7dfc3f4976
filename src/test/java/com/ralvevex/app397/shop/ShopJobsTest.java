/*
 * Walks the shop's user journeys end to end through ShopDriver and AppDriver, with results read
 * from the test server's database. It covers browsing and searching under each list template,
 * product details with wishes, sharing and asking in chat, and building and editing a cart. It
 * also covers checkout with delivery, coupons and cash or web payment, and the checkout errors.
 * Several tests edit server().db before opening the menu, because the app reads settings such as
 * opening hours, the template type and the offered delivery modes when it starts. The checkout
 * helper fills the cart with gift cards and ends on FinalizePurchaseFragment, the shared starting
 * point of the checkout tests.
 */
package com.ralvevex.app397.shop;

import static com.ralvevex.app397.AppDriver.idleUntil;
import static com.ralvevex.app397.AppDriver.lastToast;
import static com.ralvevex.app397.AppDriver.openMenu;
import static com.ralvevex.app397.AppDriver.openMenuAs;
import static com.ralvevex.app397.AppDriver.screen;
import static com.ralvevex.app397.AppDriver.tap;
import static com.ralvevex.app397.AppDriver.tapAndLeaveBeforeTheAnswer;
import static com.ralvevex.app397.AppDriver.texts;
import static com.ralvevex.app397.AppDriver.withText;
import static com.ralvevex.app397.shop.ShopDriver.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.shop.WebPaymentFragment;
import com.ralvevex.app397.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app397.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app397.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app397.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app397.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app397.fragment.shop.subproduct.ShoppingDialogFragment;
import com.ralvevex.app397.fragment.shop.subproduct.SubProductCategoryListFragment;
import com.ralvevex.app397.fragment.shop.subproduct.SubProductListFragment;
import com.ralvevex.app397.recycler.holder.shop.ProductFashionViewHolder;
import com.ralvevex.app397.recycler.holder.shop.ProductFlowersViewHolder;
import com.ralvevex.app397.recycler.holder.shop.ProductRestaurantViewHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The shop jobs from the drawer's shop row, against the backend stand-in. */
public class ShopJobsTest extends AppTest {

    /** Root categories → sub-categories → a leaf's products, narrowed by the search; each template's rows. */
    @Test
    public void browseCategoriesAndSearchProducts() throws Exception {
        MenuActivity menu = openMenu();
        ShopCategoriesFragment root = openShop(menu);
        // The root list shows the two root categories, each row holding a single text.
        assertEquals(asList(asList("Clothes"), asList("Pizza")), rows(root.getView().findViewById(R.id.recycler)));
        ProductListFragment shirts = browse(menu, "Clothes", "Shirts");
        RecyclerView rows = shirts.getView().findViewById(R.id.recycler);
        // the shirt with sizes starts from its cheapest size after discount (L: 42 less 20 %)
        assertEquals(asList(asList("Linen shirt", "From", "20.0%", "$42.00", "$33.60"), asList("Cotton shirt", "$25.00")),
                rows(rows));
        ((EditText) shirts.getView().findViewById(R.id.edit_search)).setText("cot");
        // The search filters as the text changes; this waits up to 300 ms until a single row is
        // left, since "cot" matches only the cotton shirt.
        idleUntil(300, () -> rows.getChildCount() == 1);
        assertEquals(asList(asList("Cotton shirt", "$25.00")), rows(rows));
        ((EditText) shirts.getView().findViewById(R.id.edit_search)).setText("Linen");
        // The row count is already 1 from the previous filter, so the wait also checks that the
        // remaining row is the linen one.
        idleUntil(300, () -> rows.getChildCount() == 1 && texts(rows.getChildAt(0)).contains("Linen shirt"));
        assertEquals(asList(asList("Linen shirt", "From", "20.0%", "$42.00", "$33.60")), rows(rows));

        // Both arrays are indexed by templateType 1 to 3, with index 0 unused: the view holder
        // class each template uses and the texts of the first Pizza row under it.
        Class<?>[] holders = {null, ProductFashionViewHolder.class, ProductRestaurantViewHolder.class, ProductFlowersViewHolder.class};
        String[][] shown = {null, {"Margherita", "$9.00"}, {"Margherita", "Tomato, mozzarella, basil.", "$9.00", "Add to order", "More info"},
                {"Margherita", "$9.00", "Add to cart"}};
        for (int template = 1; template <= 3; template++) {
            // The template is read when the app starts, so all activities are closed and the menu
            // reopened after each change to appBrand.templateType.
            AppDriver.closeAll();
            server().db.getAsJsonObject("appConfig").getAsJsonObject("appBrand").addProperty("templateType", template);
            MenuActivity again = openMenu();
            RecyclerView pizzas = browse(again, "Pizza").getView().findViewById(R.id.recycler);
            assertEquals(asList(shown[template]), rows(pizzas).get(0));
            assertEquals(holders[template], pizzas.getChildViewHolder(pizzas.getChildAt(0)).getClass());
        }
    }

    /** A product's details in the user's currency (euro); wish and un-wish; ask the shop; share. */
    @Test
    public void productDetailsWishChatAndShare() throws Exception {
        // This account sees prices in euro, so every amount below is in € rather than $.
        MenuActivity menu = openMenuAs("ben@example.com", "secret2");
        RecyclerView products = browse(menu, "Clothes", "Shirts").getView().findViewById(R.id.recycler);
        rows(products);
        tap(row(products, "Linen shirt").findViewById(R.id.product_photo));
        View details = await(menu, ProductDetailsFragment.class).getView();
        View wish = details.findViewById(R.id.wish_list_button);
        // The wish button becomes visible only once the details have loaded, so it serves as the
        // sign that the screen is ready.
        idleUntil(5000, () -> wish.getVisibility() == View.VISIBLE);
        assertEquals(asList("Linen shirt", "Barcode: 4006381333931", "A light shirt for summer.", "S", "€34.00", "Add to cart"),
                texts(details));
        // The photo pager holds one page for this product.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.view_pager)).getAdapter().getCount());
        Spinner sizes = details.findViewById(R.id.dimensions_spinner);
        // Spinner row 2 is size L, which shows its 20 % discount: €38.00 becomes €30.40, since 38
        // × 0.8 = 30.4.
        assertEquals(asList("L", "20.0%", "€38.00", "€30.40"), texts(sizes.getAdapter().getView(2, null, sizes)));

        // The first tap stores a wish for user 2 and product 1; after the short idle, a second tap
        // removes it again, and exactly one other wish must remain.
        tap(wish);
        assertTrue(idleUntil(3000, () -> wishes().contains(wishOf(2, 1))));
        idleUntil(100, () -> false);
        tap(wish);
        assertTrue(idleUntil(3000, () -> !wishes().contains(wishOf(2, 1))));
        assertEquals(1, wishes().size());

        tap(details.findViewById(R.id.share_button));
        // Sharing asks for permissions first; granting them lets it go on to a chooser.
        AppDriver.allowPermissions(menu);
        Intent[] chooser = new Intent[1];
        // A lambda cannot assign a local, so each started activity is kept in chooser[0]; the loop
        // polls until an ACTION_CHOOSER intent comes up.
        assertTrue(idleUntil(5000, () -> (chooser[0] = shadowOf(menu).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction())));
        // The chooser wraps the actual send intent, which shares an image along with the name,
        // price, description and product link.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Linen shirt €34.00\nA light shirt for summer.\n\nHave a look: https://demo-studio.example/product/1"));

        tap(details.findViewById(R.id.chat_button));
        await(menu, ChatRoomFragment.class);
        JsonArray messages = server().db.getAsJsonArray("messages");
        // Four messages in the store mean one new one was sent, so the fourth entry is the
        // question about the product, carrying its photo as an attachment.
        assertTrue(idleUntil(5000, () -> messages.size() == 4));
        JsonObject asked = messages.get(3).getAsJsonObject();
        assertEquals("Linen shirt €34.00\nA light shirt for summer.", asked.get("body").getAsString());
        assertEquals("photo.jpg", asked.getAsJsonArray("attachments").get(0).getAsJsonObject().get("fileName").getAsString());
    }

    /**
     * A shirt in size L from its details, a gift card from its row, a pizza with two free sauces and a paid one;
     * then the cart: quantity up and down, a sauce swiped away, kept across re-creation, emptied by swipes.
     */
    @Test
    public void addToCartAndManageTheCart() throws Exception {
        MenuActivity menu = openMenu();
        RecyclerView shirts = browse(menu, "Clothes", "Shirts").getView().findViewById(R.id.recycler);
        rows(shirts);
        tap(row(shirts, "Linen shirt").findViewById(R.id.product_photo));
        View details = await(menu, ProductDetailsFragment.class).getView();
        idleUntil(5000, () -> details.findViewById(R.id.wish_list_button).getVisibility() == View.VISIBLE);
        ((Spinner) details.findViewById(R.id.dimensions_spinner)).setSelection(2);
        tap(withText(details, "Add to cart"));
        // Three back presses leave the details, the shirt list and the Clothes sub-categories,
        // returning to the root categories.
        for (int i = 0; i < 3; i++) {
            back(menu);
        }
        RecyclerView categories = await(menu, ShopCategoriesFragment.class).getView().findViewById(R.id.recycler);
        rows(categories);
        tap(row(categories, "Pizza"));
        RecyclerView pizzas = await(menu, ProductListFragment.class).getView().findViewById(R.id.recycler);
        rows(pizzas);
        // The gift card is added straight from its row, while Margherita's add button opens its
        // details instead, because it has sub-products to choose.
        tap(row(pizzas, "Gift card").findViewById(R.id.add_to_cart));
        idleUntil(100, () -> false);
        tap(row(pizzas, "Margherita").findViewById(R.id.add_to_cart));
        View pizza = await(menu, ProductDetailsFragment.class).getView();
        idleUntil(5000, () -> pizza.findViewById(R.id.wish_list_button).getVisibility() == View.VISIBLE);
        tap(withText(pizza, "Add to cart"));
        View groups = await(menu, SubProductCategoryListFragment.class).getView();
        assertTrue(texts(groups).contains("This product has FREE subproducts in Sauces"));
        RecyclerView groupRows = groups.findViewById(R.id.sub_product_category_recycler);
        rows(groupRows);
        tap(row(groupRows, "Sauces"));
        SubProductListFragment sauces = await(menu, SubProductListFragment.class);
        RecyclerView sauceRows = sauces.getView().findViewById(R.id.sub_product_recycler);
        assertTrue(texts(sauces.getView()).contains("You can select 2 free products from this list"));
        rows(sauceRows);
        // The two garlic taps use up the category's two free sauces, so the chili sauce is paid at
        // $0.50, as the row texts then show.
        for (String sauce : new String[]{"Garlic sauce", "Garlic sauce", "Chili sauce"}) {
            tap(row(sauceRows, sauce).findViewById(R.id.increase_button));
            idleUntil(50, () -> false);
        }
        assertEquals(asList("Garlic sauce", "2 free", "$0.50", "2", "Chili sauce", "$0.50", "1", "Add to cart"), texts(sauces.getView()));
        tap(withText(sauces.getView(), "Add to cart"));
        idleUntil(300, () -> false);
        // The dialog is looked up by its TAG in the sauce list's child fragment manager; its
        // go-to-cart button lives in the dialog's own window.
        ShoppingDialogFragment dialog = (ShoppingDialogFragment) sauces.getChildFragmentManager().findFragmentByTag(ShoppingDialogFragment.TAG);
        tap(dialog.getDialog().getWindow().getDecorView().findViewById(R.id.go_to_cart_btn));

        MyCartFragment cart = await(menu, MyCartFragment.class);
        RecyclerView cartRows = cart.getView().findViewById(R.id.my_cart_recycler);
        // $63.10 = 33.60 for the shirt in L + 20.00 for the gift card + 9.00 for the pizza + 0.50
        // for the paid chili sauce.
        assertEquals("$63.10", total(cart));
        tap(row(cartRows, "Linen shirt").findViewById(R.id.increment_quantity));
        idleUntil(100, () -> false);
        // At quantity 2 the row still shows unit prices, $42.00 before and $33.60 after the
        // discount; only the total grows by 33.60 to $96.70.
        assertEquals(asList("Linen shirt", "L", "-", "2", "+", "$42.00", "$33.60"), texts(row(cartRows, "Linen shirt")));
        assertEquals("$96.70", total(cart));
        tap(row(cartRows, "Linen shirt").findViewById(R.id.decrement_quantity));
        idleUntil(100, () -> false);
        // Sub-products sit in a list nested inside their product's row; a left swipe on the chili
        // row reveals its remove button.
        View chili = row(row(cartRows, "Margherita").findViewById(R.id.sub_products_recycler), "Chili sauce");
        swipeLeft(chili.findViewById(R.id.swipe_layout));
        idleUntil(500, () -> false);
        tap(chili.findViewById(R.id.remove_from_cart_button));
        idleUntil(100, () -> false);
        assertEquals(asList("Margherita", "-", "1", "+", "$9.00", "Garlic sauce", "2 free", "$0.50", "2"), texts(row(cartRows, "Margherita")));
        // Quantity back to 1 and the chili removed: 96.70 − 33.60 − 0.50 = $62.60.
        assertEquals("$62.60", total(cart));

        // Re-creating the activity must keep the cart, so the new MenuActivity shows
        // MyCartFragment again with the same total.
        MenuActivity again = AppDriver.recreate(menu, () -> { });
        idleUntil(500, () -> false);
        MyCartFragment kept = await(again, MyCartFragment.class);
        RecyclerView keptRows = kept.getView().findViewById(R.id.my_cart_recycler);
        assertEquals("$62.60", total(kept));
        String[] names = {"Gift card", "Margherita", "Linen shirt"};
        // Each removal must drop both the manager's cart and the adapter to 2, 1 and then 0
        // entries.
        for (int i = 0; i < names.length; i++) {
            View product = row(keptRows, names[i]);
            swipeLeft(product.findViewById(R.id.swipe_layout));
            idleUntil(500, () -> false);
            tap(product.findViewById(R.id.remove_from_cart_button));
            idleUntil(300, () -> false);
            assertEquals(2 - i, again.getMyCartManager().cart().size());
            assertEquals(2 - i, keptRows.getAdapter().getItemCount());
        }
        // Removing the last entry takes the cart screen off the activity.
        assertFalse(kept.isAdded());
    }

    /** Delivery by courier to the account's address, a coupon, a comment, cash, within opening hours → stored; leaving the app while it is sent. */
    @Test
    public void checkOutWithDeliveryCouponAndComment() throws Exception {
        JsonObject config = server().db.getAsJsonObject("appConfig");
        // Opening hours are applied only when isShopAvailableAllTime is false; each day becomes a
        // working day with no lunch break and workTime 0 to 86399999, which this test expects to
        // include the moment of ordering.
        config.getAsJsonObject("settings").addProperty("isShopAvailableAllTime", false);
        for (JsonElement day : config.getAsJsonArray("dailySchedules")) {
            day.getAsJsonObject().addProperty("isDayOff", false);
            day.getAsJsonObject().addProperty("isLunchTimeOff", true);
            day.getAsJsonObject().getAsJsonObject("workTime").addProperty("start", 0);
            day.getAsJsonObject().getAsJsonObject("workTime").addProperty("end", 86399999);
        }
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        View checkout = checkout(menu, 2);
        Spinner delivery = checkout.findViewById(R.id.delivery_providers);
        // Spinner item 1 is the courier at $5.00; the address fields stay hidden until a delivery
        // mode is picked.
        assertEquals(asList("$5.00, Courier"), texts(delivery.getAdapter().getView(1, null, delivery)));
        assertEquals(View.GONE, checkout.findViewById(R.id.address_container).getVisibility());
        delivery.setSelection(1);
        idleUntil(300, () -> false);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.address_container).getVisibility());
        ((EditText) checkout.findViewById(R.id.coupon_edit)).setText("SAVE10");
        tap(checkout.findViewById(R.id.coupon_apply));
        idleUntil(3000, () -> checkout.findViewById(R.id.subtotal_old_price).getVisibility() == View.VISIBLE);
        // Two gift cards at $20.00 make $40.00, and $5.00 shipping gives $45.00; the coupon takes
        // $4.00 off, so the order costs $41.00. The address comes filled in from the account.
        assertEquals(asList("Gift card", "$20.00", "2", "$40.00", "Total", "$40.00", "Shipping", "$5.00", "Subtotal", "$45.00", "$41.00",
                "SAVE10", "$5.00, Courier", "Springfield", "1 Main St", "12345", "United States", "Credit card", "Cash", "Confirm"),
                texts(checkout));
        ((EditText) checkout.findViewById(R.id.purchase_comment)).setText("Ring twice");
        tap(checkout.findViewById(R.id.radio_cash));
        // the user leaves the app before the order is answered: it completes once they are back
        tapAndLeaveBeforeTheAnswer(menu, checkout.findViewById(R.id.confirm_purchase_button), 3000);
        // Just after leaving, the checkout screen is still on top; the purchase finishes and shows
        // the news feed once the user is back.
        assertTrue(screen(menu) instanceof FinalizePurchaseFragment);
        await(menu, NewsFeedFragment.class);
        assertEquals("Your purchase is completed", lastToast());
        assertTrue(menu.getMyCartManager().isEmpty());
        // Index 1, because the purchases array already holds one entry, as the mistakes test shows
        // by expecting size 1.
        JsonObject purchase = purchases().get(1).getAsJsonObject();
        assertEquals(41.0, purchase.get("price").getAsDouble(), 0.001);
        // Cash is stored as paymentType 1, and the card payment below as 0.
        assertEquals(1, purchase.get("paymentType").getAsInt());
        // Courier delivery is stored as type 0 with the address and provider id 1; without pick-up
        // or delivery, only type 1 is stored.
        assertEquals("{\"type\":0,\"address\":{\"country\":\"US\",\"city\":\"Springfield\",\"address\":\"1 Main St\",\"zip\":\"12345\"},"
                + "\"shipmentProviderId\":1}", purchase.get("delivery").toString());
        assertEquals("Ring twice", purchase.get("comment").getAsString());
        assertEquals("SAVE10", purchase.get("couponCode").getAsString());
        assertEquals(2, purchase.getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsInt());
    }

    /** A card payment opens the stand-in's payment page; paying leads to the success URL, Done completes it. */
    @Test
    public void payOnTheWeb() throws Exception {
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        View checkout = checkout(menu, 1);
        tap(checkout.findViewById(R.id.radio_credit_card));
        tap(checkout.findViewById(R.id.confirm_purchase_button));
        // Choosing a card stores the purchase at once as unpaid with paymentType 0, then opens the
        // payment page.
        WebPaymentFragment payment = await(menu, WebPaymentFragment.class);
        JsonObject purchase = purchases().get(1).getAsJsonObject();
        assertEquals(0, purchase.get("paymentType").getAsInt());
        assertFalse(purchase.get("paid").getAsBoolean());
        // the browser's part: load the page, tap its Pay link, follow the redirect
        WebView web = payment.getView().findViewById(R.id.web_view);
        String page = fetch(shadowOf(web).getLastLoadedUrl(), null);
        String[] location = new String[1];
        // The greedy leading .* makes the capture the last href ending in /pay; fetching it
        // without following redirects hands back the redirect target, which must be the success
        // URL.
        fetch(page.replaceAll("(?s).*href=\"([^\"]*/pay)\".*", "$1"), location);
        assertTrue(location[0], location[0].endsWith("/success"));
        Menu options = ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu();
        // Done stays hidden until the WebViewClient sees the success URL, which is handed to it
        // here as a WebView would.
        assertFalse(options.findItem(R.id.menu_item_done).isVisible());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location[0]);
        assertTrue(options.findItem(R.id.menu_item_done).isVisible());
        options.performIdentifierAction(R.id.menu_item_done, 0);
        await(menu, NewsFeedFragment.class);
        assertEquals("Your purchase is completed", lastToast());
        assertTrue(menu.getMyCartManager().isEmpty());
        // purchase is the object read before paying, so this relies on the server updating that
        // entry in place.
        assertTrue(purchase.get("paid").getAsBoolean());
    }

    /**
     * Harmless mistakes at checkout: an empty or an expired coupon, an emptied address field for delivery, and ordering
     * while the shop is closed; each shows its message and nothing is stored.
     */
    @Test
    public void checkoutMistakesShowTheirErrorAndSendNothing() throws Exception {
        JsonObject config = server().db.getAsJsonObject("appConfig");
        config.getAsJsonObject("settings").addProperty("isShopAvailableAllTime", false);
        for (JsonElement day : config.getAsJsonArray("dailySchedules")) {
            // With every day off and the shop not always open, any order is refused as outside
            // opening hours.
            day.getAsJsonObject().addProperty("isDayOff", true);
        }
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        View checkout = checkout(menu, 1);
        tap(checkout.findViewById(R.id.coupon_apply));
        // An empty coupon is refused at once, with no wait, while the expired one needs the
        // server's answer, hence the idle.
        assertEquals("The coupon code is invalid", lastToast());
        ((EditText) checkout.findViewById(R.id.coupon_edit)).setText("OLD5");
        tap(checkout.findViewById(R.id.coupon_apply));
        assertTrue(idleUntil(3000, () -> "The coupon is expired".equals(lastToast())));
        // After the failed coupons, the subtotal still shows the single gift card's $20.00.
        assertEquals(asList("$20.00"), texts(checkout.findViewById(R.id.subtotal_price)));
        ((EditText) checkout.findViewById(R.id.coupon_edit)).setText("");

        ((Spinner) checkout.findViewById(R.id.delivery_providers)).setSelection(2);
        idleUntil(300, () -> false);
        ((EditText) checkout.findViewById(R.id.address)).setText("");
        tap(checkout.findViewById(R.id.confirm_purchase_button));
        idleUntil(1500, () -> false);
        // The error shows on the address field's layout, and purchases still holds only its one
        // earlier entry.
        assertEquals("Please enter an address", ((TextInputLayout) checkout.findViewById(R.id.address_layout)).getError());
        assertEquals(1, purchases().size());

        ((EditText) checkout.findViewById(R.id.address)).setText("5 Elm St");
        tap(checkout.findViewById(R.id.confirm_purchase_button));
        idleUntil(1500, () -> false);
        // With an address given, the order reaches the opening-hours check, is refused, and the
        // checkout screen stays on top.
        assertEquals("The shop is closed at this time", lastToast());
        assertEquals(1, purchases().size());
        assertTrue(screen(menu) instanceof FinalizePurchaseFragment);
    }

    /** With neither pick-up nor delivery offered, the hidden address fields are not checked and the order goes through. */
    @Test
    public void checkoutWithoutPickUpOrDeliveryNeedsNoAddress() throws Exception {
        JsonObject settings = server().db.getAsJsonObject("appConfig").getAsJsonObject("settings");
        settings.addProperty("isPickFromStoreAvailable", false);
        settings.addProperty("isDeliveryPaymentAvailable", false);
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        View checkout = checkout(menu, 1);
        // With neither mode offered, the address fields stay hidden and the emptied address is not
        // checked; the stored delivery is just type 1.
        assertEquals(View.GONE, checkout.findViewById(R.id.address_container).getVisibility());
        ((EditText) checkout.findViewById(R.id.address)).setText("");
        tap(checkout.findViewById(R.id.radio_cash));
        tap(checkout.findViewById(R.id.confirm_purchase_button));
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof NewsFeedFragment));
        assertEquals("{\"type\":1}", purchases().get(1).getAsJsonObject().get("delivery").toString());
    }

    /** Puts gift cards into the cart from the Pizza list, opens the cart from the toolbar icon and taps Checkout. */
    private View checkout(MenuActivity menu, int giftCards) throws Exception {
        RecyclerView pizzas = browse(menu, "Pizza").getView().findViewById(R.id.recycler);
        rows(pizzas);
        // Each gift card tap adds one unit; the 100 ms idle lets each add finish before the next.
        for (int i = 0; i < giftCards; i++) {
            tap(row(pizzas, "Gift card").findViewById(R.id.add_to_cart));
            idleUntil(100, () -> false);
        }
        // Waits up to 1000 ms for the toolbar cart icon, which may not exist yet right after the
        // adds.
        idleUntil(1000, () -> menu.findViewById(R.id.cart_icon) != null);
        tap(menu.findViewById(R.id.cart_icon));
        MyCartFragment cart = await(menu, MyCartFragment.class);
        tap(cart.getView().findViewById(R.id.checkout));
        return await(menu, FinalizePurchaseFragment.class).getView();
    }

    private static String total(MyCartFragment cart) {
        // The first text inside the total price view, such as "$63.10".
        return texts(cart.getView().findViewById(R.id.total_price)).get(0);
    }

    private JsonArray purchases() {
        // The live array in the server's database, so reads made after an action show its result.
        return server().db.getAsJsonArray("purchases");
    }

    private JsonArray wishes() {
        return server().db.getAsJsonArray("wishes");
    }

    /**
     * JsonArray.contains compares by equals, so a freshly built object with the same members
     * matches a stored wish.
     */
    private static JsonObject wishOf(int userId, int productId) {
        JsonObject wish = new JsonObject();
        wish.addProperty("userId", userId);
        wish.addProperty("productId", productId);
        return wish;
    }

    /** The stand-in's page at the URL; a redirect is not followed but its target handed back in location. */
    private static String fetch(String url, String[] location) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a redirect's Location header can be read; reading that
        // header sends the request.
        connection.setInstanceFollowRedirects(false);
        if (location != null) {
            location[0] = connection.getHeaderField("Location");
        }
        try (InputStream in = connection.getInputStream()) {
            // The body is read whole and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Checks the purchase feedback questionnaire, which opens as a dialog over the checkout screen
 * once an order is stored. purchase() switches the feature on in the server config and buys an
 * item with cash, optionally leaving the app while the order request is pending. questionnaire()
 * waits for the dialog and returns its root view. One test answers all questions, including a
 * failed first send, and reads the stored answers back; the other cancels the dialog and checks
 * that nothing was stored while the order still completes.
 */
package com.ralvevex.app397.feedback;

import static com.ralvevex.app397.AppDriver.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.questions.QuestionsDialogFragment;
import com.ralvevex.app397.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app397.fragment.shop.mycart.MyCartFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The seed's "after" questionnaire of a purchase (type 1), shown once the stand-in has stored the order. */
public class FeedbackQuestionnaireTest extends AppTest {

    /** Text (IME "done"), radio and emoji answers are sent together; the user is thanked and the purchase completes. */
    @Test
    public void answersAfterAPurchaseAreStoredAndThanked() throws Exception {
        MenuActivity menu = purchase(false);
        View dialog = questionnaire(menu);
        assertTrue(texts(dialog).contains("Anything to add?"));
        EditText text = dialog.findViewById(R.id.simple_answer_et);
        // The text answer is padded with spaces, and the stored value below has none, so the app
        // trims it. The IME done action submits it and moves on to the next question.
        text.setText("  Quick delivery ");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(500, () -> withText(dialog, "Did it arrive on time?") != null);
        tap(withText(dialog, "No"));
        RecyclerView emojis = dialog.findViewById(R.id.emoji_recycler_view);
        // The emoji question is ready only once both emoji views are laid out, because the taps
        // below take the second child.
        assertTrue(idleUntil(3000, () -> withText(dialog, "How do you like it?") != null && emojis.getChildCount() == 2));
        // the first send fails (the server cannot store answers): the last question is asked again
        JsonArray none = answers();
        // Replacing the answers array with an object leaves the server unable to store answers.
        // The original array is kept in none and put back before the retry.
        server().db.add("answers", new JsonObject());
        tap(emojis.getChildAt(1));
        // The question and both emojis showing again means the dialog stayed on the last question
        // after the failed send.
        assertTrue(idleUntil(5000, () -> withText(dialog, "How do you like it?") != null && emojis.getChildCount() == 2));
        // JsonObject.add replaces the member, so the original array is back in place for the
        // retry.
        server().db.add("answers", none);
        tap(emojis.getChildAt(1));

        assertTrue(idleUntil(5000, () -> menu.getString(R.string.SEND_FEEDBACK_SUCCESS).equals(lastToast())));
        List<String> stored = new ArrayList<>();
        for (JsonElement answer : answers()) {
            stored.add(answer.getAsJsonObject().get("userId") + ":" + answer.getAsJsonObject().get("questionId") + "="
                    + answer.getAsJsonObject().get("value").getAsString());
        }
        // Each entry reads userId:questionId=value. The text is stored trimmed, and the three
        // answers come back in question order.
        assertEquals(Arrays.asList("1:4=Quick delivery", "1:5=104", "1:6=3"), stored);
        // Only after the thanks does the app return to the news feed with the purchase-completed
        // toast.
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof NewsFeedFragment
                && menu.getString(R.string.PURCHASE_COMPLETED).equals(lastToast())));
    }

    /**
     * Left before the order is answered, the app shows the questionnaire on return, and keeps it when left again;
     * closing it without answering sends nothing, and the purchase still completes.
     */
    @Test
    public void closingTheQuestionnaireSendsNothing() throws Exception {
        MenuActivity menu = purchase(true);
        questionnaire(menu);
        leaveAndReturn(menu, () -> null);
        ((DialogFragment) questions(menu)).getDialog().cancel();
        assertTrue(idleUntil(5000, () -> menu.getString(R.string.PURCHASE_COMPLETED).equals(lastToast())));
        assertEquals(0, answers().size());
        // The count is still two, the same as when the dialog appeared, so leaving, returning and
        // cancelling added no second order.
        assertEquals(2, server().db.getAsJsonArray("purchases").size());
    }

    private JsonArray answers() {
        return server().db.getAsJsonArray("answers");
    }

    /**
     * Anna orders a gift card from the shop, paying cash at pick-up, with purchase feedback switched on; she may leave
     * the app before the order is answered.
     */
    private MenuActivity purchase(boolean leaveBeforeTheAnswer) throws Exception {
        // Purchase feedback is switched on in the server's app settings before the menu is opened.
        server().db.getAsJsonObject("appConfig").getAsJsonObject("settings").addProperty("hasPurchaseFeedback", true);
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        View shop = openDrawerItem(menu, "Shop").getView();
        assertTrue(idleUntil(5000, () -> withText(shop, "Pizza") != null));
        tap(withText(shop, "Pizza"));
        // The product list replaces the category screen, so the wait requires a different view
        // that shows the item.
        assertTrue(idleUntil(5000, () -> screen(menu).getView() != shop && withText(screen(menu).getView(), "Gift card") != null));
        View row = withText(screen(menu).getView(), "Gift card");
        // Climbs from the matched text up to the list row, so the add-to-cart button tapped is
        // that row's own.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.add_to_cart));
        // The cart icon is polled for before it is tapped.
        assertTrue(idleUntil(2000, () -> menu.findViewById(R.id.cart_icon) != null));
        tap(menu.findViewById(R.id.cart_icon));
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof MyCartFragment && screen(menu).isResumed()));
        tap(screen(menu).getView().findViewById(R.id.checkout));
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof FinalizePurchaseFragment && screen(menu).isResumed()));
        View checkout = screen(menu).getView();
        // A condition that never holds turns this into a fixed 500 ms idle before payment is
        // chosen.
        idleUntil(500, () -> false);
        tap(checkout.findViewById(R.id.radio_cash));
        if (leaveBeforeTheAnswer) {
            tapAndLeaveBeforeTheAnswer(menu, checkout.findViewById(R.id.confirm_purchase_button), 3000);
        } else {
            tap(checkout.findViewById(R.id.confirm_purchase_button));
        }
        return menu;
    }

    /** The questionnaire that opens once the order is stored. */
    private View questionnaire(MenuActivity menu) throws Exception {
        // The dialog fragment is found first, then its Dialog, which is non-null only once the
        // fragment has created it.
        assertTrue(idleUntil(5000, () -> questions(menu) != null && ((DialogFragment) questions(menu)).getDialog() != null));
        assertEquals(2, server().db.getAsJsonArray("purchases").size());
        // The decor view is returned because the questions live in the dialog's window, not in the
        // checkout view.
        return ((DialogFragment) questions(menu)).getDialog().getWindow().getDecorView();
    }

    /**
     * The questionnaire is a child of the checkout fragment under QuestionsDialogFragment.TAG; on
     * any other screen there is none, so null is returned.
     */
    private static Fragment questions(MenuActivity menu) {
        Fragment checkout = screen(menu);
        return checkout instanceof FinalizePurchaseFragment
                ? checkout.getChildFragmentManager().findFragmentByTag(QuestionsDialogFragment.TAG) : null;
    }
}

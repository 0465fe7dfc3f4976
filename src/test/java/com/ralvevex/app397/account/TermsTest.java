/*
 * Opens "My account" as a guest to reach the sign-in page and reads the clickable spans in the
 * terms text. It then clicks two of them. The first opens the terms dialog showing the privacy
 * policy text. The other opens the PDF screen, which downloads the business terms into the app's
 * external files directory. The download is compared byte for byte with the stub server's copy.
 */
package com.ralvevex.app397.account;

import static com.ralvevex.app397.account.AccountDriver.accountPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.PdfViewFragment;
import com.ralvevex.app397.fragment.TermsAndConditionsFragment;
import com.ralvevex.app397.fragment.account.signin.SignInFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The privacy policy, terms of use and the business's terms (a PDF from the uploads host) linked from the sign-up page. */
public class TermsTest extends AppTest {

    @Test
    public void signUpLinksOpenThePrivacyPolicyAndTheBusinessTermsPdf() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.openDrawerItem(menu, "My account");
        // A guest has no account, so the account page is the sign-in fragment.
        AppDriver.idleUntil(10000, () -> accountPage(menu) instanceof SignInFragment);
        TextView links = accountPage(menu).getView().findViewById(R.id.show_terms_button);
        Spanned text = (Spanned) links.getText();
        // The test relies on index 0 covering "privacy policy," and index 2 covering "business
        // terms of use", and checks both ranges before clicking them.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("privacy policy,", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("business terms of use", text.subSequence(text.getSpanStart(spans[2]), text.getSpanEnd(spans[2])).toString());

        // The span is clicked directly, and pending transactions are run so the dialog can be
        // found by its tag at once.
        spans[0].onClick(links);
        menu.getSupportFragmentManager().executePendingTransactions();
        DialogFragment policy = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(TermsAndConditionsFragment.TAG);
        // The dialog's content lives in its own window, so its views are looked up from that
        // window's decor view, not from the activity.
        View policyView = policy.getDialog().getWindow().getDecorView();
        assertEquals(menu.getString(R.string.PRIVACY_POLICY_TEXT), ((TextView) policyView.findViewById(R.id.terms_text)).getText().toString());
        policy.dismiss();

        spans[2].onClick(links);
        // The progress bar turning GONE marks the end of the download, so the file can be read
        // after this.
        AppDriver.idleUntil(10000, () -> AppDriver.screen(menu) instanceof PdfViewFragment
                && AppDriver.screen(menu).getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        File pdf = new File(menu.getExternalFilesDir(null), PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF);
        assertTrue(pdf.isFile());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/uploads/files/terms.pdf").toPath()), Files.readAllBytes(pdf.toPath()));
    }
}

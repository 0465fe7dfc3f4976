/*
 * Fills a TextView with a consent sentence whose phrases are clickable links. The privacy-policy
 * and terms-of-use phrases open a terms dialog fragment, with a flag choosing which text it shows.
 * When a business terms file name is given, the longer sentence is used, and a third phrase opens
 * that file in a PDF view through the navigation controller.
 */
package com.ralvevex.app397.util;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.NavigationController;
import com.ralvevex.app397.fragment.TermsAndConditionsFragment;

public class PrivacyPolicyHelper {

    public static void setPrivacySpannable(TextView textView, final FragmentManager fragmentManager,
                                           int linkColor, int colorBusinessTerms, final String termsOfUseFileName,
                                           final NavigationController navigationController) {
        // These offsets are character positions in the literal sentences below and must change
        // with any change of wording; each span's end is exclusive.
        final int privacyTextStart = 15, privacyTextEnd = 30;
        int termsOfUseTextStart = 31, termsOfUseTextEnd = 43, businessTermsTextStart = 48, businessTermsTextEnd = 69;

        String text;
        boolean isTermsOfUseExist = !Utils.isEmpty(termsOfUseFileName);
        if (isTermsOfUseExist) {
            text = "I agree to the privacy policy, terms of use and business terms of use";
        } else {
            text = "I agree to the privacy policy and terms of use";
            // In the shorter sentence "terms of use" starts at 34 instead of 31, because " and "
            // comes before it rather than ", ".
            termsOfUseTextStart = 34;
            termsOfUseTextEnd = 46;
        }

        LinkSpannableBuilder linkSpannableBuilder = new LinkSpannableBuilder(text, linkColor);
        linkSpannableBuilder.addLink(privacyTextStart, privacyTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, true);
            }
        });
        linkSpannableBuilder.addLink(termsOfUseTextStart, termsOfUseTextEnd, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(fragmentManager, false);
            }
        });

        if (isTermsOfUseExist) {
            // Offsets 48 to 69 cover the phrase "business terms of use", which is drawn in its own
            // colour.
            linkSpannableBuilder.addLink(businessTermsTextStart, businessTermsTextEnd,
                    colorBusinessTerms, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String pdfTitle = widget.getResources().getString(R.string.OUR_TERMS_OF_USE);
                    showBusinessTermsOfUse(termsOfUseFileName, pdfTitle, navigationController);
                }
            });
        }
        textView.setText(linkSpannableBuilder.build());
        // Without LinkMovementMethod the TextView does not deliver clicks to the ClickableSpans.
        // The transparent highlight stops a coloured background from appearing on the pressed
        // link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void showBusinessTermsOfUse(String fileName, String pdfTitle, NavigationController navigationController) {
        navigationController.goPdfView(fileName, pdfTitle);
    }

    private static void showTermsAndConditions(FragmentManager fragmentManager, boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(isPrivacyPolicy);
        fragment.show(fragmentManager, TermsAndConditionsFragment.TAG);
    }
}

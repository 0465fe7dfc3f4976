/*
 * Shows a titleless alert dialog with a single cancel button and a text body. A boolean argument
 * chooses between the privacy policy text and the terms and conditions text. The layout is
 * inflated and bound with ButterKnife inside onCreateDialog, before the builder creates the
 * dialog. The cancel button is recolored in onStart, once the dialog has been shown.
 */
package com.ralvevex.app397.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.Logger;

public class TermsAndConditionsFragment extends DialogFragment {
    
    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    private static final String IS_POLICY_EXTRA = "IS_POLICY_EXTRA";
    
    @BindView(R.id.terms_text)
    TextView mTermsText;

    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The view is inflated with no parent because the dialog supplies its own container.
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        // Binding fills mTermsText, so it must happen before the text is set below.
        ButterKnife.bind(this, fragmentView);

        // True selects the privacy policy text; false, or a missing flag, selects the terms text.
        if (getArguments().getBoolean(IS_POLICY_EXTRA)) {
            mTermsText.setText(R.string.PRIVACY_POLICY_TEXT);
        } else {
            mTermsText.setText(R.string.TERMS_AND_CONDITIONS_TEXT);
        }

        builder.setView(fragmentView);

        AlertDialog alertDialog = builder.create();
        // The title feature is requested after create but before the dialog is shown, so the
        // window is built without a title bar.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return alertDialog;
    }

    @Override
    public void onStart() {
        // The superclass shows the dialog here, and the dialog's buttons can only be looked up
        // after that, so the negative button is grayed out after this call.
        super.onStart();
        Logger.v(TAG, "onStart");
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }
}

/*
 * A list row that shows a phone number and forwards taps through PhoneNumberAdapter's listener.
 * The adapter supplies the listener when it creates the holder and calls bind per position.
 */
package com.ralvevex.app397.recycler.holder.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.about.PhoneNumber;
import com.ralvevex.app397.recycler.adapter.about.PhoneNumberAdapter;

public class PhoneNumberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.phone_text)
    TextView mPhoneText;

    private PhoneNumber mPhoneNumber;
    private final PhoneNumberAdapter.OnPhoneClickedListener mOnPhoneClickedListener;

    public PhoneNumberViewHolder(View itemView, PhoneNumberAdapter.OnPhoneClickedListener onPhoneClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnPhoneClickedListener = onPhoneClickedListener;
    }

    /**
     * The whole model is kept, although only its number is displayed and reported.
     */
    public void bind(PhoneNumber phone) {
        mPhoneNumber = phone;
        mPhoneText.setText(phone.phoneNumber());
    }

    /**
     * Only the number string reaches the listener, not the PhoneNumber model. This requires bind
     * to have run first, because mPhoneNumber starts as null.
     */
    @OnClick(R.id.phone)
    void onPhoneClicked() {
        mOnPhoneClickedListener.onPhoneClicked(mPhoneNumber.phoneNumber());
    }
}

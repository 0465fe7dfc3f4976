/*
 * Binds a list of PhoneNumber models to RecyclerView rows inflated from item_phone_number. Each
 * PhoneNumberViewHolder receives the click listener once, at creation, and the model at its
 * position on each bind. The listener reports a String rather than the model.
 */
package com.ralvevex.app397.recycler.adapter.about;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.about.PhoneNumber;
import com.ralvevex.app397.recycler.holder.about.PhoneNumberViewHolder;

import java.util.List;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberViewHolder> {

    /**
     * Callback shared by every holder; its argument is a String, not the PhoneNumber model itself.
     */
    public interface OnPhoneClickedListener {
        void onPhoneClicked(String data);
    }

    /**
     * Stored as given, so getItemCount and binding always read this same list instance.
     */
    private final List<PhoneNumber> mPhoneNumbers;
    private final OnPhoneClickedListener mOnPhoneClickedListener;

    public PhoneNumberAdapter(@NonNull List<PhoneNumber> phones,
            @NonNull OnPhoneClickedListener onPhoneClickedListener) {
        mPhoneNumbers = phones;
        mOnPhoneClickedListener = onPhoneClickedListener;
    }

    @Override
    public PhoneNumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.item_phone_number, parent, false);
        return new PhoneNumberViewHolder(itemView, mOnPhoneClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneNumberViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }
}

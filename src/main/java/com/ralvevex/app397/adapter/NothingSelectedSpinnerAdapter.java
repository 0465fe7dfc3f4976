package com.ralvevex.app397.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row at position 0, inflated from the given
 * layout; position n shows the wrapped adapter's row n - 1. The placeholder row has an empty
 * drop-down view, so it cannot be picked from the list.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private static final int EXTRA = 1;

    private final SpinnerAdapter mAdapter;
    private final int mNothingSelectedLayout;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, @LayoutRes int nothingSelectedLayout, Context context) {
        mAdapter = adapter;
        mNothingSelectedLayout = nothingSelectedLayout;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position < EXTRA ? null : mAdapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        return position < EXTRA ? -1 : mAdapter.getItemId(position - EXTRA);
    }

    /**
     * Recycled views are not passed on, since the two kinds of row differ.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < EXTRA) {
            return mInflater.inflate(mNothingSelectedLayout, parent, false);
        }
        return mAdapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position < EXTRA) {
            return new View(mContext);
        }
        return mAdapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= EXTRA;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}

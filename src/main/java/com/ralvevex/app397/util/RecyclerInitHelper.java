/*
 * Configures a RecyclerView through chained calls; each call is applied to the view at once and
 * returns the helper, so the whole setup reads as one expression.
 */
package com.ralvevex.app397.util;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.recycler.decoration.FourSquareBorderItemDecoration;

public class RecyclerInitHelper {

    private final RecyclerView mRecycler;

    public RecyclerInitHelper(RecyclerView recycler) {
        mRecycler = recycler;
    }

    /**
     * Each call adds another decoration, so calling this or addFourSquareBorderDivider twice draws
     * the divider twice. The divider is vertical, matching setLinearLayout.
     */
    public RecyclerInitHelper addSimpleDivider() {
        mRecycler.addItemDecoration(new DividerItemDecoration(mRecycler.getContext(), LinearLayoutManager.VERTICAL));
        return this;
    }

    public RecyclerInitHelper addFourSquareBorderDivider() {
        mRecycler.addItemDecoration(new FourSquareBorderItemDecoration(mRecycler.getContext()));
        return this;
    }

    /**
     * Declares that adapter content changes do not alter the RecyclerView's own size, so it can
     * skip re-measuring itself.
     */
    public RecyclerInitHelper setHasFixedSize() {
        mRecycler.setHasFixedSize(true);
        return this;
    }

    public RecyclerInitHelper setLinearLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecycler.getContext());
        mRecycler.setLayoutManager(layoutManager);
        return this;
    }

    public RecyclerInitHelper setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        return this;
    }
}

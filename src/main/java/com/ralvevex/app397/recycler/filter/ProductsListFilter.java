/*
 * Filters a product list by a case-insensitive substring match on each product's name, then hands
 * the matches to a FilteredProductsListAdapter. Android's Filter runs performFiltering off the
 * main thread and then publishResults on it. One result list instance is created in the
 * constructor, and it is cleared and refilled on every run. That same instance is what
 * publishResults passes to the adapter.
 */
package com.ralvevex.app397.recycler.filter;

import android.widget.Filter;

import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductsListFilter extends Filter {

    private final FilteredProductsListAdapter mAdapter;
    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;

    /**
     * The source list is stored as given, not copied, so each run sees whatever the list holds at
     * that moment.
     */
    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterText) {
        // Clearing first means matches from an earlier filter text do not carry over.
        mFilteredProductsList.clear();
        FilterResults results = new FilterResults();
        // The search always covers the full source list, so typing a shorter text widens the
        // results again. For example, " Red Shoe " becomes "red shoe", which matches the text
        // "Shoe".
        for (ShopProductModel one: mProductsList) {
            String filteredName = one.name().toLowerCase().trim();
            // The name is lowercased and trimmed; the filter text is compared lowercased.
            // Empty text matches every product.
            if (filteredName.contains(filterText.toString().toLowerCase()))
                mFilteredProductsList.add(one);
        }

        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter receives the field itself rather than results.values; at this point both
        // refer to the same list.
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}

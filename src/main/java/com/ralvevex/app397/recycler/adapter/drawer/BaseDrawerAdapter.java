/*
 * Base for the drawer-menu adapters: it holds the DrawerItem rows and lets callers set the counter
 * on the first row of a given type.
 */
package com.ralvevex.app397.recycler.adapter.drawer;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.model.DrawerItem;

import java.util.List;

public abstract class BaseDrawerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    
    private final List<DrawerItem> mData;
    
    public BaseDrawerAdapter(List<DrawerItem> data) {
        mData = data;
    }

    /**
     * Stops at the first row whose type matches, and changes nothing if none matches; it makes no
     * notify call, so the row shows the new counter when it is next bound.
     */
    public void updateItemCounter(int itemType, int counter) {
        for (DrawerItem item : mData) {
            if (item.type() == itemType) {
                item.setCounter(counter);
                break;
            }
        }
    }
}

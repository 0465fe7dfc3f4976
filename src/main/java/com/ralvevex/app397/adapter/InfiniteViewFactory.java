/*
 * Builds the view to show for a given integer index.
 */
package com.ralvevex.app397.adapter;

import android.view.View;

public interface InfiniteViewFactory {

    View makeView(int index);
}

/*
 * Sets a view's visibility after a delay by posting a task to the view's message queue; a null
 * view is ignored.
 */
package com.ralvevex.app397.util;

import android.view.View;

public class ViewUtils {
    public static void setVisibilityDelayed(View view, int visibility, int delayMs) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, delayMs);
        }
    }
}

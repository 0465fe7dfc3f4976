// Stand-in for the SwipeRevealLayout library's ViewBinderHelper (not served here): remembers, per row id, whether
// the user left the row open, and restores that state when a layout is bound to the id.
package com.chauthai.swipereveallayout;

import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();

    public void bind(SwipeRevealLayout layout, final String id) {
        layout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                if (isOpen) {
                    mOpenIds.add(id);
                } else {
                    mOpenIds.remove(id);
                }
            }
        });
        if (mOpenIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}

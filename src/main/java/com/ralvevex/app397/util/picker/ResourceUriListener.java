/*
 * Callback through which each picker delivers the file URI it produced.
 */
package com.ralvevex.app397.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri resourceUri);
}

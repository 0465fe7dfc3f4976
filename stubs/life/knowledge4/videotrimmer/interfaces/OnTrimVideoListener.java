// Stand-in for k4l-video-trimmer's OnTrimVideoListener (library not served here).
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void getResult(Uri uri);

    void cancelAction();
}

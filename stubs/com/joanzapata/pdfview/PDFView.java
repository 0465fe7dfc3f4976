// Stand-in for android-pdfview's PDFView (not served here; the real one renders through native code): a view
// that takes the file to show; nothing is rendered.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private File mFile;
    private boolean mSwipeVertical;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File mConfiguredFile;
        private boolean mConfiguredSwipeVertical;

        private Configurator(File file) {
            mConfiguredFile = file;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            mConfiguredSwipeVertical = swipeVertical;
            return this;
        }

        public void load() {
            mFile = mConfiguredFile;
            mSwipeVertical = mConfiguredSwipeVertical;
            invalidate();
        }
    }
}

/*
 * Checks under Robolectric that resource ids written into code as integer literals still resolve
 * to the resources they are meant to name, and that the holding library's R class carries the same
 * values as the app's generated R.
 */
package com.ralvevex.app397;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids the code uses as numbers stay pinned to the resources they name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Joining the type name and the entry name rebuilds "type/name", so if a literal drifts
        // onto another resource after the resources change, the string differs and the test fails.
        assertEquals("id/description_container", res.getResourceTypeName(2131689982) + "/" + res.getResourceEntryName(2131689982));
        assertEquals("id/product_root", res.getResourceTypeName(2131690052) + "/" + res.getResourceEntryName(2131690052));
        // NotificationHandler's sounds: android.resource://<package>/2131165184 (chat) and /2131165185 (push)
        assertEquals("raw", res.getResourceTypeName(2131165184));
        // For the two sounds only the type is pinned; their entry names are not checked.
        assertEquals("raw", res.getResourceTypeName(2131165185));
    }

    @Test
    public void holdingLibraryRMatchesTheGeneratedR() {
        // The styleable arrays are compared element by element, so a layout read through the
        // library's R finds the app's attribute ids in the same order.
        assertArrayEquals(R.styleable.HoldingButtonLayout, com.talvonex.holdinglibrary.R.styleable.HoldingButtonLayout);
        assertEquals(R.attr.hbl_enabled, com.talvonex.holdinglibrary.R.attr.hbl_enabled);
        assertEquals(R.attr.hbl_direction, com.talvonex.holdinglibrary.R.attr.hbl_direction);
        assertEquals(R.styleable.HoldingButtonLayout_hbl_direction, com.talvonex.holdinglibrary.R.styleable.HoldingButtonLayout_hbl_direction);
        assertEquals(R.id.start, com.talvonex.holdinglibrary.R.id.start);
        assertEquals(R.id.end, com.talvonex.holdinglibrary.R.id.end);
    }
}

/*
 * Robolectric tests of the four-page intro pager. The entrance view shows only on the last page,
 * and only the last page's image takes taps. Both that tap and the back key must finish the guide
 * and open IndexActivity.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserGuideActivityTest extends AppTest {

    /**
     * Shared ending of both paths: the guide must be finishing, and IndexActivity must be the next
     * started activity on the application-wide record.
     */
    private static void assertIndexOpened(UserGuideActivity guide) {
        assertTrue(guide.isFinishing());
        assertEquals(IndexActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourPagesThenATapOnTheLastOpensTheIndex() {
        UserGuideActivity guide = start(UserGuideActivity.class, new Intent());
        assertEquals(4, guide.mIntroPager.getAdapter().getCount());
        View entrance = guide.findViewById(R.id.enterance);
        assertEquals(View.INVISIBLE, entrance.getVisibility());
        // Going to page 3, back to 2 and to 3 again shows that the entrance visibility follows
        // each page change rather than being set once.
        guide.mIntroPager.setCurrentItem(3);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        guide.mIntroPager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, entrance.getVisibility());
        guide.mIntroPager.setCurrentItem(3);

        ImageView last = null;
        for (int i = 0; i < guide.mIntroPager.getChildCount(); i++) {
            ImageView page = (ImageView) guide.mIntroPager.getChildAt(i);
            assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
            // The last page is told apart by bitmap identity with mImages[3], because the pager's
            // child views need not follow page order. Every page must have a bitmap, and only the
            // last one a click listener.
            boolean isLast = ((BitmapDrawable) page.getDrawable()).getBitmap() == guide.mImages[3];
            assertEquals(isLast, page.hasOnClickListeners());
            last = isLast ? page : last;
        }
        last.performClick();
        assertIndexOpened(guide);
    }

    @Test
    public void backOpensTheIndex() {
        UserGuideActivity guide = start(UserGuideActivity.class, new Intent());
        guide.onBackPressed();
        assertIndexOpened(guide);
    }
}

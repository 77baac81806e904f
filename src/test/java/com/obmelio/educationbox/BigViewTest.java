/*
 * Opens the big-image viewer with three image URLs and start position 1. It checks that the pager
 * starts there, that the index label is one-based over the list size, and that tapping a page
 * finishes the screen.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obmelio.educationbox.bigimageviewtest.BigViewTestActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BigViewTest extends AppTestBase {
    @Test
    public void startsAtTappedImageCountsPagesAndTapCloses() {
        Intent in = new Intent().putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg", "http://img.example/c.jpg")))
                .putExtra("position", 1);
        BigViewTestActivity a = Robolectric.buildActivity(BigViewTestActivity.class, in).setup().get();
        ViewPager pager = a.findViewById(R.id.big_view_pager);
        TextView index = a.findViewById(R.id.big_view_index);
        assertEquals(1, pager.getCurrentItem());
        // Position 1 of 3 shows as "2/3" because the label adds one to the zero-based page index.
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        // Moving the pager updates the label at once, without idling the looper.
        assertEquals("3/3", index.getText().toString());
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(a.isFinishing());
    }
}

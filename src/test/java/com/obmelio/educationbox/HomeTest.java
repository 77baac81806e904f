/*
 * Tests the home tag cloud for logged-in user 1 with the city 宁波市. openHome logs in, saves the
 * city, builds MainActivity and waits for the cloud to fill, checking that no other screen was
 * started. Tags are read back in view order so the server's rotation can be compared as a list.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmelio.educationbox.fragment.HomeFragment;
import com.obmelio.educationbox.util.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {
    private MainActivity main;
    private ViewGroup cloud;

    @Before
    public void openHome() {
        login("13800000001");
        // The city is saved before the activity is built, so the first tag request already carries
        // it.
        App.getApp().saveSpInfo("CityName", "宁波市");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        cloud = main.findViewById(R.id.tag_view);
        waitFor(() -> cloud.getChildCount() > 0);
        // With a stored token nothing is started on open. Without one, MainActivityTest shows that
        // LoginActivity is started instead.
        assertNull(nextStarted(main));
    }

    private List<String> tags() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) l.add(((TextView) cloud.getChildAt(i)).getText().toString());
        return l;
    }

    private void tap(int id) {
        // Idling first means a tap that follows an earlier click is not swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idle(); // let the debounced click listeners re-arm
        main.findViewById(id).performClick();
    }

    @Test
    public void tagCloudShowsCityPostsAndOpensScreens() {
        assertEquals(List.of("明天全市停水", "老外滩新开了一家书店", "东钱湖要封湖整治", "地铁5号线下月开通", "天一广场周末有灯光秀"), tags());
        // The second tag opens WatchMsgActivity with its post's id, 14, passed as a string extra.
        cloud.getChildAt(1).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals("com.obmelio.educationbox.watchmsg.WatchMsgActivity", watch.getComponent().getClassName());
        assertEquals("14", watch.getStringExtra("id"));
        tap(R.id.im_web);
        assertEquals("com.obmelio.educationbox.activity.assess.MyWebViewActivity", nextStarted(main));
        tap(R.id.home_ll_input);
        assertEquals("com.obmelio.educationbox.activity.SearchActivity", nextStarted(main));
    }

    @Test
    public void refreshAsksServerForNextSelectionAndBroadcastReloadsWithIt() {
        List<String> expected = tags();
        tap(R.id.home_iv_keyword_refresh); // T=1: the server rotates its selection by one
        // Rotating by -1 moves the first tag to the end, so [a, b, c] becomes [b, c, a], one step
        // of the server's selection.
        Collections.rotate(expected, -1);
        waitFor(() -> tags().equals(expected));
        // T is never reset, so the broadcast reload asks for the next selection too
        main.sendBroadcast(new Intent(HomeFragment.Action));
        Collections.rotate(expected, -1);
        waitFor(() -> tags().equals(expected));
    }
}

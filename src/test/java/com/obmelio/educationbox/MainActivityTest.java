/*
 * Tests MainActivity: the bottom tabs and their icons, the release button, the quit event and the
 * two-second double-back exit. It also covers the welcome dialog on first launch, the start ad on
 * a later launch, and the redirect to login when no token is stored, followed by a reload after
 * login. Each test builds its own activity, and the ad and login checks depend on replies from the
 * local server.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.fragment.MyselfFragment;
import com.obmelio.educationbox.login.LoginActivity;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.widget.AdvertisementDialog;
import com.obmelio.educationbox.widget.FirstInstallDialog;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    /**
     * Returns the resource id the view's background was created from, so icon state is compared by
     * resource rather than by pixels.
     */
    private int iconOf(MainActivity main, int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsAndIconsReleaseOpensEditorAndQuitEventFinishes() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_bottom_myself).performClick();
        // Once the myself tab is opened two fragments exist, and only the MyselfFragment may be
        // visible.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof MyselfFragment, f.isVisible());
        }
        assertEquals(R.mipmap.icon_my_selected, iconOf(main, R.id.id_bottom_myself_img));
        assertEquals(R.mipmap.icon_home_page, iconOf(main, R.id.id_bottom_home_img));
        main.findViewById(R.id.id_bottom_home).performClick();
        // Fragments are hidden and shown, not replaced: index 1 becomes invisible while index 0
        // turns visible again.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertEquals(R.mipmap.icon_home_page_selected, iconOf(main, R.id.id_bottom_home_img));
        main.findViewById(R.id.id_bottom_release).performClick();
        assertEquals("com.obmelio.educationbox.activity.ReleaseNewActivity", nextStarted(main));
        // Posting this AppEvent on the default bus finishes the activity at once, with no looper
        // idling.
        EventBus.getDefault().post(new AppEvent(297006));
        assertTrue(main.isFinishing());
    }

    /** MainActivity is instrumented so that it reads the clock the test advances. */
    @Test
    @Config(instrumentedPackages = "com.obmelio.educationbox.MainActivity")
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10)); // mExitTime starts at 0; a device clock is far past 2 s
        // The first press is 10 s after mExitTime 0, beyond the 2 s limit, so it only warns and
        // records the time.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出小道消息", ShadowToast.getTextOfLatestToast());
        // At 12.5 s the gap since the last press is 2.5 s, still over the limit, so a second toast
        // appears and the time is recorded again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // At 14 s the gap to the press at 12.5 s is 1.5 s, under 2 s, so this press finishes the
        // activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchShowsWelcomeDimmedAndLaterLaunchShowsStartAd() {
        // The flag is set before building so the first-launch path runs; the base class otherwise
        // resets it to false for each test.
        App.setIsFirstInstall(true);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog welcome = ShadowDialog.getShownDialogs().get(0);
        assertTrue(welcome instanceof FirstInstallDialog && welcome.isShowing());
        // While the welcome dialog is up, the activity window is dimmed to half alpha, and
        // dismissing it brings alpha back to 1.
        assertEquals(0.5f, first.getWindow().getAttributes().alpha, 0f);
        welcome.findViewById(R.id.first_install_btn_ok).performClick();
        waitFor(() -> first.getWindow().getAttributes().alpha == 1f);
        // Dismissal stores the first-install marker in preferences, and the next launch shows the
        // ad instead of the welcome.
        assertEquals("isFirstInstall", App.getApp().getSPInfo("isFirstInstall", ""));

        login("13800000001");
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad arrives with a server reply, so the test waits for it. The image tap opens the
        // page because the served jump value is 1.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.advertisement_image).performClick();
        Intent web = shadowOf(later).getNextStartedActivity();
        assertEquals("com.obmelio.educationbox.activity.assess.MyWebViewActivity", web.getComponent().getClassName());
        assertEquals("http://www.example.com/", web.getStringExtra("url"));
    }

    @Test
    public void apiWithoutTokenOpensLoginForResultAndLoginResultReloadsHome() {
        // No login was done, so no token is stored and a server call leads to LoginActivity being
        // started for a result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // Only the low 16 bits are compared because the support FragmentActivity may put a
        // fragment index in the upper bits of the request code.
        assertEquals(BaseAppActivity.LOGIN_ACTIVITY, toLogin.requestCode & 0xffff);
        ViewGroup tags = main.findViewById(R.id.tag_view);
        assertEquals(0, tags.getChildCount());

        login("13800000002");
        // Returning LOGIN_ACTIVITY as the result code makes the activity broadcast the home reload
        // action. The tags then load with the token stored just before.
        shadowOf(main).receiveResult(toLogin.intent, BaseAppActivity.LOGIN_ACTIVITY, null);
        assertEquals("com.fragment.home.fresh",
                shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
        waitFor(() -> tags.getChildCount() > 0);
        assertFalse(main.isFinishing());
    }
}

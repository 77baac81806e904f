/*
 * Exercises the Me tab and the fans/follows screen against the test server: profile name, my posts
 * and comments with votes, paging that ends when the server reports no next page, retrying a
 * failed page, reloading after a login result, deleting a post only after confirmation, and
 * toggling a follow. The static helpers are package-visible so other tests can reuse them. Seeding
 * helpers add to the server's lists before login and openMe, so the first page already includes
 * the added rows. Without the added data, the seed gives the user three posts and three comments.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.fans.MyselfFansActivity;
import com.obmelio.educationbox.fragment.MyselfFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyselfTest extends AppTestBase {
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A slow finger drag far upwards. */
    static void swipeUp(View list) {
        // The events are spaced seconds apart, so the upward drag from y 150 to -5000 is slow and
        // carries the list to its bottom.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, -5000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 9000, MotionEvent.ACTION_UP, 50, -5000, 0));
    }

    /** Adds n posts and n comments of user 1 (小王), older than the seed's. */
    static void addMine(ApiServer server, int n) {
        for (int i = 0; i < n; i++) {
            ApiServer.Post p = new ApiServer.Post();
            ApiServer.Comment c = new ApiServer.Comment();
            p.ID = p.Title = p.Content = "90" + i;
            c.ID = c.Content = "80" + i;
            c.NewsID = "11";
            p.UserID = c.UserID = "1";
            p.CityName = c.CityName = "宁波市";
            server.posts.add(p);
            server.comments.add(c);
        }
    }

    /** Adds n users who follow user 1 and whom user 1 follows. */
    static void addFollowsBothWays(ApiServer server, int n) {
        for (int i = 0; i < n; i++) {
            ApiServer.User u = new ApiServer.User();
            u.ID = u.Phone = u.NickName = "70" + i;
            server.users.add(u);
            // Each new user gets two Follow records, u→1 (a fan) and 1→u (a follow). With n = 12
            // this gives 13 follows and 14 fans, counting the seed's.
            for (String[] fromTo : new String[][]{{u.ID, "1"}, {"1", u.ID}}) {
                ApiServer.Follow f = new ApiServer.Follow();
                f.UserID = fromTo[0];
                f.ToUserID = fromTo[1];
                server.follows.add(f);
            }
        }
    }

    /** Scrolls to the bottom with no server there, then with it: the page that failed comes. */
    static void nextPageAfterAFailure(ApiServer server, RecyclerView list, int rows) {
        // Port 1 on loopback has no listener, so the request fails at once and shows the
        // network-failure toast.
        System.setProperty("api.base", "http://127.0.0.1:1"); // no server there
        // Clearing toasts first stops an earlier toast with the same text from ending the wait
        // below too early.
        ShadowToast.reset();
        swipeUp(list);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("api.base", server.baseUrl());
        // The second swipe must ask for the same page that failed. If the failure had moved the
        // page counter on, the row count would not reach rows.
        swipeUp(list);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Opens the Me tab of the main screen and waits for both of my lists. */
    private MainActivity openMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_bottom_myself).performClick();
        // The list can be null until the tab's fragment has inflated its view, so its existence is
        // checked before either adapter.
        waitFor(() -> main.findViewById(R.id.publish_myself_list) != null
                && ((RecyclerView) main.findViewById(R.id.publish_myself_list)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.comment_myself_list)).getAdapter() != null);
        return main;
    }

    @Test
    public void meTabShowsMyNameCommentsAndPostsWithVotes() {
        login("13800000001");
        MainActivity main = openMe();
        RecyclerView posts = main.findViewById(R.id.publish_myself_list);
        RecyclerView comments = main.findViewById(R.id.comment_myself_list);
        waitFor(() -> "小王".equals(text(main.getWindow().getDecorView(), R.id.myself_tv_name)));
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("西湖边樱花开了", text(row(posts, 0), R.id.item_myself_publish_title));

        row(posts, 0).findViewById(R.id.item_myself_publish_img1).performClick();
        // The first vote image of post row 0 sends a vote, and the row's count becomes 5 once it
        // is bound again.
        waitFor(() -> "5".equals(text(row(posts, 0), R.id.item_myself_publish_number1)));

        main.findViewById(R.id.myself_tv_fans).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(MyselfFansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans link opens MyselfFansActivity with type 1, the same extra the fans tests below
        // start it with.
        assertEquals(1, fans.getIntExtra("type", -1));
    }

    @Test
    public void myPostsLoadTheNextPageOnlyWhileIsNext() {
        for (int i = 0; i < 12; i++) { // 15 posts of mine: a page of 10, then 5
            ApiServer.Post p = new ApiServer.Post();
            p.ID = p.Title = p.Content = "90" + i;
            p.UserID = "1";
            p.CityName = "宁波市";
            server.posts.add(p);
        }
        login("13800000001");
        MainActivity main = openMe();
        RecyclerView posts = main.findViewById(R.id.publish_myself_list);
        SwipeRefreshLayout spinner = main.findViewById(R.id.publish_myself_refresh);
        assertEquals(10, posts.getAdapter().getItemCount());

        swipeUp(posts);
        // Refreshing is set the moment the bottom is reached, before the page-2 response arrives.
        assertTrue(spinner.isRefreshing());
        waitFor(() -> posts.getAdapter().getItemCount() == 15 && !spinner.isRefreshing());

        swipeUp(posts); // the last page said IsNext false: nothing more is asked for
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void myCommentsLoadTheNextPageAndAskAgainForAFailedOne() {
        addMine(server, 12); // 15 comments of mine: a page of 10, then 5
        login("13800000001");
        RecyclerView comments = openMe().findViewById(R.id.comment_myself_list);
        assertEquals(10, comments.getAdapter().getItemCount());
        nextPageAfterAFailure(server, comments, 15);
    }

    @Test
    public void loginResultShowsNewPagesFromPageOne() {
        addMine(server, 12);
        login("13800000001");
        MainActivity main = openMe();
        RecyclerView posts = main.findViewById(R.id.publish_myself_list);
        swipeUp(posts);
        waitFor(() -> posts.getAdapter().getItemCount() == 15);

        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyselfFragment) {
                // The result code LOGIN_ACTIVITY is sent straight to the Me fragment, as a
                // finished login would send it.
                f.onActivityResult(0, MyselfFragment.LOGIN_ACTIVITY, null);
            }
        }
        // The list is looked up again on each poll because the reload may replace the view. A
        // count of 10 after 15 shows page 1 replaced the rows.
        waitFor(() -> { // new pages, from page 1: not page 2 again after the old rows
            RecyclerView list = main.findViewById(R.id.publish_myself_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 10;
        });
    }

    @Test
    public void postIsDeletedOnlyAfterConfirming() {
        login("13800000001");
        MainActivity main = openMe();
        RecyclerView posts = main.findViewById(R.id.publish_myself_list);

        row(posts, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without a request, so all 3 rows and post 16 stay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(3, posts.getAdapter().getItemCount());
        assertTrue(exists("16"));

        row(posts, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes post 16, the newest of the user's posts, on the server. The next post
        // then moves up to row 0.
        waitFor(() -> posts.getAdapter().getItemCount() == 2);
        assertFalse(exists("16"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老外滩新开了一家书店", text(row(posts, 0), R.id.item_myself_publish_title));
    }

    private boolean exists(String postId) {
        return server.posts.stream().anyMatch(p -> p.ID.equals(postId));
    }

    static boolean follows(ApiServer server, String from, String to) {
        return server.follows.stream().anyMatch(f -> f.UserID.equals(from) && f.ToUserID.equals(to));
    }

    @Test
    public void followButtonInMyFansTogglesServerAndText() {
        login("13800000001");
        MyselfFansActivity screen = Robolectric.buildActivity(MyselfFansActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView fans = screen.findViewById(R.id.fragment_myself_fans_list);
        waitFor(() -> fans.getAdapter() != null);
        assertEquals("韩梅梅", text(row(fans, 1), R.id.item_fans_name));
        assertEquals("+ 关注", text(row(fans, 1), R.id.item_fans_btn));

        row(fans, 1).findViewById(R.id.item_fans_btn).performClick();
        // Row 1 is user 3. The first tap adds the 1→3 follow on the server and the button text
        // changes, and a second tap removes it again.
        waitFor(() -> "已关注".equals(text(row(fans, 1), R.id.item_fans_btn)));
        assertTrue(follows(server, "1", "3"));

        row(fans, 1).findViewById(R.id.item_fans_btn).performClick();
        waitFor(() -> "+ 关注".equals(text(row(fans, 1), R.id.item_fans_btn)));
        assertFalse(follows(server, "1", "3"));
    }

    @Test
    public void myFollowsAndFansLoadTheNextPageAndAskAgainForAFailedOne() {
        addFollowsBothWays(server, 12); // 13 follows and 14 fans: pages of 10
        login("13800000001");
        MyselfFansActivity screen = Robolectric.buildActivity(MyselfFansActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView follows = screen.findViewById(R.id.fragment_myself_follow_list);
        RecyclerView fans = screen.findViewById(R.id.fragment_myself_fans_list);
        waitFor(() -> follows.getAdapter() != null && fans.getAdapter() != null);
        assertEquals(10, fans.getAdapter().getItemCount());
        // Fans are paged first, then follows, each through one failed and one successful request,
        // ending with 14 fans and 13 follows.
        nextPageAfterAFailure(server, fans, 14);
        nextPageAfterAFailure(server, follows, 13);
    }
}

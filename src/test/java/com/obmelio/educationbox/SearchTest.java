/*
 * Tests the search screen. A keyword search lists matching posts, and a tapped result opens its
 * watch screen. History is stored in shared preferences under "Search" as a "|"-joined string,
 * newest first, and shown as a tag cloud capped at 20. A blank keyword does nothing. Paging
 * survives network and login failures and stops at the end. open writes the history before
 * building the activity so the screen reads it at creation. Every button press goes through tap,
 * and every search waits until its loading dialog closes.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.SearchActivity;
import com.obmelio.educationbox.util.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    private SearchActivity search;
    private RecyclerView results;

    private void open(String history) {
        login("13800000001");
        // Stored before the activity is built, because the tag cloud is filled from this value
        // when the screen starts.
        App.getApp().saveSpInfo("Search", history);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = search.findViewById(R.id.recycler_view);
    }

    private void tap(int id) {
        // Running the queued main-looper tasks lets the click listeners accept a press again.
        // Without this, a second quick press would be dropped.
        shadowOf(Looper.getMainLooper()).idle(); // let the debounced click listeners re-arm
        search.findViewById(id).performClick();
    }

    private void search(String keyword) {
        ((EditText) search.findViewById(R.id.et_content)).setText(keyword);
        tap(R.id.tv_btn1);
        Dialog loading = ShadowDialog.getLatestDialog(); // shown while a search is on its way
        // A null dialog means none was ever shown, which the wait treats as done. Blank keywords
        // reach this case.
        waitFor(() -> loading == null || !loading.isShowing());
    }

    private List<String> tags() {
        ViewGroup cloud = search.findViewById(R.id.tag_cloud_view);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++) l.add(((TextView) cloud.getChildAt(i)).getText().toString());
        return l;
    }

    private int rows() {
        return results.getAdapter() == null ? 0 : results.getAdapter().getItemCount();
    }

    private void toBottom() {
        // Moving up first makes sure the big downward scroll really moves the list, so the scroll
        // listener sees it reach the bottom even when it was already there.
        results.scrollBy(0, -100);
        results.scrollBy(0, 100000);
    }

    @Test
    public void keywordFindsPostThatOpensItsCards() {
        open("");
        search("停水");
        assertEquals(1, rows());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_result).getVisibility());
        // The keyword was not in the empty history, so it becomes the only tag.
        assertEquals(List.of("停水"), tags());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent watch = shadowOf(search).getNextStartedActivity();
        assertEquals("com.obmelio.educationbox.watchmsg.WatchMsgActivity", watch.getComponent().getClassName());
        assertEquals("15", watch.getStringExtra("id"));
    }

    @Test
    public void historyIsNewestFirstWithoutShownDuplicatesAndShowsTwenty() {
        StringBuilder saved = new StringBuilder("k1");
        for (int i = 2; i <= 25; i++) saved.append("|k").append(i);
        open(saved.toString());
        assertEquals(20, tags().size());
        // With k1 to k25 stored, the cloud shows the first 20 in stored order, so its last tag is
        // k20.
        assertEquals("k20", tags().get(19));
        search("k3"); // shown already: nothing saved
        assertEquals(saved.toString(), App.getApp().getSPInfo("Search", ""));
        // k22 is stored but hidden beyond the twenty shown, so it is added again in front. The
        // older copy stays in the string but is not shown twice.
        search("k22"); // saved but not shown: saved again in front
        assertEquals("k22|" + saved, App.getApp().getSPInfo("Search", ""));
        assertEquals(List.of("k22", "k1"), tags().subList(0, 2));
        assertEquals(20, tags().size());
        tap(R.id.tv_btn2); // back to the history
        ((ViewGroup) search.findViewById(R.id.tag_cloud_view)).getChildAt(2).performClick();
        assertEquals("k2", ((EditText) search.findViewById(R.id.et_content)).getText().toString());
        tap(R.id.iv_close); // clear history
        assertEquals("", App.getApp().getSPInfo("Search", ""));
        assertEquals(0, tags().size());
        search("p1|p2|p3|p4|p5|p6|p7|p8|p9|p10|p11|p12|p13|p14|p15|p16|p17|p18|p19|p20|p21");
        assertEquals(20, tags().size()); // "|" splits the keyword into many history entries
    }

    @Test
    public void blankKeywordSearchesNothingAndPagingStopsAtTheEnd() {
        for (int i = 0; i < 12; i++) {
            ApiServer.Post p = new ApiServer.Post();
            p.ID = "90" + i;
            p.UserID = "1";
            p.CityName = "宁波市";
            p.Title = "测试" + i;
            p.Content = "内容";
            server.posts.add(p);
        }
        open("");
        // Whitespace only counts as blank, so no history is saved, no adapter is created and the
        // result area stays hidden.
        search("   ");
        assertEquals(View.GONE, search.findViewById(R.id.rl_result).getVisibility());
        assertEquals("", App.getApp().getSPInfo("Search", ""));
        assertNull(results.getAdapter());

        search("测试");
        // Twelve posts titled 测试0 to 测试11 match, and only the first page of 10 is shown.
        assertEquals(10, rows());
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_refresh_layout);
        System.setProperty("api.base", "http://127.0.0.1:1"); // no server there
        swipe.setRefreshing(true);
        // A pull-down refresh against the unreachable base fails, but the list still holds its 10
        // rows and page 2 is next.
        search.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        ShadowToast.reset();
        toBottom(); // page 2 fails on the network, then the server refuses it
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("api.base", server.baseUrl());
        Map<String, String> tokens = new HashMap<>(server.tokens);
        // With no tokens, the server refuses the request and the screen shows the log-in prompt.
        // The page is still not counted as loaded.
        server.tokens.clear();
        toBottom();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        server.tokens.putAll(tokens);
        ShadowToast.reset();
        toBottom(); // the bottom asks for page 2 again, appended
        // The third try asks for page 2 once more and appends its 2 rows after the 10, with no
        // toast.
        waitFor(() -> rows() == 12);
        assertNull(ShadowToast.getTextOfLatestToast());
        results.scrollBy(0, 100000);
        // After a short page, reaching the bottom again makes no request and only shows the
        // all-loaded toast.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        results.scrollToPosition(0);
        search.onRefresh(); // pulled down at the top: page 1 again, in place of the list
        // A refresh loads page 1 again and replaces the 12 rows with 10.
        waitFor(() -> rows() == 10);
    }
}

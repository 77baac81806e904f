/*
 * Drives WatchMsgActivity, the swipe-card post viewer, with touch events on its card deck and with
 * clicks, against the seeded ApiServer. The helpers open the screen for a post id and wait for the
 * first cards, and find the top card, which is the deck's last child. They also read texts and
 * drawable resource ids, drag across the deck, and click after idling the main looper. The tests
 * cover commenting and the screens a card opens, a single vote per card, an empty deck, and
 * loading the next page when three cards are left.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.assess.MainAssessActivity;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;
import com.tikt.swipecardview.SwipeFlingAdapterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WatchMsgTest extends AppTestBase {
    /** Opens the cards as the home tag cloud does and waits for the first page. */
    static WatchMsgActivity open(String id) {
        WatchMsgActivity a = Robolectric.buildActivity(WatchMsgActivity.class, new Intent().putExtra("id", id)).setup().get();
        // A child in the deck means the first page of cards has arrived and been shown.
        waitFor(() -> deck(a).getChildCount() > 0);
        return a;
    }

    static SwipeFlingAdapterView deck(WatchMsgActivity a) {
        return a.findViewById(R.id.id_watchMsgActivity_swipe_view);
    }

    static View top(WatchMsgActivity a) {
        // SwipeFlingAdapterView adds cards from the deepest one up to item 0, so item 0, the card
        // on top, is the last child.
        return deck(a).getChildAt(deck(a).getChildCount() - 1);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image (or, for a card, its background) was last set from. */
    static int icon(View v, int id) {
        View i = v.findViewById(id);
        return shadowOf(i instanceof ImageView && ((ImageView) i).getDrawable() != null
                ? ((ImageView) i).getDrawable() : i.getBackground()).getCreatedFromResId();
    }

    /** Drags across the deck by dx; 0 is a tap. */
    static void drag(WatchMsgActivity a, float dx) {
        // Down, move and up share one time stamp and one y, so only x changes.
        // SwipeFlingAdapterView throws the top card when the drag passes a quarter of its width,
        // or the touch slop if that is larger. A drag left within the slop is reported as a tap,
        // so 0 is a tap. The tests use 300 as a throw, to the left when negative.
        long t = SystemClock.uptimeMillis();
        deck(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        deck(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 300, 0));
        deck(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 300, 0));
    }

    static void click(View v, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce reset
        v.findViewById(id).performClick();
    }

    @Test
    public void swipeCommentAndOpenScreens() {
        login("13800000001");
        WatchMsgActivity a = open("11");
        drag(a, -300); // post 11 leaves; next is post 15, with two comments
        assertEquals("明天全市停水", text(top(a), R.id.id_item_watchmsg_view_title));
        // The comment box is a DialogFragment tagged commentDialog; pending transactions are run
        // so it can be found at once.
        click(a.getWindow().getDecorView(), R.id.id_watchMsgActivity_edit);
        a.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("commentDialog")).getView();
        ((TextView) dialog.findViewById(R.id.comment_dialog_content)).setText("已经恢复供水了");
        dialog.findViewById(R.id.comment_dialog_send).performClick();
        TextView badge = a.findViewById(R.id.id_watchMsgActivity_watch_num);
        // Post 15 had two comments, so the badge reads 3 once the new one is in.
        waitFor(() -> badge.getText().toString().equals("3"));
        // The server appends each new comment, so the last one in its list is the comment just
        // sent.
        ApiServer.Comment c = server.comments.get(server.comments.size() - 1);
        assertEquals("15 已经恢复供水了", c.NewsID + " " + c.Content);

        click(top(a), R.id.id_item_watchmsg_view_name);
        // Tapping the author name starts a user page for the post's author, whose id is 2 here.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("userID"));
        click(top(a), R.id.id_item_watchmsg_view_share);
        // Share starts the system chooser rather than a screen of the app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(a.getWindow().getDecorView(), R.id.id_watchMsgActivity_watch);
        assertEquals(MainAssessActivity.class.getName(), nextStarted(a));
        // A tap on the deck is reported as an item click for the top card, which opens the detail
        // of post 15 with its author's name.
        drag(a, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("15 李雷", detail.getStringExtra("id") + " " + detail.getStringExtra("name"));
    }

    @Test
    public void cardTakesOneVoteAndAnonymousNameOnlyToasts() {
        login("13800000001");
        WatchMsgActivity a = open("13"); // anonymous post, 1 credible / 6 not
        click(top(a), R.id.id_item_watchmsg_view_agree);
        waitFor(() -> text(top(a), R.id.id_item_watchmsg_view_agreeNum).equals("2"));
        // The card already has this user's vote, so disagree must change nothing: the count stays
        // 6 and the icon stays icon_dislike.
        click(top(a), R.id.id_item_watchmsg_view_disagree);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request, so no loading dialog
        assertEquals("6", text(top(a), R.id.id_item_watchmsg_view_disagreeNum));
        assertEquals(R.mipmap.icon_dislike, icon(top(a), R.id.id_item_watchmsg_view_disagreeImg));
        ApiServer.Post p = server.posts.get(2);
        // The test takes server.posts.get(2) as post 13. Credible went from 1 to 2, not credible
        // stayed 6, and only one vote was stored.
        assertEquals("2/6 votes 1", p.SameView + "/" + p.OppositionCount + " votes " + server.votes.size());

        // Post 13 is anonymous, so tapping its name only toasts and starts no user page.
        click(top(a), R.id.id_item_watchmsg_view_name);
        assertEquals("该用户已匿名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyDeckLeavesWatchAndEditIdle() {
        login("13800000001");
        WatchMsgActivity a = open("16"); // the only post of its city
        // Throwing the only card empties the adapter.
        drag(a, 300);
        assertEquals(0, deck(a).getAdapter().getCount());
        // With no card left, the watch button starts nothing and the edit button opens no comment
        // box.
        click(a.getWindow().getDecorView(), R.id.id_watchMsgActivity_watch);
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.getWindow().getDecorView(), R.id.id_watchMsgActivity_edit);
        a.getFragmentManager().executePendingTransactions();
        assertNull(a.getFragmentManager().findFragmentByTag("commentDialog"));
    }

    @Test
    public void nextPageLoadsOnceWhenThreeCardsAreLeft() {
        for (int i = 0; i < 20; i++) { // 25 cards for post 11: pages of 10, 10 and 5
            ApiServer.Post p = new ApiServer.Post();
            // Same city as post 11, so the new posts join its deck.
            p.ID = "9" + i; p.UserID = "2"; p.Title = "t" + i; p.Content = "c"; p.CityName = "宁波市"; p.CreateTime = i;
            server.posts.add(p);
        }
        login("13800000001");
        WatchMsgActivity a = open("11");
        assertEquals(10, deck(a).getAdapter().getCount());
        // Six throws leave 4 of the first ten cards, one above the point where the next page is
        // asked for.
        for (int i = 0; i < 6; i++) {
            drag(a, 300);
        }
        assertEquals(4, deck(a).getAdapter().getCount());
        // The seventh throw leaves 3 cards, which loads the next page once: 3 + 10 = 13.
        drag(a, 300);
        waitFor(() -> deck(a).getAdapter().getCount() == 13);
        // Runs any queued work and checks again, to show that no second page was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, deck(a).getAdapter().getCount());
    }
}

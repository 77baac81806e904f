/*
 * Drives the screen that lists every comment on a post, running in Robolectric against the test
 * API server. It checks how comments are grouped into floors with their replies, voting, the
 * content menu (copy, share, reply), the credibility chooser, floor expansion, receiver cleanup
 * and paging. Each test seeds extra comments with addComment, then calls open, which logs in,
 * builds MainAssessActivity with the post's extras and waits for the list adapter. Every view
 * lookup goes through row, which forces a layout first so the wanted view holder exists. Position
 * 0 of the list is a header holding the message view and the hot list, so floors start at position
 * 1.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.assess.BeliviableOrNotActivity;
import com.obmelio.educationbox.activity.assess.FloorData;
import com.obmelio.educationbox.activity.assess.MainAssessActivity;
import com.obmelio.educationbox.api.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainAssessTest extends AppTestBase {
    private ActivityController<MainAssessActivity> screen;
    private MainAssessActivity a;
    private RecyclerView rv;

    /** Opens all comments of a post as WatchMsgActivity's watch icon does, and waits for page 1. */
    private void open(String id) {
        login("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainAssessActivity.class)
                .putExtra("id", id).putExtra("title", "t").putExtra("content", "c").putExtra("time", 1L);
        screen = Robolectric.buildActivity(MainAssessActivity.class, i).setup();
        a = screen.get();
        rv = a.findViewById(R.id.assess_list);
        // Waiting for the adapter means page 1 has been bound, so later lookups see real rows
        // rather than an empty list.
        waitFor(() -> rv.getAdapter() != null);
    }

    private View row(RecyclerView list, int pos) {
        // A view holder is only found for a position that has been laid out, so without this
        // measure and layout findViewHolderForAdapterPosition returns null. The 8000-pixel height
        // lets many rows exist at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Reply IDs of a floor row, in the order its reply list shows them. */
    private String replies(View row) {
        ListView l = row.findViewById(R.id.listview_second_assess);
        StringBuilder s = new StringBuilder();
        // Reads the adapter rather than the visible children, so this works even while the reply
        // list is GONE. No replies gives "" after trim.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            s.append(((FloorData.ResultBean.CommentDetailBean) l.getAdapter().getItem(i)).getID()).append(' ');
        }
        return s.toString().trim();
    }

    private void addComment(String id, String news, String parent) {
        ApiServer.Comment c = new ApiServer.Comment();
        // A null ParentID makes the comment a floor of its own (as in the paging test), while a
        // floor's ID as ParentID puts it under that floor.
        c.ID = id; c.NewsID = news; c.ParentID = parent; c.UserID = "2"; c.Content = "c" + id; c.CityName = "宁波市";
        server.comments.add(c);
    }

    @Test
    public void floorsVoteReplyCopyShareAndChooser() {
        open("11");
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_mess).getVisibility());
        // Row 1 is floor 101, since the reply sent below is stored with ParentID 101 and shows up
        // in this row.
        View floor = row(rv, 1);
        assertEquals("是真的，官方公众号发了通知。", text(floor, R.id.tv_main_content));
        assertEquals("102", replies(floor));
        floor.findViewById(R.id.im_b).performClick();
        // The vote goes to the server and the row is bound again, so the test fetches a fresh row
        // each time rather than reusing floor.
        waitFor(() -> text(row(rv, 1), R.id.tv_b_num).equals("6"));

        row(rv, 1).findViewById(R.id.tv_main_content).performClick();
        // A tap on the content opens a menu dialog, and its copy entry puts the floor's text on
        // the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("是真的，官方公众号发了通知。", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        row(rv, 1).findViewById(R.id.tv_main_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent that carries the floor's
        // text.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("是真的，官方公众号发了通知。", share.getStringExtra(Intent.EXTRA_TEXT));

        row(rv, 1).findViewById(R.id.tv_main_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reply).performClick();
        // Commits the dialog fragment's pending transaction so findFragmentByTag can find it.
        a.getFragmentManager().executePendingTransactions();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) d.getDialog().findViewById(R.id.comment_dialog_content)).setText("周六见");
        d.getDialog().findViewById(R.id.comment_dialog_send).performClick();
        // The floor goes from the one reply "102" to two IDs once the server has stored the new
        // reply and the floor is shown again.
        waitFor(() -> replies(row(rv, 1)).split(" ").length == 2);
        ApiServer.Comment reply = server.comments.get(server.comments.size() - 1);
        assertEquals("101 周六见", reply.ParentID + " " + reply.Content);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // the credibility chooser of floor 103: "not credible" comes back as the floor's new count
        row(rv, 2).findViewById(R.id.im_main_status).performClick();
        // Robolectric only records the started intent, so the chooser is built here from that
        // intent by hand.
        Activity chooser = Robolectric.buildActivity(BeliviableOrNotActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.ll_down).performClick();
        waitFor(chooser::isFinishing);
        waitFor(() -> text(row(rv, 2), R.id.tv_ub_num).equals("1"));
    }

    @Test
    public void floorHeadsComeFirstThenRepliesInOrderAndLongFloorsExpand() {
        for (int i = 0; i < 5; i++) {
            // Five replies each go to floors 101 and 103, giving floor 101 six replies (the seeded
            // 102 plus 600 to 604), which makes it long.
            addComment("60" + i, "11", "101");
            addComment("61" + i, "11", "103");
        }
        open("11");
        View floor = row(rv, 1);
        assertEquals("是真的，官方公众号发了通知。", text(floor, R.id.tv_main_content));
        assertEquals("102 600 601 602 603 604", replies(floor));
        // A long floor starts with its reply list collapsed, and its "more" link opens it.
        assertEquals(View.GONE, floor.findViewById(R.id.listview_second_assess).getVisibility());
        floor.findViewById(R.id.tv_more).performClick();
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.listview_second_assess).getVisibility());
        assertEquals("610 611 612 613 614", replies(row(rv, 2)));

        // hot floor 103 (second in the hot header) expands from its own "more"
        RecyclerView hot = row(rv, 0).findViewById(R.id.hot_header_list);
        row(hot, 1).findViewById(R.id.tv_more).performClick();
        // The header list is looked up again after the click, since the row's views may have been
        // replaced when it was bound again.
        hot = row(rv, 0).findViewById(R.id.hot_header_list);
        assertEquals(View.VISIBLE, row(hot, 1).findViewById(R.id.listview_second_assess).getVisibility());

        // the screen's and the header's receivers, each once however often the header is bound
        assertEquals(2, receivers());
        screen.destroy();
        assertEquals(0, receivers());
    }

    private long receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Api.CODE)).count();
    }

    @Test
    public void floorsComeTenAPageAndTheShortPageIsTheLast() {
        for (int i = 0; i < 11; i++) {
            addComment("70" + i, "12", null);
        }
        open("12");
        // With eleven new floors on post 12, page 1 leaves 11 adapter items, and after scrolling
        // to position 10 page 2 brings the count to 13, including c709 and c7010.
        assertEquals(11, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("c709", text(row(rv, 11), R.id.tv_main_content));
        assertEquals("c7010", text(row(rv, 12), R.id.tv_main_content));
        rv.scrollToPosition(12);
        row(rv, 12);
        // row(rv, 12) lays out the bottom of the list again. page 2 was shorter than a full page,
        // so no new request should leave a dialog showing.
        assertFalse("no page 3 is asked for", ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Checks the post detail screen reached from the watch screen's top card: the header with title,
 * author and vote counts, the image banner, hot comments, commenting, replying, copying,
 * reporting, the link to all comments, and votes shared between card and detail. The watch screen
 * is driven through WatchMsgTest's static helpers. openDetail drags card 0, takes the intent this
 * starts, builds MessageDetailActivity from it, waits for the list header and lays the list out so
 * getChildAt returns rows. send fills the comment dialog and waits until the server's newest
 * comment has that text. The second test hands the detail's result back to the watch screen by
 * hand, so it can check that the card takes over the vote.
 */
package com.obmelio.educationbox;

import static com.obmelio.educationbox.WatchMsgTest.click;
import static com.obmelio.educationbox.WatchMsgTest.drag;
import static com.obmelio.educationbox.WatchMsgTest.icon;
import static com.obmelio.educationbox.WatchMsgTest.open;
import static com.obmelio.educationbox.WatchMsgTest.text;
import static com.obmelio.educationbox.WatchMsgTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obmelio.educationbox.activity.assess.MainAssessActivity;
import com.obmelio.educationbox.activity.assess.MessageDetailActivity;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageDetailTest extends AppTestBase {
    private MessageDetailActivity d;
    private ListView list;
    private Intent started;

    /** Opens the detail with the intent a tap on the top card builds, and waits for the hot comments. */
    private void openDetail(WatchMsgActivity w) {
        drag(w, 0);
        // The intent is kept in started because the vote test later passes it back with the
        // detail's result.
        started = shadowOf(w).getNextStartedActivity();
        d = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        list = d.findViewById(R.id.hot_message_list);
        // A header count of 1 means the header is in place. The list is laid out after that, so
        // child 0 is the header and child 1 the first hot comment.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void send(String text) {
        d.getFragmentManager().executePendingTransactions();
        // The dialog is found through its fragment's view. executePendingTransactions comes first
        // so the fragment is already added.
        View v = ((DialogFragment) d.getFragmentManager().findFragmentByTag("commentDialog")).getView();
        ((TextView) v.findViewById(R.id.comment_dialog_content)).setText(text);
        v.findViewById(R.id.comment_dialog_send).performClick();
        // Waiting on the server's newest comment ties the check to the request finishing, not to
        // the dialog closing.
        waitFor(() -> server.comments.get(server.comments.size() - 1).Content.equals(text));
    }

    @Test
    public void headerBannerHotCommentsCommentReplyAndReport() {
        login("13800000001");
        openDetail(open("11"));
        View header = list.getChildAt(0);
        // The values are joined into one string so a single assertion covers title, author name,
        // agree count 8 and disagree count 2.
        assertEquals("天一广场周末有灯光秀 小王 8 2", text(header, R.id.tv_title1) + " " + text(header, R.id.tv_name) + " "
                + text(header, R.id.id_item_watchmsg_view_agreeNum) + " " + text(header, R.id.id_item_watchmsg_view_disagreeNum));
        assertEquals("是真的，官方公众号发了通知。", text(list.getChildAt(1), R.id.tv_content));

        // The banner's first child is its ViewPager. Tapping page child 1 starts the large-image
        // screen with the full URL list and position 1.
        ViewPager pager = (ViewPager) ((ConvenientBanner) d.findViewById(R.id.id_convenientBanner)).getChildAt(0);
        pager.getChildAt(1).performClick();
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals("[http://img.example/light1.jpg, http://img.example/light2.jpg] 1",
                big.getStringArrayListExtra("list") + " " + big.getIntExtra("position", -1));

        click(header, R.id.im_send_message);
        send("我也听说了");
        assertEquals("11", server.comments.get(server.comments.size() - 1).NewsID);
        // Position 1 is the first hot comment, after the header, and tapping it opens the menu
        // whose reply and copy entries are used below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_reply).performClick();
        send("谢谢");
        assertEquals("101", server.comments.get(server.comments.size() - 1).ParentID);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("已复制到粘贴簿", ShadowToast.getTextOfLatestToast());

        click(header, R.id.tv_jubao);
        // The report link passes the post ID under "ID", which is the extra ReportTest starts
        // ReportActivity with.
        assertEquals("11", shadowOf(d).getNextStartedActivity().getStringExtra("ID"));
        click(header, R.id.tv_more_message);
        assertEquals(MainAssessActivity.class.getName(), nextStarted(d));

        // With the property cleared, Api.getBaseUrl falls back to its own base, which must be
        // https.
        System.clearProperty("api.base"); // the app's own API, which the votes send the token to
        assertTrue(Api.getBaseUrl().startsWith("https://"));
    }

    @Test
    public void credibleOnCardThenNotCredibleInDetail() {
        login("13800000001");
        WatchMsgActivity w = open("11");
        click(top(w), R.id.id_item_watchmsg_view_agree);
        // Agreeing on the card moves the count from 8 to 9. The detail header then shows 9 with
        // the selected like icon.
        waitFor(() -> text(top(w), R.id.id_item_watchmsg_view_agreeNum).equals("9"));
        openDetail(w);
        View header = list.getChildAt(0);
        assertEquals("9", text(header, R.id.id_item_watchmsg_view_agreeNum));
        assertEquals(R.mipmap.icon_like_selected, icon(header, R.id.id_agreeImg));

        click(header, R.id.id_disagreeImg);
        // Disagreeing in the detail moves the disagree count from 2 to 3 and clears the like. The
        // server ends with agree 8 and opposition 3.
        waitFor(() -> text(header, R.id.id_item_watchmsg_view_disagreeNum).equals("3"));
        assertEquals(R.mipmap.icon_dislike_selected, icon(header, R.id.id_disagreeImg));
        assertEquals(R.mipmap.icon_like, icon(header, R.id.id_agreeImg));
        ApiServer.Post p = server.posts.get(0);
        assertEquals("8/3", p.SameView + "/" + p.OppositionCount);

        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back sets the detail's result, and receiveResult gives it to the watch screen the way a
        // real return would.
        shadowOf(w).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals("3", text(top(w), R.id.id_item_watchmsg_view_disagreeNum));
        assertEquals(R.mipmap.icon_dislike_selected, icon(top(w), R.id.id_item_watchmsg_view_disagreeImg));
        assertEquals(R.mipmap.icon_like, icon(top(w), R.id.id_item_watchmsg_view_agreeImg));
    }
}

/*
 * Tests the profile of user 1 as seen by logged-in user 2 against the local server. Each test
 * opens it through openProfile, which returns only once the name has loaded. The tests then read
 * the comment and post lists, the follow button and the fans screen the profile starts. The paging
 * checks reuse helpers from MyselfTest that add data to the server and drive the lists' next-page
 * loads.
 */
package com.obmelio.educationbox;

import static com.obmelio.educationbox.MyselfTest.addFollowsBothWays;
import static com.obmelio.educationbox.MyselfTest.addMine;
import static com.obmelio.educationbox.MyselfTest.follows;
import static com.obmelio.educationbox.MyselfTest.nextPageAfterAFailure;
import static com.obmelio.educationbox.MyselfTest.row;
import static com.obmelio.educationbox.MyselfTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmelio.educationbox.activity.fans.HerselfFansActivity;
import com.obmelio.educationbox.activity.herMessage.HerMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Li Lei (user 2, who follows 小王) looks at 小王's profile (user 1). */
public class HerMessageTest extends AppTestBase {
    private HerMessageActivity openProfile() {
        login("13800000002");
        HerMessageActivity her = Robolectric.buildActivity(HerMessageActivity.class,
                new Intent().putExtra("userID", "1")).setup().get();
        // The name is filled from the server's reply, so waiting for it means the screen has
        // loaded before any test looks further.
        waitFor(() -> "小王".equals(text(her.getWindow().getDecorView(), R.id.her_message_name)));
        return her;
    }

    @Test
    public void profileShowsHerCommentsAndPostsWithVotes() {
        HerMessageActivity her = openProfile();
        RecyclerView comments = her.findViewById(R.id.comment_herself_list);
        RecyclerView posts = her.findViewById(R.id.publish_herself_list);
        // The adapters are only set once the replies arrive, so counting items earlier would hit a
        // null adapter.
        waitFor(() -> comments.getAdapter() != null && posts.getAdapter() != null);
        assertEquals(3, comments.getAdapter().getItemCount());
        ListView replies = row(comments, 0).findViewById(R.id.item_myself_comment_list);
        assertEquals(1, replies.getAdapter().getCount()); // her newest comment has one reply
        assertEquals("西湖边樱花开了", text(row(posts, 0), R.id.item_herself_publish_title));

        // Votes go through the server, so the counts are waited for rather than read at once: 8
        // for the first comment's first icon, 1 for the first post's second icon.
        row(comments, 0).findViewById(R.id.item_myself_comment_img1).performClick();
        waitFor(() -> "8".equals(text(row(comments, 0), R.id.item_myself_comment_number1)));
        row(posts, 0).findViewById(R.id.item_herself_publish_img2).performClick();
        waitFor(() -> "1".equals(text(row(posts, 0), R.id.item_herself_publish_number2)));
    }

    @Test
    public void herCommentsAndPostsLoadTheNextPageAndAskAgainForAFailedOne() {
        addMine(server, 12); // 15 comments and 15 posts of hers: a page of 10, then 5
        HerMessageActivity her = openProfile();
        RecyclerView comments = her.findViewById(R.id.comment_herself_list);
        RecyclerView posts = her.findViewById(R.id.publish_herself_list);
        waitFor(() -> comments.getAdapter() != null && posts.getAdapter() != null);
        // The first page holds 10 of the 15 comments.
        assertEquals(10, comments.getAdapter().getItemCount());
        nextPageAfterAFailure(server, comments, 15);
        nextPageAfterAFailure(server, posts, 15);
    }

    @Test
    public void followButtonTogglesServerAndText() {
        HerMessageActivity her = openProfile();
        TextView button = her.findViewById(R.id.her_message_btn_follow);
        // User 2 starts out following user 1, so the button first reads as followed.
        assertEquals("已关注", button.getText().toString());

        button.performClick();
        waitFor(() -> "+ 关注".equals(button.getText().toString()));
        // follows reads the server's own relation, so the button text is checked against what was
        // actually stored.
        assertFalse(follows(server, "2", "1"));
        button.performClick();
        waitFor(() -> "已关注".equals(button.getText().toString()));
        assertTrue(follows(server, "2", "1"));
    }

    @Test
    public void herFansListFollowsOthersButNotMyself() {
        HerMessageActivity her = openProfile();
        // The fans control starts HerselfFansActivity. The screen is built from that started
        // intent, so any extras the profile put on it reach it.
        her.findViewById(R.id.her_message_fans).performClick();
        HerselfFansActivity screen = Robolectric.buildActivity(HerselfFansActivity.class,
                shadowOf(her).getNextStartedActivity()).setup().get();
        RecyclerView fans = screen.findViewById(R.id.fragment_herself_fans_list);
        waitFor(() -> fans.getAdapter() != null);
        // Opening from the fans control lands on pager page 1, not page 0.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.herself_fans_viewpager)).getCurrentItem());
        assertEquals("李雷", text(row(fans, 0), R.id.item_fans_name));
        assertEquals("韩梅梅", text(row(fans, 1), R.id.item_fans_name));

        // Row 1 is user 3, whom user 2 does not follow yet; the tap adds the relation from 2 to 3
        // on the server.
        row(fans, 1).findViewById(R.id.item_fans_btn).performClick();
        waitFor(() -> "已关注".equals(text(row(fans, 1), R.id.item_fans_btn)));
        assertTrue(follows(server, "2", "3"));

        // Row 0 is the logged-in user himself. The server refuses a self-follow with a message,
        // and the button keeps its unfollowed text.
        row(fans, 0).findViewById(R.id.item_fans_btn).performClick();
        waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+ 关注", text(row(fans, 0), R.id.item_fans_btn));
    }

    @Test
    public void herFollowsAndFansLoadTheNextPageAndAskAgainForAFailedOne() {
        addFollowsBothWays(server, 12); // she has 13 follows and 14 fans: pages of 10
        HerMessageActivity her = openProfile();
        her.findViewById(R.id.her_message_fans).performClick();
        HerselfFansActivity screen = Robolectric.buildActivity(HerselfFansActivity.class,
                shadowOf(her).getNextStartedActivity()).setup().get();
        RecyclerView follows = screen.findViewById(R.id.fragment_herself_follow_list);
        RecyclerView fans = screen.findViewById(R.id.fragment_herself_fans_list);
        waitFor(() -> follows.getAdapter() != null && fans.getAdapter() != null);
        // Fans fill the first page with 10 of their 14 entries, and the rest comes with the next
        // page.
        assertEquals(10, fans.getAdapter().getItemCount());
        nextPageAfterAFailure(server, fans, 14);
        nextPageAfterAFailure(server, follows, 13);
    }
}

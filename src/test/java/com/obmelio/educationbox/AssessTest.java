/*
 * Drives the reply screen for comment 103 as logged-in user 2 against the local server. It checks
 * that a reply is stored with the right parent, news and user ids, and that empty input never
 * reaches the server's list.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.assess.AssessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AssessTest extends AppTestBase {
    private AssessActivity open() {
        login("13800000002");
        // The comment id travels in the "id" extra and comes back below as the stored reply's
        // ParentID.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssessActivity.class).putExtra("id", "103");
        return Robolectric.buildActivity(AssessActivity.class, i).setup().get();
    }

    @Test
    public void replyIsHeldUnderTheComment() {
        AssessActivity a = open();
        ((EditText) a.findViewById(R.id.ed_assess_content)).setText("人多就算了");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The newest stored comment is last in the server's list. Its four fields are joined so
        // one assertion checks parent 103, news 11, user 2 and the text.
        ApiServer.Comment c = server.comments.get(server.comments.size() - 1);
        assertEquals("103 11 2 人多就算了", c.ParentID + " " + c.NewsID + " " + c.UserID + " " + c.Content);
    }

    @Test
    public void emptyReplyIsRefused() {
        AssessActivity a = open();
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // blank text passes the app's length check; the server refuses it and the screen stays
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.ed_assess_content)).setText("  ");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Neither refused attempt adds to the server's list, which still holds 6 comments from the
        // fresh server.
        assertEquals(6, server.comments.size());
    }
}

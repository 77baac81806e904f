/*
 * Tests ReportActivity, started with a post ID as the detail screen's report link starts it.
 * Committing with no reason shows a refusal toast and stores nothing. With a reason, the screen
 * finishes, shows a success toast, and the server holds one report linking post 15, user 1 and the
 * reason text.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends AppTestBase {
    @Test
    public void reportIsHeldAndEmptyReasonRefused() {
        login("13800000001");
        // as MessageDetailActivity's report link starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("ID", "15");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, i).setup().get();
        a.findViewById(R.id.report_btn_commit).performClick();
        assertEquals("举报理由不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the server's report list stays empty.
        assertTrue(server.reports.isEmpty());

        ((EditText) a.findViewById(R.id.report_et_reason)).setText("谣言");
        a.findViewById(R.id.report_btn_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        ApiServer.Report r = server.reports.get(0);
        assertEquals("15 1 谣言", r.NewsID + " " + r.UserID + " " + r.Content);
    }
}

/*
 * Checks the agreement list screen: each of its four items starts ProtocolsActivity. The intent
 * from the last item is built into a real screen, which shows the user-agreement title, loads the
 * bundled HTML asset and closes on back.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmelio.educationbox.login.ProtocolsActivity;
import com.obmelio.educationbox.login.XieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementTest extends AppTestBase {
    @Test
    public void eachOfFourItemsOpensProtocolsWhichShowsBundledPageAndGoesBack() throws Exception {
        XieYiActivity list = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        Intent opened = null;
        // Only the last intent survives the loop, so the page checks below cover the fourth item
        // alone.
        for (int id : new int[] {R.id.item_XieYi_1, R.id.item_XieYi_2, R.id.item_XieYi_3, R.id.item_XieYi_4}) {
            list.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce re-enable
            opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ProtocolsActivity.class.getName(), opened.getComponent().getClassName());
        }

        ProtocolsActivity page = Robolectric.buildActivity(ProtocolsActivity.class, opened).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.xieyi_actionbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.id_ProtocolsActivity_webview);
        assertEquals("file:///android_asset/nihaoyonghu.html", shadowOf(web).getLastLoadedUrl());
        // Reading one byte shows the asset can be opened and starts with a non-zero byte; open
        // throws if the file is missing.
        assertTrue(page.getAssets().open("nihaoyonghu.html").read() > 0);
        page.findViewById(R.id.xieyi_actionbar_btn_back).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Checks that MyWebViewActivity loads the url extra it is given, falls back to the server's base
 * URL without one, and finishes on its back button.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obmelio.educationbox.activity.assess.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewTest extends AppTestBase {
    private MyWebViewActivity open(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class);
        // A null url leaves the extra out, which is the default-page case.
        if (url != null) i.putExtra("url", url);
        return Robolectric.buildActivity(MyWebViewActivity.class, i).setup().get();
    }

    private static String loaded(MyWebViewActivity a) {
        // Robolectric's WebView shadow records the last URL passed to it instead of loading it.
        return shadowOf((WebView) a.findViewById(R.id.my_web_view)).getLastLoadedUrl();
    }

    @Test
    public void showsGivenOrDefaultPageAndBackFinishes() {
        MyWebViewActivity ad = open("http://127.0.0.1/ad.html");
        assertEquals("http://127.0.0.1/ad.html", loaded(ad));
        ad.findViewById(R.id.my_web_btn_back).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(server.baseUrl(), loaded(open(null)));
    }
}

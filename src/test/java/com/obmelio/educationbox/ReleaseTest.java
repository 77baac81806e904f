/*
 * Tests publishing a post from ReleaseNewActivity. A valid title and content make the screen
 * finish and show a success toast. A single app event with one fixed tag is posted, and the
 * server's newest post holds the text under the logged-in user 2. An empty title or empty content
 * gets its own refusal toast and adds nothing to the server. Events records the tag of each
 * AppEvent on the default EventBus while it is registered.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.ReleaseNewActivity;
import com.obmelio.educationbox.util.AppEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReleaseTest extends AppTestBase {
    public static class Events {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(AppEvent e) {
            tags.add(e.tag);
        }
    }

    private ReleaseNewActivity a;

    private void send(String title, String content) {
        ((EditText) a.findViewById(R.id.release_et_title)).setText(title);
        ((EditText) a.findViewById(R.id.release_et_content)).setText(content);
        a.findViewById(R.id.release_btn_send).performClick();
    }

    @Test
    public void postIsHeldAndMyPostsReload() {
        login("13800000002");
        Events events = new Events();
        // The default bus is shared by the whole process, so unregistering in finally keeps this
        // subscriber from outliving the test even if it fails.
        EventBus.getDefault().register(events);
        try {
            a = Robolectric.buildActivity(ReleaseNewActivity.class).setup().get();
            send("新开一家面馆", "鼓楼边上新开的面馆很好吃");
            waitFor(a::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event must have been posted. Any extra or missing post on the bus changes
        // this list.
        assertEquals(List.of(297009), events.tags);
        ApiServer.Post p = server.posts.get(server.posts.size() - 1);
        assertEquals("新开一家面馆 鼓楼边上新开的面馆很好吃 2", p.Title + " " + p.Content + " " + p.UserID);
    }

    @Test
    public void emptyTitleOrContentIsRefused() {
        login("13800000002");
        a = Robolectric.buildActivity(ReleaseNewActivity.class).setup().get();
        send("", "内容");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        send("标题", "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // 6 is the seed's post count, so neither refused send reached the server.
        assertEquals(6, server.posts.size());
    }
}

/*
 * Runs the settings screens under Robolectric against the test's ApiServer. One test logs in and
 * edits the nickname through ChangeNameActivity: an empty name is rejected, and the saved result
 * is handed back to SettingActivity by hand. It then quits to the login screen and checks that the
 * user_info preferences are empty. The other test flips both switches and reads the flags off the
 * server's user record.
 */
package com.obmelio.educationbox;

import static com.obmelio.educationbox.MyselfTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.activity.setting.ChangeNameActivity;
import com.obmelio.educationbox.activity.setting.SettingActivity;
import com.obmelio.educationbox.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {
    /**
     * Builds SettingActivity and waits until its name field shows 小王, the nickname these tests
     * expect for the logged-in account, so later steps see loaded user info.
     */
    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "小王".equals(text(settings.getWindow().getDecorView(), R.id.setting_tv_name)));
        return settings;
    }

    @Test
    public void settingsChangeNameAndQuit() {
        login("13800000001");
        // MainActivity is built only so the quit step at the end can assert that it is finishing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = openSettings();
        assertTrue(((TextView) settings.findViewById(R.id.setting_versions)).getText().toString().contains("1.0版本"));

        settings.findViewById(R.id.setting_ll_name).performClick();
        // Robolectric only records started activities, so the editor is built from the recorded
        // intent. Handing settings a cancelled result for that intent first checks that backing
        // out of the editor keeps the settings screen open.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        shadowOf(settings).receiveResult(intent, Activity.RESULT_CANCELED, null); // the editor's back
        assertFalse(settings.isFinishing());
        EditText name = change.findViewById(R.id.change_name_et);
        assertEquals("小王", name.getText().toString());
        name.setText("");
        change.findViewById(R.id.change_name_btn_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // Runs the main looper's pending tasks before save is clicked again, as WatchMsgTest.click
        // does for the click debounce.
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("大王");
        change.findViewById(R.id.change_name_btn_save).performClick();
        // Saving waits on the server, so the test waits for the editor to finish. The next line
        // relies on the logged-in phone's record being first in server.users.
        waitFor(change::isFinishing);
        assertEquals("大王", server.users.get(0).NickName);
        // Settings is given the editor's own result code, as the system would deliver it, and must
        // then show the new name.
        shadowOf(settings).receiveResult(intent, shadowOf(change).getResultCode(), null);
        assertEquals("大王", ((TextView) settings.findViewById(R.id.setting_tv_name)).getText().toString());

        // Idles again before the quit click, for the same reason as before the second save.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.setting_btn_quit).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings));
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void switchesRoundTripOnTheServer() {
        login("13800000001");
        // The server's own record is kept so each toggle can be checked without another request.
        ApiServer.User me = server.users.get(0);
        SettingActivity settings = openSettings();
        View anonymous = settings.findViewById(R.id.setting_switch1);

        anonymous.performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.IsAnonymous);
        // Both toggles toast the same text, so the old toast is cleared; otherwise the second wait
        // would pass at once.
        ShadowToast.reset();
        anonymous.performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.IsAnonymous);

        // The second switch is checked only by the server flag turning on, not by a toast.
        settings.findViewById(R.id.setting_switch2).performClick();
        waitFor(() -> me.IsClearance);
    }
}

/*
 * Tests the code-and-login screen for phone 13800000003 against the local server. It covers the
 * code button's 60-second countdown and the stored token and result code on success. It also
 * covers the refusal of empty fields, the server's wrong-code message and the agreement link.
 * click idles the main looper after each tap so ButterKnife's debounce re-arms before the next
 * one.
 */
package com.obmelio.educationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private static final String PHONE = "13800000003";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce re-enable
    }

    /**
     * Reads the token from the same "user_info" preferences the app writes, and returns null when
     * no login has stored one.
     */
    private String token(LoginActivity login) {
        return login.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void codeCountdownThenLoginStoresTokenAndReturnsLoginResult() {
        LoginActivity login = open();
        TextView codeBtn = login.findViewById(R.id.id_loginActivity_codeBtn);
        type(login, R.id.id_loginActivity_phoneNumber, PHONE);
        click(login, R.id.id_loginActivity_codeBtn);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the code is sent, the button shows the full 60 s and is disabled.
        assertEquals("60s", codeBtn.getText().toString());
        assertFalse(codeBtn.isEnabled());
        // Advancing the looper clock by 60 s runs every pending countdown step, after which the
        // button text and enabled state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeBtn.getText().toString());
        assertTrue(codeBtn.isEnabled());

        type(login, R.id.id_loginActivity_code, server.codeFor(PHONE));
        click(login, R.id.id_loginActivity_loginBtn);
        waitFor(login::isFinishing);
        assertEquals(BaseAppActivity.LOGIN_ACTIVITY, shadowOf(login).getResultCode());
        // The server maps the stored token back to user 3, the id that belongs to this phone.
        assertEquals("3", server.tokens.get(token(login)));
    }

    @Test
    public void emptyFieldsSendNothingAndWrongCodeShowsServerMessage() {
        LoginActivity login = open();
        click(login, R.id.id_loginActivity_codeBtn);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_loginActivity_phoneNumber, PHONE);
        click(login, R.id.id_loginActivity_loginBtn);
        // One toast for each refused click: the empty phone, then the empty code.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("手机号码和验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.id_loginActivity_code, "0");
        // Code "0" passes the local empty check, so the reply and its error text come from the
        // server.
        click(login, R.id.id_loginActivity_loginBtn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(token(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementLinkOpensProtocols() {
        LoginActivity login = open();
        click(login, R.id.registered_agree);
        assertEquals("com.obmelio.educationbox.login.ProtocolsActivity", nextStarted(login));
    }
}

/*
 * Wraps AsyncHttpClient for the base activity and fragment. Each request builds a new client, adds
 * the headers, and hands the path with either the parsed JSON or an error to the single Reply
 * callback. It also keeps at most one loading dialog open at a time.
 */
package com.obmelio.educationbox.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API requests and the loading dialog that the base activity and fragments share. Replies
 * come back on the main thread.
 */
class ApiClient {
    interface Reply {
        void onReply(String path, JSONObject json, Throwable error);
    }

    private final Reply reply;
    private ProgressDialog progress;

    ApiClient(Reply reply) {
        this.reply = reply;
    }

    /**
     * Sends SdkVersion always and, when token is not null, the token as Authorization.
     */
    void request(boolean post, String baseUrl, final String path, RequestParams params, String token) {
        // A new client per call keeps one call's headers, such as the token, from carrying over to
        // the next.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("SdkVersion", "1");
        if (token != null) {
            client.addHeader("Authorization", token);
        }
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform's default charset. A body that is not
                    // a JSON object becomes a reply with null json and the JSONException, so
                    // callers treat it like a failed request.
                    reply.onReply(path, new JSONObject(new String(responseBody)), null);
                } catch (JSONException e) {
                    reply.onReply(path, null, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                reply.onReply(path, null, error);
            }
        };
        if (post) {
            // The path is appended to the base as it is, for example the base plus
            // "/api/Posting/Add", so paths need their leading slash.
            client.post(baseUrl + path, params, handler);
        } else {
            client.get(baseUrl + path, params, handler);
        }
    }

    void showLoadingProgress(Context context) {
        // Any earlier dialog is dismissed first, so a second request does not leave an orphan
        // dialog on screen.
        hidenLoadingProgress();
        // The last argument makes the dialog cancelable with back; cancelling it does not stop the
        // request.
        progress = ProgressDialog.show(context, null, "加载中...", true, true);
    }

    void hidenLoadingProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so repeated calls are
        // harmless.
        progress = null;
    }
}

/*
 * Builds an ad dialog whose image the shared ImageLoader loads asynchronously, and shows it from
 * inside its own constructor, so creating one puts it on screen. A single click handler serves
 * both the image and the close control.
 */
package com.obmelio.educationbox.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.assess.MyWebViewActivity;

/**
 * Start ad: shows itself as soon as it is built. Tapping the image opens openUrl in
 * MyWebViewActivity only when jumpCount is 1; the close control dismisses it.
 */
public class AdvertisementDialog extends Dialog implements View.OnClickListener {

    private final String openUrl;
    private final int jumpCount;

    public AdvertisementDialog(Context context, String imageUrl, String openUrl, int jumpCount) {
        super(context, R.style.dialog);
        this.openUrl = openUrl;
        this.jumpCount = jumpCount;
        setContentView(R.layout.dialog_advertisement);
        ImageView image = (ImageView) findViewById(R.id.advertisement_image);
        ImageLoader.getInstance().displayImage(imageUrl, image);
        image.setOnClickListener(this);
        findViewById(R.id.advertisement_close).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advertisement_image) {
            // With any jumpCount other than 1, such as 0, an image tap returns early. The dialog
            // then neither opens the page nor dismisses, so only the close control removes it.
            if (jumpCount != 1) {
                return;
            }
            Intent intent = new Intent(getContext(), MyWebViewActivity.class);
            intent.putExtra("url", openUrl);
            getContext().startActivity(intent);
        }
        dismiss();
    }
}

package com.lanmevel.doctorcancer.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares content through the platform's share chooser.
 */
public class UMengUtils {

    private final Activity activity;

    public UMengUtils(Activity activity) {
        this.activity = activity;
    }

    /** Opens the chooser with title as the subject and the text followed by the url as the body. */
    public void configShareContent(String title, String text, String imageUrl, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

/*
 * Stand-in for Play Core's ReviewManager. The in-app review needs the Play Store: a request
 * succeeds only where its package is installed, and launching the flow completes.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return new Task<>(true, new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(false, null);
        }
    }

    /**
     * This succeeds at once and shows nothing, unlike the Play Core review dialog.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new Task<>(true, null);
    }
}

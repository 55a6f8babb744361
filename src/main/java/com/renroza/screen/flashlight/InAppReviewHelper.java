/*
 * Wraps the Play in-app review flow in two steps: requestReview fetches a ReviewInfo in the
 * background and marks the helper ready only if that succeeds, and launchReviewFlow later uses
 * that info. If the helper is not ready, the caller's callback runs at once, so callers continue
 * either way.
 */
package com.renroza.screen.flashlight;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class InAppReviewHelper {
    public interface ReviewCallback {
        public void onComplete();
    }

    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public InAppReviewHelper(Context context) {
        reviewManager = ReviewManagerFactory.create(context);
    }

    public void launchReviewFlow(Activity activity, ReviewCallback listener) {
        // Once ready is set, nothing in this class clears it, so the same ReviewInfo is reused for
        // every later launch.
        if (this.ready) {
            if (reviewInfo == null) {
                throw null;
            }
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new ReviewCompleteListener(listener));
        } else {
            listener.onComplete();
        }
    }

    public void requestReview() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public final void onComplete(Task<ReviewInfo> task) {
                // A failed request leaves ready false, so later launches go straight to the
                // callback.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    setReady(true);
                }
            }
        });
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }
}

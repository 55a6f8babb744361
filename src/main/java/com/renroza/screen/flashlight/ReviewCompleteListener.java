/*
 * Adapts a Play task completion to ReviewCallback and calls it whether the review flow succeeded
 * or failed, since the task result is never checked.
 */
package com.renroza.screen.flashlight;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

final class ReviewCompleteListener implements OnCompleteListener<Void> {
    final InAppReviewHelper.ReviewCallback callback;

    ReviewCompleteListener(InAppReviewHelper.ReviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        callback.onComplete();
    }
}

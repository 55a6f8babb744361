/*
 * Stand-in for Play Core's Task: one that has already finished, with a result or without one.
 */
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResultT getResult() {
        return result;
    }

    /**
     * The listener is called synchronously here, not on the main thread as in Play Core.
     */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}

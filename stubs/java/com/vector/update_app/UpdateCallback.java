/* Stand-in for the update_app library (com.vector.update_app), which no registry serves: the app's
 * side of a version check, subclassed anonymously. */
package com.vector.update_app;

public class UpdateCallback {

    /** Turns the answer of the update URL into a bean; runs on the main thread. */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    /** Before the update URL is asked. */
    public void onBefore() {
    }

    /** Once the update URL answered (or failed). */
    public void onAfter() {
    }

    /** No newer version, or the check failed (error says why). */
    protected void noNewApp(String error) {
    }
}

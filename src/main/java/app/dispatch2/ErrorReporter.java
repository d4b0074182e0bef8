/*
 * Callbacks for each kind of failure, each given a label for where it happened, plus a way back to
 * the main screen.
 */
package app.dispatch2;

public interface ErrorReporter {
    void showUnauthorizedError(String where);
    void showServerError(String where);
    void showTimeoutError(String where);
    void showNoNetworkError(String where);
    void showSlowNetworkError(String where);
    void navigateToMain();
    void showForbiddenError(String where);
    void showClientError(String where);
    void showOtherError(String where);
}

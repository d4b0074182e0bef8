/*
 * One callback class for RespondBottomFragment, where the mode fixed at construction picks the
 * branch that runs. As an Action, mode 2 refreshes the fragment's responses and every other mode
 * hides its progress indicator. As a Consumer, a mode either shows the indicator, applies
 * response-summary counts, or passes a Throwable with a context label to the fragment's logHelper.
 */
package app.dispatch2;

import android.content.Context;
import android.view.View;

import app.coroutines.ListUtils;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;
import com.zalsator.meltavan.data.models.EventSummary;
import com.zalsator.meltavan.data.models.ResponserSummary;

import java.text.NumberFormat;

public final class ResponseCallback implements Consumer, Action {

    /**
     * Selects the branch in run and accept; the argument accept expects depends on it, so a mode
     * must be paired with matching values.
     */
    public final int mode;
    public final RespondBottomFragment host;


    public ResponseCallback(RespondBottomFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                RespondBottomFragment fragment = host;
                fragment.refreshResponses();
            }
            break;

            // Any mode but 2 hides the indicator, and only when isFragmentReady is true; INVISIBLE
            // keeps its layout space, unlike GONE.
            default: {
                RespondBottomFragment fragment = host;

                if (fragment.isFragmentReady()) {
                    View progressView = fragment.progressIndicator;

                    if (progressView != null) {
                        progressView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            // Modes 0, 1, 4 and 9 show the indicator and use the Completion only in a cast, so a
            // non-Completion argument throws ClassCastException.
            case 0: {
                Completion completion = (Completion) obj;
                RespondBottomFragment fragment = host;
                View progressView = fragment.progressIndicator;

                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            break;

            case 1: {
                Completion completion = (Completion) obj;
                RespondBottomFragment fragment = host;
                View progressView = fragment.progressIndicator;

                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            break;

            // Modes 3 and 5 report with the label "updating response" and mode 8 with "getting
            // response summaries"; an error is dropped when the fragment has no context.
            case 3: {
                Throwable throwable = (Throwable) obj;
                RespondBottomFragment fragment1 = host;
                Context context = fragment1.getContext();

                if (context != null) {
                    fragment1.logHelper.handleError(context, "updating response",
                            throwable);
                }
            }
            break;

            case 4: {
                Completion completion = (Completion) obj;
                RespondBottomFragment fragment = host;
                View progressView = fragment.progressIndicator;

                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            break;

            case 5: {
                Throwable throwable = (Throwable) obj;
                RespondBottomFragment fragment1 = host;
                Context context = fragment1.getContext();

                if (context != null) {
                    fragment1.logHelper.handleError(context, "updating response",
                            throwable);
                }
            }
            break;

            case 7: {
                EventSummary summary = (EventSummary) obj;

                RespondBottomFragment fragment =
                        host;

                // Counts apply only while the fragment is ready and ListUtils.isNotEmpty accepts
                // the list. Category 1 sets the station count, 2 the scene count and 3 the unable
                // count; other categories are skipped, and a repeated category keeps its last
                // count. NumberFormat uses the default locale, so 1234 shows as 1,234 in a US
                // locale.
                if (fragment.isFragmentReady() &&
                        ListUtils.isNotEmpty(summary.summary)) {
                    for (ResponserSummary status : summary.summary) {
                        switch (status.categoryId) {
                            case 1:
                                fragment.stationCountView.setText(
                                        NumberFormat.getInstance()
                                                .format(status.count));
                                break;

                            case 2:
                                fragment.sceneCountView.setText(
                                        NumberFormat.getInstance()
                                                .format(status.count));
                                break;

                            case 3:
                                fragment.unableCountView.setText(
                                        NumberFormat.getInstance()
                                                .format(status.count));
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
            break;

            case 8: {
                Throwable throwable = (Throwable) obj;
                RespondBottomFragment fragment1 = host;
                Context context = fragment1.getContext();

                if (context != null) {
                    fragment1.logHelper.handleError(context, "getting response summaries",
                            throwable);
                }
            }
            break;

            case 9: {
                Completion completion = (Completion) obj;
                RespondBottomFragment fragment = host;
                View progressView = fragment.progressIndicator;

                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            break;

            // Every unlisted mode, such as 6, treats the argument as a Throwable labelled "sending
            // response update"; any other argument type throws ClassCastException.
            default: {
                Throwable throwable = (Throwable) obj;
                RespondBottomFragment fragment1 = host;
                Context context = fragment1.getContext();

                if (context != null) {
                    fragment1.logHelper.handleError(context, "sending response update",
                            throwable);
                }
            }
        }
    }
}

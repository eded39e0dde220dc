/*
 * Requests a Play in-app review and, once the review flow completes, stores alreadyRated in the
 * activity's private preferences, which the current-game screen checks before asking again. The
 * work runs in two chained asynchronous listeners: the review-info request first, then the
 * launched flow.
 */
package si.mivavel.uno_counter.rate_us;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class InAppReview {

    public static void showReviewWindow(Context context) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The context must be an Activity because it is cast here and again for the
                // preferences; any other Context type would throw ClassCastException.
                Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished; whatever the result, mark the app as rated
                    SharedPreferences sharedPref2 = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPref2.edit();
                    editor2.putBoolean("alreadyRated",true);
                    editor2.apply();
                });
            } else {
                // There was some problem, print the error
                Exception e= task.getException();
                // A failed request only prints the exception and stores no flag, so a later call
                // will try again.
                System.out.println(e);
            }
        });
    }

}

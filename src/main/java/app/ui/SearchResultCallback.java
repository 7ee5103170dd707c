/*
 * Receives a search result list or an error message for SearchActivity and forwards the outcome to
 * the UI thread. index chooses one of four variants and is passed unchanged to SearchToastTask on
 * failure or to SearchListUpdater on success, so those tasks run the matching variant. Once the
 * activity is finishing, nothing is posted and page stays as it is.
 */
package app.ui;

import com.quatetix.box.activities.SearchActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SearchResultCallback extends Lambda implements Function2 {
    public final int index;
    public final SearchActivity activity;

    public SearchResultCallback(SearchActivity activity, int index) {
        super(2);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result, Object message) {
        int i = this.index;
        List resultList = (List) result;
        String errorMessage = (String) message;
        switch (i) {
            case 0:
                SearchActivity activity = this.activity;
                // This check guards both the posted UI task and the change to page.
                if (!activity.isFinishing()) {
                    if (resultList == null) {
                        activity.runOnUiThread(new SearchToastTask(activity, errorMessage, 0));
                        // page is decremented after a failure only for indexes 0 and 1. For
                        // example, a failed load while page is 3 leaves it at 2. Indexes 2 and 3
                        // never change page.
                        activity.page--;
                    } else {
                        activity.runOnUiThread(new SearchListUpdater(activity, resultList, 0));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                SearchActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    if (resultList == null) {
                        activity2.runOnUiThread(new SearchToastTask(activity2, errorMessage, 1));
                        activity2.page--;
                    } else {
                        activity2.runOnUiThread(new SearchListUpdater(activity2, resultList, 1));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                SearchActivity activity3 = this.activity;
                if (!activity3.isFinishing()) {
                    if (resultList == null) {
                        activity3.runOnUiThread(new SearchToastTask(activity3, errorMessage, 2));
                    } else {
                        activity3.runOnUiThread(new SearchListUpdater(activity3, resultList, 2));
                    }
                }
                return Unit.INSTANCE;
            default:
                SearchActivity activity4 = this.activity;
                if (!activity4.isFinishing()) {
                    if (resultList == null) {
                        activity4.runOnUiThread(new SearchToastTask(activity4, errorMessage, 3));
                    } else {
                        activity4.runOnUiThread(new SearchListUpdater(activity4, resultList, 3));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.quatetix.box.activities.PostActivity;
import app.overlay.BuildController;
import androidx.appcompat.widget.SearchView;

/**
 * Selection listener whose mode fixes the type of target.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;
    /** Set by mode 0 once the page spinner's first selection (its initial position, reported at its first layout) is skipped. */
    private boolean reported;

    public SpinnerSelectionListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                PostActivity activity = (PostActivity)this.target;
                // A selection made while the flag is set only clears the flag, so exactly one
                // event is skipped without loading a page.
                // So is one of the page already shown: when the floor jump's page arrives before the
                // first layout, the spinner reports it twice.
                if (activity.ignoreNextSelection || !this.reported || i + 1 == activity.currentPage) {
                    activity.ignoreNextSelection = false;
                    this.reported = true;
                } else {
                    // Positions are zero-based and pages are 1-based, so position 0 loads page 1.
                    activity.currentPage = i + 1;
                    PostActivity.loadPage(activity, false, false, 7);
                }
                break;
            case 1:
                ((BuildController)this.target).counter = ((BuildController)this.target).planeIndex = i;
                break;
            case 2:
                Button btn = (Button)this.target;
                // Position 0 gives the first label, and any other position gives the second.
                String name = i == 0 ? "增减经验点数" : "增减经验等级";
                btn.setText(name);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        int i = this.mode;
    }
}

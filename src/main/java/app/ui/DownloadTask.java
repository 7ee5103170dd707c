/*
 * Adds no behaviour: it forwards the activity, download id, file name and mode to ProgressPollTask
 * unchanged.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The update download's progress poll under the name DialogClickListener uses. */
public final class DownloadTask extends ProgressPollTask {
    public DownloadTask(AppCompatActivity activity, long downloadId, String fileName, int mode) {
        super(activity, downloadId, fileName, mode);
    }
}

/*
 * A single Runnable that stands in for many small UI tasks. The action code picks the task, and
 * the untyped target is cast to the class that task expects. Each case reads or changes fields of
 * that target directly: the About update dialog, the article reply padding, the task list, a
 * profile button, the soft keyboard, an activity menu, or an app-wide error toast. Because the
 * cast depends only on the action code, each caller must pair a code with the matching target
 * type.
 */
package app.ui;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.ArticleActivity;
import com.quatetix.box.activities.TaskActivity;
import com.quatetix.box.fragments.MainProfileFragment;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import com.google.android.material.sidesheet.SideSheetBehavior;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import app.pins.PinController;
import app.report.DialogUtils;

/**
 * target must be the type that the chosen case casts it to; a mismatch fails with
 * ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                int requestCode = AboutActivity.REQUEST_CODE;
                AboutActivity aboutActivity = (AboutActivity) this.target;
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                // Reuses the dialog that the About screen stored when the update check started,
                // resets its text to the 0% progress message and shows it; a null dialog is
                // skipped.
                MessageDialog updateDialog = aboutActivity.updateDialog;
                if (updateDialog != null) {
                    updateDialog.setMessage("正在下载更新... 0%");
                }
                MessageDialog progressDialog = aboutActivity.updateDialog;
                if (progressDialog != null) {
                    progressDialog.show();
                }
                return;
            }
            case 1: {
                ArticleActivity articleActivity = (ArticleActivity) this.target;
                Intrinsics.checkNotNullParameter(articleActivity, "this$0");
                View coverView = articleActivity.coverImage;
                if (coverView != null) {
                    int height = coverView.getHeight();
                    View containerView = articleActivity.replyContainer;
                    if (containerView != null) {
                        int paddingLeft = containerView.getPaddingLeft();
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the top padding is the cover
                        // height minus 12dp; at density 2.0 with a 600px cover that gives 600 - 24
                        // = 576px.
                        int paddingTop = height - ((int) TypedValue.applyDimension(1, 12, articleActivity.getResources().getDisplayMetrics()));
                        View rightSource = articleActivity.replyContainer;
                        if (rightSource != null) {
                            int paddingRight = rightSource.getPaddingRight();
                            View bottomSource = articleActivity.replyContainer;
                            if (bottomSource != null) {
                                // Only the top padding changes; left, right and bottom are copied
                                // back from the same container.
                                containerView.setPadding(paddingLeft, paddingTop, paddingRight, bottomSource.getPaddingBottom());
                                return;
                            } else {
                                // A null view field surfaces as Kotlin's uninitialized-property
                                // exception, using the property name given here.
                                Intrinsics.throwUninitializedPropertyAccessException("articleContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("articleContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("articleContainer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cover");
                    throw null;
                }
            }
            case 2: {
                int defaultValue = TaskActivity.DEFAULT_VALUE;
                TaskActivity taskActivity = (TaskActivity) this.target;
                Intrinsics.checkNotNullParameter(taskActivity, "this$0");
                ViewGroup viewGroup = taskActivity.listContainer;
                if (viewGroup != null) {
                    // Clears every row from the task list container, presumably before it is
                    // filled again.
                    viewGroup.removeAllViews();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("taskList");
                    throw null;
                }
            }
            case 3: {
                MainProfileFragment fragment = (MainProfileFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View itemNotice = fragment.itemNotice;
                if (itemNotice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemNotice");
                    throw null;
                }
                ((MaterialButton) itemNotice).setText(fragment.getString(2131886222));
                return;
            }
            case 6: {
                View viewToFocus = (View) this.target;
                ((InputMethodManager) viewToFocus.getContext().getSystemService("input_method")).showSoftInput(viewToFocus, 0);
                return;
            }
            case 9:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            default: {
                // Every action code not handled above, including 4, 5, 7 and 8, lands here and
                // needs a MainApplication target.
                MainApplication instance = MainApplication.instance;
                MainApplication mainApplication = (MainApplication) this.target;
                Intrinsics.checkNotNullParameter(mainApplication, "this$0");
                // Duration 1 is Toast.LENGTH_LONG; the application context is used so the toast
                // does not depend on any activity.
                Toast.makeText(mainApplication.getApplicationContext(), "出现异常错误", 1).show();
                return;
            }
        }
    }
}

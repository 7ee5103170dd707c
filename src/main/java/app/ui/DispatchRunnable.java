package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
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
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.data.MessageDialog;
import app.drag.DragHelper;
import app.fonts.ViewHolderFlags;
import app.inputs.ClearableInputController;
import app.inputs.PanelController;
import kotlin.jvm.internal.Intrinsics;
import app.loading.PageUtils;
import app.metadata.ImageEffect;
import app.pins.PinController;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateHelper;
import app.recreate.RecreateRunnable;
import app.report.DialogUtils;
import app.sheets.SheetHolder;
import app.trace.Trace;
import app.trace.TraceIds;
import app.typeface.FontResolver;

/**
 * One Runnable for many posted tasks. action picks the branch, and target is cast to the type that
 * branch needs, so a mismatched pair throws ClassCastException.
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
                MessageDialog updateDialog = aboutActivity.updateDialog;
                if (updateDialog != null) {
                    // The message is reset to 0% before the dialog is shown, so no leftover
                    // progress from an earlier download appears.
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
                        // Unit 1 is COMPLEX_UNIT_DIP. For example, at density 2.0, 12 dp is 24 px,
                        // so a 600 px cover gives a top padding of 576 px. The top of the reply
                        // container then sits 12 dp above the bottom of the cover.
                        int paddingTop = height - ((int) TypedValue.applyDimension(1, 12, articleActivity.getResources().getDisplayMetrics()));
                        View rightSource = articleActivity.replyContainer;
                        if (rightSource != null) {
                            int paddingRight = rightSource.getPaddingRight();
                            View bottomSource = articleActivity.replyContainer;
                            if (bottomSource != null) {
                                containerView.setPadding(paddingLeft, paddingTop, paddingRight, bottomSource.getPaddingBottom());
                                return;
                            } else {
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
            case 4: {
                Activity target = (Activity) this.target;
                // A finishing activity is not recreated.
                if (!target.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used.
                    if (sdkInt >= 28) {
                        Class<?> recreateHelperClass = RecreateHelper.activityClass;
                        target.recreate();
                        return;
                    }
                    Class<?> helperClass = RecreateHelper.activityClass;
                    boolean relaunchNeeded = sdkInt == 26 || sdkInt == 27;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    // The reflective path runs only when each needed reflective handle was found.
                    // API 26 and 27 also need relaunchMethod.
                    if ((!relaunchNeeded || relaunchMethod != null) && (RecreateHelper.clientObj != null || RecreateHelper.clientField != null)) {
                        try {
                            Object record = RecreateHelper.recordField.get(target);
                            if (record != null) {
                                Object token = RecreateHelper.tokenField.get(target);
                                if (token != null) {
                                    Application application = target.getApplication();
                                    RecreateCallbacks recreateCallbacks = new RecreateCallbacks(target);
                                    // The callbacks are registered and their runnable is posted
                                    // before the relaunch starts.
                                    application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new RecreateRunnable(recreateCallbacks, 0, record));
                                    try {
                                        // on API 26 and 27 the activity is relaunched through reflection
                                        if (sdkInt != 26 && sdkInt != 27) {
                                            target.recreate();
                                        } else {
                                            // The nine arguments are passed by position, so their
                                            // order must match the reflected method.
                                            Object[] args = new Object[9];
                                            args[0] = record;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = Integer.valueOf(0);
                                            Boolean bool = Boolean.FALSE;
                                            args[4] = bool;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = bool;
                                            args[8] = bool;
                                            relaunchMethod.invoke(token, args);
                                        }
                                    } finally {
                                        // The cleanup runnable is posted even when the relaunch
                                        // throws.
                                        handler.post(new RecreateRunnable(1, application, recreateCallbacks, false));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Any missing handle, null record or token, or reflective failure falls back
                    // to a plain recreate.
                    target.recreate();
                    return;
                }
                return;
            }
            case 5: {
                SheetHolder holder = (SheetHolder) this.target;
                // pending is cleared first, so another settle can be scheduled while this one
                // runs.
                holder.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) holder.sheet;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the holder settles toward its child
                // again.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    holder.settleToState(holder.child);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(holder.child);
                    return;
                } else {
                    return;
                }
            }
            case 6: {
                View viewToFocus = (View) this.target;
                ((InputMethodManager) viewToFocus.getContext().getSystemService("input_method")).showSoftInput(viewToFocus, 0);
                return;
            }
            case 7:
                ((ClearableInputController) this.target).setIconVisible(true);
                return;
            case 8: {
                PanelController panelController = (PanelController) this.target;
                // The icon's checked state follows whether the popup is open, and that state is
                // stored for later checks.
                boolean isPopupShowing = panelController.textView.isPopupShowing();
                panelController.setIconChecked(isPopupShowing);
                panelController.popupShowing = isPopupShowing;
                return;
            }
            case 9:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 10: {
                androidx.activity.k_2 executor = (androidx.activity.k_2) this.target;
                Runnable runnable = executor.b;
                // The runnable runs at most once, and the field is cleared after it runs.
                if (runnable != null) {
                    runnable.run();
                    executor.b = null;
                    return;
                }
                return;
            }
            case 11:
                androidx.activity.l_2.a((androidx.activity.l_2) this.target);
                return;
            case 12: {
                androidx.emoji2.text.p_2 loader = (androidx.emoji2.text.p_2) this.target;
                synchronized (loader.d) {
                    // If h is already null, nothing is loaded.
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    ViewHolderFlags fontInfo = loader.d();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any result other than 0 throws, which sends control to the failure path
                    // below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    PinController metadataRepo;
                    try {
                        int traceId = TraceIds.traceId;
                        // Every beginSection is matched by an endSection on both the normal and
                        // the thrown path. Otherwise the trace nesting would be left unbalanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        DialogUtils dialogUtils = loader.c;
                        Context context = loader.a;
                        dialogUtils.getClass();
                        Typeface typeface = FontResolver.instance.createTypeface(context, new ViewHolderFlags[]{fontInfo}, 0);
                        MappedByteBuffer buffer = com.bumptech.glide.e_2.V(loader.a, fontInfo.uri);
                        // A missing buffer or typeface is treated as failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new PinController(typeface, ImageEffect.parseMetadata(buffer));
                        } catch (Throwable th) {
                            int createTraceId = TraceIds.traceId;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int buildTraceId = TraceIds.traceId;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // h is read under the same lock as the early check, and the result is reported
                    // only if h is still set.
                    synchronized (loader.d) {
                        PageUtils pageUtils = loader.h;
                        if (pageUtils != null) {
                            pageUtils.onLoaded(metadataRepo);
                        }
                    }
                    // b() runs after both success and failure, once per pass beyond the early
                    // return.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        PageUtils pageUtils = loader.h;
                        if (pageUtils != null) {
                            pageUtils.onFailed(th);
                        }
                    }
                    loader.b();
                }
                return;
            }
            case 13: {
                androidx.lifecycle.G_2 owner = (androidx.lifecycle.G_2) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // ON_PAUSE is dispatched and recorded in c when b is 0.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                // ON_STOP is sent only after a pause has been recorded, so the pause check must
                // come first.
                if (owner.a == 0 && owner.c) {
                    owner.f.e(androidx.lifecycle.m_2.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            }
            case 14:
                ((com.google.android.material.timepicker.e_2) this.target).m();
                return;
            default: {
                MainApplication instance = MainApplication.instance;
                MainApplication mainApplication = (MainApplication) this.target;
                Intrinsics.checkNotNullParameter(mainApplication, "this$0");
                // A duration of 1 is Toast.LENGTH_LONG. The application context is used, so no
                // activity is needed.
                Toast.makeText(mainApplication.getApplicationContext(), "出现异常错误", 1).show();
                return;
            }
        }
    }
}

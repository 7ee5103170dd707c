/*
 * Drives a search screen built from a SearchBar linked to a SearchView, two chips and a results
 * list. The chip listeners and the editor-action listener all receive this activity. search(query)
 * reads the current searchType to choose a data source: posts go through ForumViewModel and every
 * other type through MultiTypeHolder, each with its own SearchResultCallback mode. State shared
 * with those listeners and callbacks lives in public fields here, such as page, searchType,
 * keyword, searching, dataList and loadingDialog. onCreate also attaches a ScrollLoadListener to
 * the list's ScrollView parent when such a parent exists.
 */
package com.quatetix.box.activities;

import app.account.ForumViewModel;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ActivityUiConfigurator;
import app.ui.ScrollLoadListener;
import app.ui.SearchCheckedChangeListener;
import app.ui.SearchEditorListener;
import app.ui.SearchResultCallback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import java.util.WeakHashMap;

public final class SearchActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public SearchBar searchBar;
    public SearchView searchView;
    public Chip chipPost;
    public Chip chipUser;
    public LinearLayout viewContainer;
    /** viewContainer (the results list) under the name the result renderer uses. */
    public LinearLayout dataList;
    /**
     * Starts at 1, and search sets it back to 1, so every call to search asks for the first page.
     */
    public int page = 1;
    public boolean searching;
    /**
     * Only the exact string "post" selects the post search; any other value, including null, sends
     * search to socialViewModel.
     */
    public String searchType = "post";
    public String keyword = "";
    public ForumViewModel bbsViewModel;
    public MultiTypeHolder socialViewModel;
    public MessageDialog loadingDialog;

    /**
     * Opens a loading dialog and stores it in loadingDialog, replacing the reference held there,
     * then issues one request. Example: with searchType "post" and query "abc",
     * bbsViewModel.searchPosts("abc", 1, callback mode 2) runs; with searchType "user",
     * socialViewModel.searchSocial("abc", 1, callback mode 3) runs instead. The query is passed on
     * unchanged, an empty one included.
     */
    public final void search(String query) {
        int defaultValue = MessageDialog.defaultFlags;
        MessageDialog dialog = DialogUtils.showLoadingDialog(this, "正在搜索...", false);
        this.loadingDialog = dialog;
        this.page = 1;
        // Intrinsics.areEqual compares with equals and accepts null, so a null searchType takes
        // the social branch instead of throwing.
        if (Intrinsics.areEqual(this.searchType, "post")) {
            ForumViewModel bbs = this.bbsViewModel;
            if (bbs != null) {
                bbs.searchPosts(query, this.page, new SearchResultCallback(this, 2));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                throw null;
            }
        } else {
            MultiTypeHolder social = this.socialViewModel;
            if (social != null) {
                social.searchSocial(query, this.page, new SearchResultCallback(this, 3));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
                throw null;
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427380);
        View rootView = this.findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(25);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        // The up arrow is enabled only when the theme supplies an action bar; its click arrives in
        // onOptionsItemSelected.
        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            }
        }

        // Both view models exist before any listener can call search, which throws if the field
        // for the chosen branch is null.
        this.bbsViewModel = new ForumViewModel(this, 0);
        this.socialViewModel = new MultiTypeHolder(this, 8);
        View found = this.findViewById(2131231631);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.searchBar = (SearchBar) found;
        found = this.findViewById(2131231642);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.searchView = (SearchView) found;
        found = this.findViewById(2131230920);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.chipPost = (Chip) found;
        found = this.findViewById(2131230921);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.chipUser = (Chip) found;
        found = this.findViewById(2131230994);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.viewContainer = (LinearLayout) found;
        // Taken after viewContainer is assigned, because it copies that reference and would
        // otherwise stay null.
        this.dataList = this.viewContainer;
        SearchView currentSearchView = this.searchView;
        // Every field tested in this nesting was just assigned from a checked lookup, so the else
        // branches throw UninitializedPropertyAccessException only if that assignment order
        // changes.
        if (currentSearchView != null) {
            SearchBar bar = this.searchBar;
            if (bar != null) {
                currentSearchView.setupWithSearchBar(bar);
                Chip chip = this.chipPost;
                if (chip != null) {
                    // Mode 0 is bound to the post chip and mode 1 to the user chip; each listener
                    // receives this activity.
                    chip.setOnCheckedChangeListener(new SearchCheckedChangeListener(this, 0));
                    chip = this.chipUser;
                    if (chip != null) {
                        chip.setOnCheckedChangeListener(new SearchCheckedChangeListener(this, 1));
                        currentSearchView = this.searchView;
                        if (currentSearchView != null) {
                            // Editor actions typed in the SearchView's own text field go to
                            // SearchEditorListener with this activity.
                            currentSearchView.getEditText().setOnEditorActionListener(new SearchEditorListener(this));

                            // Load more results when the scroll container around the result list nears its end.
                            try {
                                currentSearchView = this.searchView;
                                if (currentSearchView != null) {
                                    // Searched inside the SearchView's subtree with the same id
                                    // used for viewContainer; if the list is not found there, or
                                    // its parent is not a ScrollView, no listener is added and no
                                    // error is raised.
                                    View container = currentSearchView.findViewById(2131230994);
                                    ViewParent parent;
                                    if (container != null) {
                                        parent = container.getParent();
                                    } else {
                                        parent = null;
                                    }

                                    ScrollView scrollView;
                                    if (parent instanceof ScrollView) {
                                        scrollView = (ScrollView) parent;
                                    } else {
                                        scrollView = null;
                                    }

                                    ScrollView scrollParent = scrollView;
                                    if (scrollParent != null) {
                                        // Registered on the ScrollView's ViewTreeObserver, so it
                                        // is called on scroll changes within that view tree;
                                        // ScrollLoadListener is given both this activity and the
                                        // ScrollView.
                                        scrollParent.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener(this, scrollParent, 1));
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("searchView");
                                    throw null;
                                }
                            } catch (Exception e) {
                                // Any exception in this optional setup is printed and dropped, so
                                // onCreate still completes with the search controls already wired.
                                e.printStackTrace();
                            }

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("searchView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chipUser");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chipPost");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchView");
            throw null;
        }
    }

    /**
     * Only this item id finishes the activity and reports the event handled; other items fall
     * through to the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog from the latest search if it is still held, then drops the
        // reference.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.loadingDialog = null;
    }
}

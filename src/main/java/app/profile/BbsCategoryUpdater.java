/*
 * Applies a freshly loaded category list to MainBbsFragment's category RecyclerView, and is posted
 * to the UI thread by BbsResultHandler. On the first run it builds a CategoryAdapter, stores it in
 * the fragment, attaches it to the RecyclerView and swaps the loading bar for the list. Later runs
 * hand the list to the existing adapter. Mode 0 and every other mode differ only in when the
 * loading bar is hidden.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.ui.CategoryAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetix.box.fragments.MainBbsFragment;

import java.util.List;

public final class BbsCategoryUpdater implements Runnable {

    /**
     * Selects the branch in run: 0 takes the first case, and any other value takes the default
     * case.
     */
    public final int mode;
    public final MainBbsFragment fragment;
    /**
     * A raw List, passed unchanged either to the CategoryAdapter constructor or to
     * updateCategories.
     */
    public final List categories;

    public BbsCategoryUpdater(MainBbsFragment fragment, List categories, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainBbsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CategoryAdapter adapter = fragment.categoryAdapter;
                List list = this.categories;
                // A null adapter marks the first delivery. Storing the new adapter in the fragment
                // makes every later delivery take the updateCategories path instead.
                if (adapter == null) {
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    CategoryAdapter categoryAdapter = new CategoryAdapter(requireContext, list);
                    fragment.categoryAdapter = categoryAdapter;
                    RecyclerView recyclerView = fragment.categoryRecyclerView;
                    // A null view means onViewCreated has not bound it yet. Each such case ends in
                    // an uninitialized-property exception rather than a silent skip.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(categoryAdapter);
                        View view = fragment.categoryRecyclerView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the list appears and the
                            // progress bar disappears.
                            view.setVisibility(0);
                            View view2 = fragment.categoryLoadBar;
                            if (view2 != null) {
                                view2.setVisibility(8);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("categoryLoadBar");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("categoryRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("categoryRecyclerView");
                    throw null;
                }
                // In mode 0 an existing adapter only receives the new list, and the loading bar
                // keeps its current visibility.
                adapter.updateCategories(list);
                return;
            default:
                MainBbsFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                CategoryAdapter adapter2 = fragment2.categoryAdapter;
                List list2 = this.categories;
                if (adapter2 == null) {
                    Context requireContext2 = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                    CategoryAdapter categoryAdapter2 = new CategoryAdapter(requireContext2, list2);
                    fragment2.categoryAdapter = categoryAdapter2;
                    RecyclerView recyclerView2 = fragment2.categoryRecyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.setAdapter(categoryAdapter2);
                        View view3 = fragment2.categoryRecyclerView;
                        if (view3 != null) {
                            view3.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("categoryRecyclerView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryRecyclerView");
                        throw null;
                    }
                } else {
                    adapter2.updateCategories(list2);
                }
                // Unlike mode 0, the default branch hides the loading bar both after first
                // creating the adapter and after updating an existing one.
                View view4 = fragment2.categoryLoadBar;
                if (view4 != null) {
                    view4.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryLoadBar");
                    throw null;
                }
        }
    }
}

/*
 * Shows a paged article list behind a placeholder ("skeleton") view. onCreate builds
 * articleViewModel, and onViewCreated binds the list, the scroller and the skeleton container.
 * onViewCreated then fills the container with five placeholder rows, hides the list and calls
 * loadArticles. loadArticles posts the current page to "/article/list" through
 * ApiClient.getEncrypted. The reply passes through ArticleResponseHandler, then ThreadDispatcher,
 * then ActivityResultHandler, which holds this fragment. hideSkeleton reverses the visibility
 * swap. The view fields are null until onViewCreated runs, and each method throws if it reads one
 * before then.
 */
package app.profile;

import app.ui.ActivityResultHandler;
import app.ui.ScrollChangeListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.account.ThreadDispatcher;
import app.auth.ArticleResponseHandler;
import app.net.ApiClient;
import app.report.DialogUtils;

import auth.sdk.TencentSdk;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class ArticleListFragment extends Fragment {
   /**
    * The three view fields are bound in onViewCreated; reading any of them earlier reaches a
    * throwUninitializedPropertyAccessException branch.
    */
   public LinearLayout articlesList;
   public ScrollView articlesScroller;
   /**
    * Created in onCreate, so loadArticles only works after onCreate has run.
    */
   public TencentSdk articleViewModel;
   public boolean isLoading;
   public LinearLayout skeletonContainer;
   /**
    * The page number sent as the "page" parameter, starting at 1; this class reads it but never
    * changes it.
    */
   public int page = 1;

   public ArticleListFragment() {
   }

   /**
    * Both the skeleton container and the list must already be bound, otherwise this throws before
    * changing any visibility.
    */
   public final void hideSkeleton() {
      LinearLayout skeletonContainer = this.skeletonContainer;
      if (skeletonContainer != null) {
         skeletonContainer.setVisibility(View.GONE);
         LinearLayout articlesList = this.articlesList;
         if (articlesList != null) {
            articlesList.setVisibility(View.VISIBLE);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("articlesList");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
         throw null;
      }
   }

   /**
    * Reads page at call time, so a request started on page 1 sends {"page": "1"} even if page
    * changes before the reply arrives.
    */
   public final void loadArticles() {
      TencentSdk viewModel = this.articleViewModel;
      if (viewModel != null) {
         int currentPage = this.page;
         // The handler keeps a reference to this fragment so the result of the request can reach
         // it.
         ActivityResultHandler callback = new ActivityResultHandler(5, this);
         ThreadDispatcher thread = new ThreadDispatcher(0, callback);
         ((DialogUtils) viewModel.delegate).getClass();
         // The query map has a single entry, the page number as a decimal string.
         new ApiClient(6).getEncrypted("/article/list", MapsKt.mapOf(new Pair("page", String.valueOf(currentPage))), new ArticleResponseHandler(1, thread));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
         throw null;
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      // requireContext throws if the fragment is not attached, so the view model can only be built
      // during or after attachment.
      this.articleViewModel = new TencentSdk(context, 4);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(2131427441, container, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // The view fields still point at the old views at this stage, so hideSkeleton can run
      // without throwing.
      this.hideSkeleton();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Each lookup is checked for null and then cast; a layout whose views have other types fails
      // here with ClassCastException.
      View findViewById = view.findViewById(2131230828);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.articlesList = (LinearLayout)findViewById;
      View view1 = view.findViewById(2131230829);
      Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
      this.articlesScroller = (ScrollView)view1;
      View view2 = view.findViewById(2131231680);
      Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
      this.skeletonContainer = (LinearLayout)view2;
      ScrollView scroller = this.articlesScroller;
      if (scroller != null) {
         // The listener is registered on the view tree observer and holds this fragment.
         scroller.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(2, this));
         LinearLayout container = this.skeletonContainer;
         if (container != null) {
            // Clearing first means the container holds exactly the five rows added below, whatever
            // the layout already put inside it.
            container.removeAllViews();
            LinearLayout list = this.articlesList;
            if (list != null) {
               list.setVisibility(View.GONE);
               container = this.skeletonContainer;
               if (container != null) {
                  container.setVisibility(View.VISIBLE);

                  // Show five placeholder rows while the first page loads.
                  for(int index = 0; index < 5; ++index) {
                     LayoutInflater layoutInflater = this.getLayoutInflater();
                     LinearLayout parent = this.skeletonContainer;
                     if (parent != null) {
                        // The parent is passed so the row gets the right layout params, but
                        // attachToRoot is false because addView attaches it on the next line.
                        View skeletonItem = layoutInflater.inflate(2131427540, (ViewGroup)parent, false);
                        container = this.skeletonContainer;
                        if (container != null) {
                           container.addView(skeletonItem);
                           continue;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
                        throw null;
                     }

                     Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
                     throw null;
                  }

                  // The request starts only after the placeholders are visible, so they stay on
                  // screen for the whole first load.
                  this.loadArticles();
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("articlesList");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("skeletonContainer");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("articlesScroller");
         throw null;
      }
   }
}

/*
 * Gives forum screens one object for requesting categories, a single post, a post's replies and
 * search results from the server. The constructor picks a client by variant, stores it in
 * apiClient and aliases it as repository and delegate. Each load method wraps the caller's
 * two-argument callback in a dispatcher with a fixed kind. It then issues an encrypted GET for a
 * /bbs path, passing a ResponseHandler2 built from that dispatcher, the client and a per-endpoint
 * code.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.auth.AuthSession;
import app.auth.ResponseHandler2;
import app.net.ApiClient;
import codec.FieldCodec;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.ui.InputFieldUtils;

public final class ForumViewModel extends ViewModel {
    public final Object apiClient;
    /** The same object as apiClient, under the name MainActivity and MainBbsFragment read. */
    public final Object repository;
    /** The same object again, under the name CategoryActivity reads. */
    public final Object delegate;

    /**
     * Variant 1 builds an AuthSession after checking that the "aurora" shared preferences can be
     * opened. Any other variant, including 0 and negative values, builds an ApiClient with
     * argument 3.
     */
    public ForumViewModel(Context context, int variant) {
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                this.apiClient = new AuthSession(context, 1);
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                this.apiClient = new ApiClient(context, 3);
                break;
        }
        // All three fields hold the same reference, so code that reads any of them reaches one
        // client.
        this.repository = this.apiClient;
        this.delegate = this.apiClient;
    }

    /** loadReplies under the name PostActivity calls it by. */
    public void replies(int postId, int page, String sort, boolean posterOnly, kotlin.jvm.functions.Function2 callback) {
        loadReplies(postId, page, sort, posterOnly, callback);
    }

    public void loadCategories(kotlin.jvm.functions.Function2 callback) {
        // ThreadDispatcher kind 11 forwards a List on success and reports null with the message on
        // error, which is what the categories callback receives.
        ThreadDispatcher threadDispatcher = new ThreadDispatcher(11, callback);
        ApiClient apiClient = (ApiClient) this.apiClient;
        apiClient.getClass();
        // Categories take no query, so an empty map is sent. The last ResponseHandler2 argument
        // differs per endpoint in this class: 0 here, then 3, 4 and 6 below.
        new ApiClient(6).getEncrypted("/bbs/categories", MapsKt.emptyMap(), new ResponseHandler2(threadDispatcher, apiClient, 0));
    }

    public void loadPost(int postId, kotlin.jvm.functions.Function2 callback) {
        // ThreadDispatcher kind 13 casts the success value to CategoryPost, so the response for a
        // post has to arrive as one.
        ThreadDispatcher threadDispatcher = new ThreadDispatcher(13, callback);
        ApiClient apiClient = (ApiClient) this.apiClient;
        apiClient.getClass();
        // The path comes from FieldCodec.concatLong applied to postId and the "/bbs/post/" prefix.
        new ApiClient(6).getEncrypted(FieldCodec.concatLong(postId, "/bbs/post/"), MapsKt.emptyMap(), new ResponseHandler2(threadDispatcher, apiClient, 3));
    }

    public void loadReplies(int postId, int page, String sort, boolean posterOnly, kotlin.jvm.functions.Function2 callback) {
        // A null sort throws here, before any dispatcher or request is created.
        Intrinsics.checkNotNullParameter(sort, "sort");
        // PostDispatcher kind 14 casts the success value to ReplyData and reports null with the
        // message on error.
        PostDispatcher postDispatcher = new PostDispatcher(14, callback);
        ApiClient apiClient = (ApiClient) this.apiClient;
        apiClient.getClass();
        // Every query value is a string, so posterOnly true becomes "true" and page 2 becomes "2".
        // mapOf keeps the insertion order: sort, posterOnly, page.
        Map query = MapsKt.mapOf(new Pair("sort", sort), new Pair("posterOnly", String.valueOf(posterOnly)), new Pair("page", String.valueOf(page)));
        // For postId 42 the path is "/bbs/post/42/replies".
        new ApiClient(6).getEncrypted("/bbs/post/" + postId + "/replies", query, new ResponseHandler2(postDispatcher, apiClient, 4));
    }

    public void searchPosts(String keyword, int page, kotlin.jvm.functions.Function2 callback) {
        // A null keyword throws here, before the request is made.
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // PostDispatcher kind 17 hands the List it receives on success straight to the callback.
        PostDispatcher postDispatcher = new PostDispatcher(17, callback);
        ApiClient apiClient = (ApiClient) this.apiClient;
        apiClient.getClass();
        // For keyword "abc" and page 1, the query map holds keyword=abc and page=1, in that order.
        new ApiClient(6).getEncrypted("/bbs/search", MapsKt.mapOf(new Pair("keyword", keyword), new Pair("page", String.valueOf(page))), new ResponseHandler2(postDispatcher, apiClient, 6));
    }
}

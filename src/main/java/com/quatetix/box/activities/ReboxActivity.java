/*
 * Shows a filterable, paged list of posts. onCreate binds the filter inputs, paging controls and
 * list container, and fills the two-entry sort spinner. It then attaches ReboxClickListener tags 0
 * to 4 and loads the first page. loadPosts takes its parameters from the filter fields and page,
 * not from the inputs, so the inputs must be copied into those fields before loadPosts or loadPage
 * runs. Each load shows a loading dialog and posts the parameters to the posts API; the reply
 * reaches ActivityResultHandler through nested handlers.
 */
package com.quatetix.box.activities;

import app.ui.ActivityResultHandler;
import app.ui.ActivityUiConfigurator;
import app.ui.ReboxClickListener;

import app.auth.ReboxResponseHandler;

import app.data.MessageDialog;

import app.account.PostDispatcher;

import app.net.ApiClient;

import app.report.DialogUtils;

import app.holder.MultiTypeHolder;

import androidx.core.view.ViewCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import java.util.WeakHashMap;

public final class ReboxActivity extends AppCompatActivity {
    public static final int COMPANION = 0;
    public CardView sortController;
    public CardView filterController;
    public TextView sortLabel;
    public Spinner sortSpinner;
    public MultiTypeHolder reboxViewModel;
    public EditText titleInput;
    public EditText idInput;
    public EditText authorInput;
    public EditText forumInput;
    public TextView pageLabel;
    public LinearLayout pageBar;
    public Button upPageButton;
    public Button downPageButton;
    public EditText pageInput;
    public Button goPageButton;
    /**
     * Filter fields start as null, and a null filter is left out of the request; page is sent with
     * every request.
     */
    public String titleFilter;
    /**
     * An Integer, so null can mean no id filter; a set value is sent as its decimal string.
     */
    public Integer idFilter;
    public String authorFilter;
    public String forumFilter;
    public String sortFilter;
    public MaterialButton confirmButton;
    public MessageDialog loadingDialog;
    public boolean ascending = true;
    /**
     * Starts at 1, so the first load requests page 1.
     */
    public int page = 1;
    public static final int DEFAULT_VALUE = 0;
    /** Whether the filter panel is shown; it starts hidden. */
    public boolean sortExpanded;
    // The views under the names the click listener and the list renderer use.
    public TextView sortText;
    public CardView sortOptionsContainer;
    public EditText categoryInput;
    public TextView preview;
    public LinearLayout postsList;

    /** Loads the current page with the current filters. */
    public final void loadPage() {
        loadPosts();
    }

    public ReboxActivity() {
        super();
    }

    /**
     * Copies page and the filters into locals and builds the parameter map; LinkedHashMap keeps
     * the keys in the order title, id, author, forum, sort, page. For example, page 3 with only
     * the author filter set to "x" sends author=x and page=3.
     */
    public final void loadPosts() {
        int companion = MessageDialog.defaultFlags;
        // The new dialog replaces the one held in loadingDialog, and onDestroy dismisses whichever
        // dialog the field holds.
        loadingDialog = DialogUtils.showLoadingDialog(this, "\u6b63\u5728\u83b7\u53d6\u6570\u636e...", false);
        int page = this.page;
        String title = this.titleFilter;
        Integer id = this.idFilter;
        String author = this.authorFilter;
        String forum = this.forumFilter;
        String sort = this.sortFilter;
        // The handlers nest: ReboxResponseHandler (tag 1) wraps PostDispatcher (tag 21), which
        // wraps ActivityResultHandler (tag 3) holding this activity.
        ActivityResultHandler handler = new ActivityResultHandler(3, this);
        PostDispatcher dispatcher = new PostDispatcher(21, handler);
        Map map = new LinkedHashMap<>();
        if (title != null) {
            map.put("title", title);
        }
        if (id != null) {
            map.put("id", id.toString());
        }
        if (author != null) {
            map.put("author", author);
        }
        if (forum != null) {
            map.put("forum", forum);
        }
        if (sort != null) {
            map.put("sort", sort);
        }
        map.put("page", String.valueOf(page));
        // The scheme depends on API level, plain HTTP below 25 and HTTPS otherwise, with the api
        // script path appended; the map goes in the parameters argument and the body argument is
        // null.
        ApiClient.postRequest(new ApiClient(6),
                (Build.VERSION.SDK_INT < 25 ? "http://posts.service-host.example" : "https://posts.service-host.example")
                .concat("/api.php"), map, null, null, CollectionsKt.emptyList(), new ReboxResponseHandler(dispatcher, 1));
    }

    /**
     * Every field, including the aliases, is assigned before any listener is attached and before
     * loadPosts runs at the end.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427375);
        View root = findViewById(2131231311);
        ActivityUiConfigurator configurator = new ActivityUiConfigurator(20);
        ViewCompat.setOnApplyWindowInsetsListener(root, configurator);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar1 = getSupportActionBar();
            if (supportActionBar1 != null) {
                supportActionBar1.setHomeButtonEnabled(true);
            }
        }
        setTitle("\u5f80\u8def\u62fe\u9057");
        sortController = (CardView) findViewById(2131231702);
        filterController = (CardView) findViewById(2131231703);
        sortLabel = (TextView) findViewById(2131231705);
        sortSpinner = (Spinner) findViewById(2131231704);
        titleInput = (EditText) findViewById(2131231817);
        idInput = (EditText) findViewById(2131231190);
        authorInput = (EditText) findViewById(2131230839);
        forumInput = (EditText) findViewById(2131230895);
        pageLabel = (TextView) findViewById(2131231530);
        pageBar = (LinearLayout) findViewById(2131231522);
        upPageButton = (Button) findViewById(2131231850);
        downPageButton = (Button) findViewById(2131231041);
        pageInput = (EditText) findViewById(2131231457);
        goPageButton = (Button) findViewById(2131231144);
        confirmButton = (MaterialButton) findViewById(2131230948);
        // The aliases are the same view objects: sortText is sortLabel, sortOptionsContainer is
        // filterController, categoryInput is forumInput and preview is pageLabel.
        sortText = sortLabel;
        sortOptionsContainer = filterController;
        categoryInput = forumInput;
        preview = pageLabel;
        postsList = (LinearLayout) findViewById(com.quatetix.box.R.id.postsList);
        reboxViewModel = new MultiTypeHolder(this, 7);
        sortController.setOnClickListener(new ReboxClickListener(this, 0));
        List list = CollectionsKt.listOf(new String[]{"\u5347\u5e8f", "\u964d\u5e8f"});
        // The adapter starts empty and receives both sort entries through addAll, in list order.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(list);
        sortSpinner.setAdapter(adapter);
        // Tags 1 to 4 separate the up-page, down-page, go-to-page and confirm buttons; tag 0 went
        // to the sort card above.
        upPageButton.setOnClickListener(new ReboxClickListener(this, 1));
        downPageButton.setOnClickListener(new ReboxClickListener(this, 2));
        goPageButton.setOnClickListener(new ReboxClickListener(this, 3));
        confirmButton.setOnClickListener(new ReboxClickListener(this, 4));
        // The first load uses the defaults, page 1 with every filter null, so only "page" is sent.
        loadPosts();
    }

    /**
     * Closes any loading dialog still showing when the screen goes away, and drops the reference.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

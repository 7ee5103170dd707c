/*
 * Copies a chosen world folder into app storage, opens that copy in SaveEditorActivity, and copies
 * the result back. A click opens the tree picker; open fills save_temp and remembers the tree in
 * world; edited writes back only after an OK result. Both launchers are registered in the
 * constructor, which AndroidX allows only before the fragment has started, and the world field
 * links the two result callbacks.
 */
package app.profile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.quatetix.box.activities.SaveEditorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;

/**
 * The game tab's save editor entry: the world folder the user picks is copied into
 * files/save_temp, SaveEditorActivity edits it there (extra save_name), and on RESULT_OK the edited
 * files are copied back into the picked folder.
 */
public final class SaveEditorEntry implements View.OnClickListener {
    public final Fragment fragment;
    public final ActivityResultLauncher<Uri> pickWorld;
    public final ActivityResultLauncher<Intent> editWorld;
    public Uri world;

    public SaveEditorEntry(Fragment fragment) {
        this.fragment = fragment;
        pickWorld = fragment.registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::open);
        editWorld = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::edited);
    }

    @Override
    public void onClick(View v) {
        pickWorld.launch(null);
    }

    private void open(Uri tree) {
        // A null tree means the picker was closed without a choice.
        if (tree == null) {
            return;
        }
        Context context = fragment.requireContext();
        DocumentFile folder = DocumentFile.fromTreeUri(context, tree);
        File saveTemp = new File(context.getFilesDir(), "save_temp");
        String name;
        try {
            // The old copy is cleared first so files of a previously edited world cannot mix into
            // this one.
            FilesKt.deleteRecursively(saveTemp);
            copy(context.getContentResolver(), folder, saveTemp);
            File levelName = new File(saveTemp, "levelname.txt");
            // The name comes from levelname.txt, trimmed, when the copy has one, else from the
            // folder's display name.
            name = levelName.exists() ? FilesKt.readText(levelName, StandardCharsets.UTF_8).trim() : folder.getName();
        } catch (IOException e) {
            Toast.makeText(context, "读取存档失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // world is set only after the copy succeeded; on failure the editor is never started.
        world = tree;
        editWorld.launch(new Intent(context, SaveEditorActivity.class).putExtra("save_name", name));
    }

    private void edited(ActivityResult result) {
        // A cancelled editor, or no world picked in this instance, leaves the picked folder as it
        // was.
        if (result.getResultCode() != Activity.RESULT_OK || world == null) {
            return;
        }
        Context context = fragment.requireContext();
        try {
            // Copy-back only creates or overwrites: a file removed from save_temp stays in the
            // picked folder.
            copy(context.getContentResolver(), new File(context.getFilesDir(), "save_temp"), DocumentFile.fromTreeUri(context, world));
        } catch (IOException e) {
            Toast.makeText(context, "写回存档失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the picked folder into a local directory. */
    private static void copy(ContentResolver resolver, DocumentFile from, File to) throws IOException {
        to.mkdirs();
        for (DocumentFile file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                copy(resolver, file, target);
            } else {
                try (InputStream in = resolver.openInputStream(file.getUri()); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }

    /** Copies a local directory back into the picked folder, over the files of the same name. */
    private static void copy(ContentResolver resolver, File from, DocumentFile to) throws IOException {
        for (File file : from.listFiles()) {
            // Existing entries are matched by name; a missing folder is created, and a missing
            // file is created with a generic binary type.
            DocumentFile target = to.findFile(file.getName());
            if (file.isDirectory()) {
                copy(resolver, file, target != null ? target : to.createDirectory(file.getName()));
            } else {
                if (target == null) {
                    target = to.createFile("application/octet-stream", file.getName());
                }
                // Mode wt truncates, so a shorter edited file leaves no tail of the old content.
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(target.getUri(), "wt")) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192 bytes is
        // written as it is read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}

/*
 * Builds a small game world in a temporary folder before each test, serves it through an
 * in-process documents provider, and drives the app from its main screen to the save editor on
 * that world. openEditor moves the main screen through its lifecycle the way a device would: the
 * overlay-permission settings screen, the folder picker and the editor each pause and stop it, and
 * returnToMain restarts it and delivers the result. The tests edit the inventory through the slot
 * list, popup menus and dialogs, then hand the editor's result back to the game tab. After that
 * the world files are read back with LevelDB and NBT. WorldsProvider's stream suppliers carry the
 * app's reads and writes to the real files under the temporary root.
 */
package com.quatetix.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quatetix.box.activities.MainActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.cloudburstmc.nbt.NbtList;
import org.cloudburstmc.nbt.NbtMap;
import org.cloudburstmc.nbt.NbtType;
import org.cloudburstmc.nbt.NbtUtils;
import org.iq80.leveldb.DB;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The save editor from the game tab's entry, reached from the app's start through
 * MainActivity's bottom bar. The test makes a world folder
 * with iq80 LevelDB and NBT (level.dat, level.dat_old, levelname.txt, db with ~local_player),
 * serves it as a documents provider serves the folder the user picks, and reads the picked folder
 * back after the editor's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveEditorTest {
    /**
     * Authority of WorldsProvider; the picked tree uri and every served document uri are built
     * under it.
     */
    static final String AUTHORITY = "com.quatetix.box.test.worlds";

    /**
     * A new folder for each test, removed afterwards, so worlds never carry over between tests.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The world folder w1, whose files are read back after the editor finishes.
     */
    File world;
    /**
     * Both controllers are kept across helpers so returnToMain and returnToGameTab can move each
     * activity through its lifecycle by hand.
     */
    ActivityController<MainActivity> main;
    MainActivity host;
    /**
     * The editor's start intent, reused to route the editor's result back to the main screen.
     */
    Intent editIntent;
    ActivityController<? extends Activity> editor;

    @Before
    public void makeWorld() throws Exception {
        // The provider's root is static, so it is pointed at this test's folder before the
        // provider is created.
        WorldsProvider.root = temp.getRoot();
        world = new File(temp.getRoot(), "w1");
        // Slot 0 holds an item with two enchantments, id 9 at level 3 and id 17 at level 2; the
        // edit test raises the first to level 5.
        NbtMap sword = item(0, "minecraft:diamond_sword", 1, NbtMap.builder()
                .putList("ench", NbtType.COMPOUND, enchant(9, 3), enchant(17, 2)).build());
        NbtMap stone = item(1, "minecraft:stone", 64, null);
        NbtMap apple = item(2, "minecraft:apple", 5, null);
        NbtMap player = NbtMap.builder().putString("identifier", "player")
                .putList("Inventory", NbtType.COMPOUND, sword, stone, apple).build();
        // Opening the database creates the db folder; the player record goes under the key
        // ~local_player, which readPlayer reads later.
        DB db = Iq80DBFactory.factory.open(new File(world, "db"), new Options());
        db.put("~local_player".getBytes(StandardCharsets.UTF_8), nbt(player));
        // Closing releases LevelDB's lock on the folder, so the app can open it.
        db.close();
        // Both level.dat copies get the same bytes: an 8-byte header holding version 9, then the
        // NBT body holding the level name.
        byte[] levelDat = levelDat(9, NbtMap.builder().putString("LevelName", "测试世界").build());
        Files.write(new File(world, "level.dat").toPath(), levelDat);
        Files.write(new File(world, "level.dat_old").toPath(), levelDat);
        Files.write(new File(world, "levelname.txt").toPath(), "测试世界".getBytes(StandardCharsets.UTF_8));

        // Registers the provider under AUTHORITY so the content resolver routes the app's queries
        // and calls to it.
        Robolectric.buildContentProvider(WorldsProvider.class).create(AUTHORITY);
    }

    @Test
    public void j70_listsTheInventoryOfThePickedWorld() throws Exception {
        Activity activity = openEditor();
        // The title carries the save name read from the world.
        assertEquals("编辑-测试世界", activity.getTitle().toString());
        ListView slots = openInventory(activity);
        assertEquals(3, slots.getAdapter().getCount());
        // Each row names the slot, the item and its count, taken from the NBT written in
        // makeWorld.
        assertEquals("Slot0:钻石剑x1", rowText(slots, 0));
        assertEquals("Slot1:石头x64", rowText(slots, 1));
        assertEquals("Slot2:苹果x5", rowText(slots, 2));
    }

    @Test
    public void j71_emptiesASlotEditsAnEnchantmentSavesAndWritesTheWorldBack() throws Exception {
        Activity activity = openEditor();
        ListView slots = openInventory(activity);
        // Dropping the item empties slot 2, and its row then shows as empty.
        slotMenu(slots, 2, R.id.menu_drop_item);
        assertEquals("Slot2: 空槽", rowText(slots, 2));

        slotMenu(slots, 0, R.id.menu_editor_item);
        // The item editor opens slot 0's enchantment list.
        AlertDialog enchants = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = enchants.findViewById(R.id.lv_editor_enchant);
        // Rows are built straight from the adapter, so the test does not depend on the dialog's
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("锋利  等级:3", ((TextView) row.findViewById(R.id.enchant_name)).getText().toString());
        row.performClick();
        // Tapping an enchantment row opens a popup, and its edit item opens the level dialog.
        clickPopupItem(R.id.menu_edit_enchant);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.enchantLevel)).setText("5");
        // Confirms the new level, closes the enchantment list, then confirms the dialog that
        // follows.
        click(edit, DialogInterface.BUTTON_POSITIVE);
        click(enchants, DialogInterface.BUTTON_NEGATIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // Backing out with changes asks whether to save; the positive button saves, and the screen
        // finishes once the save completes.
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result goes to the game tab first, and only then are the world files read below.
        returnToGameTab(activity);

        List<NbtMap> inventory = readPlayer().getList("Inventory", NbtType.COMPOUND);
        // The emptied slot keeps its entry, with count 0, an empty name and damage 0.
        assertEquals(0, inventory.get(2).getByte("Count"));
        assertEquals("", inventory.get(2).getString("Name"));
        assertEquals(0, inventory.get(2).getShort("Damage"));
        List<NbtMap> ench = inventory.get(0).getCompound("tag").getList("ench", NbtType.COMPOUND);
        // Only the edited enchantment changes: id 9 goes from level 3 to 5, and id 17 stays at 2.
        assertEquals(Arrays.asList(enchant(9, 5), enchant(17, 2)), ench);
        assertEquals(64, inventory.get(1).getByte("Count"));
        // Both level.dat copies must keep version 9 in the header and carry the changed level
        // name.
        for (String name : new String[] {"level.dat", "level.dat_old"}) {
            byte[] levelDat = Files.readAllBytes(new File(world, name).toPath());
            // getInt(0) reads the little-endian version at the start of the header.
            assertEquals(9, ByteBuffer.wrap(levelDat).order(ByteOrder.LITTLE_ENDIAN).getInt(0));
            // Skips the 8-byte header to parse the NBT body that follows.
            NbtMap level = (NbtMap) NbtUtils.createReaderLE(new ByteArrayInputStream(levelDat, 8, levelDat.length - 8)).readTag();
            assertEquals("测试世界_已修改", level.getString("LevelName"));
        }
        assertEquals("测试世界_已修改", new String(Files.readAllBytes(new File(world, "levelname.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void leavingWithoutChangesWritesNothingBack() throws Exception {
        // A byte copy taken before and compared exactly afterwards, so any rewrite of level.dat
        // fails the test.
        byte[] before = Files.readAllBytes(new File(world, "level.dat").toPath());
        Activity activity = openEditor();
        openInventory(activity);
        // With no changes the back press finishes at once, without a dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The editor reports -100 here, as in the other cases where nothing is saved.
        assertEquals(-100, shadowOf(activity).getResultCode());
        returnToGameTab(activity);
        assertArrayEquals(before, Files.readAllBytes(new File(world, "level.dat").toPath()));
        assertEquals(3, readPlayer().getList("Inventory", NbtType.COMPOUND).size());
    }

    @Test
    public void cancellingTheSaveWritesNothingBack() throws Exception {
        Activity activity = openEditor();
        slotMenu(openInventory(activity), 2, R.id.menu_drop_item);
        activity.onBackPressed();
        // The negative button of the save question leaves without saving.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(-100, shadowOf(activity).getResultCode());
        returnToGameTab(activity);
        // Slot 2 keeps its count of 5, and the name file is unchanged.
        assertEquals(5, readPlayer().getList("Inventory", NbtType.COMPOUND).get(2).getByte("Count"));
        assertEquals("测试世界", new String(Files.readAllBytes(new File(world, "levelname.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutSaveTempTheEditorClosesWithoutOpeningADatabase() throws Exception {
        // If the editor class is not present, the test is skipped rather than failed.
        Class<? extends Activity> editorClass = classInBuild("com.quatetix.box.activities.SaveEditorActivity").asSubclass(Activity.class);
        // Started with a save name but with no save_temp folder in the app's files directory.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editorClass).putExtra("save_name", "测试世界");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(editorClass, intent).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals(-100, shadowOf(controller.get()).getResultCode());
        assertEquals("存档文件不存在！", ShadowToast.getTextOfLatestToast());
        // The failing editor must not create save_temp.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "save_temp").exists());
        // setup left the editor resumed, so its lifecycle is closed out here.
        controller.pause().stop().destroy();
    }

    /**
     * The app's start, the game tab from the bottom bar (its overlay-permission prompt granted in the settings
     * screen), its save editor button, the picked world folder, the started editor; the main screen stops while the
     * settings, the picker and the editor show.
     */
    Activity openEditor() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123");
        // The controller is kept so the main screen's lifecycle can be driven step by step.
        main = MainScreen.start(null);
        host = main.get();
        // Selecting the game tab makes it start the overlay-permission settings screen; idle lets
        // that run.
        host.bottomBar.setSelectedItemId(R.id.mainGame);
        idle();
        // The tab shown now is kept to check that it survives the trip to settings.
        Fragment gameTab = MainStartTest.shown(host);
        // nextStarted drops other starts until it finds the one carrying the settings action.
        Intent settings = nextStarted("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The main screen pauses and stops while settings shows, as on a device.
        main.pause().stop();
        // The permission is granted before coming back, as a user would grant it in settings.
        ShadowSettings.setCanDrawOverlays(true);
        returnToMain(settings, Activity.RESULT_CANCELED, null);
        // assertSame shows the tab was not recreated by the round trip.
        assertSame(gameTab, MainStartTest.shown(host));
        gameTab.requireView().findViewById(R.id.saveEditorButton).performClick();
        // The editor button asks for a folder through the document tree picker.
        Intent pick = nextStarted(Intent.ACTION_OPEN_DOCUMENT_TREE);
        main.pause().stop();
        // The picked tree is w1 under the provider's authority, the shape a picker returns.
        returnToMain(pick, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "w1")));
        // With no action given, the next start that names a component is taken as the editor.
        editIntent = nextStarted(null);
        assertEquals("测试世界", editIntent.getStringExtra("save_name"));
        // The editor class comes from the intent, so the test follows whichever screen the tab
        // starts.
        Class<? extends Activity> editorClass = Class.forName(editIntent.getComponent().getClassName()).asSubclass(Activity.class);
        // Pause, then the editor's setup, then stop: the order a device uses when one screen
        // covers another.
        main.pause();
        editor = Robolectric.buildActivity(editorClass, editIntent).setup();
        main.stop();
        return editor.get();
    }

    /** The main screen, stopped while a screen it started showed, comes back as a device brings it: restarted, started, given the result, resumed. */
    void returnToMain(Intent started, int code, Intent data) {
        // Restarting runs onRestart and onStart; the result is delivered before resume, matching
        // the framework's order.
        main.restart();
        shadowOf(host).receiveResult(started, code, data);
        main.resume();
        idle();
    }

    /** The inventory card: the slot list dialog once the background read is done. */
    ListView openInventory(Activity activity) {
        // The player card starts a background read of the inventory.
        activity.findViewById(R.id.item_cv_local_player).performClick();
        // getLatestAlertDialog is null until some dialog shows, so the check guards against that
        // before looking for the slot list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.slotList) != null);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.slotList);
    }

    /** The editor's result goes back to the game tab, after the editor is gone. */
    void returnToGameTab(Activity activity) {
        // The result is taken before the editor is paused.
        Intent data = shadowOf(activity).getResultIntent();
        int code = shadowOf(activity).getResultCode();
        // The editor pauses, the main screen comes back with the result, then the editor stops and
        // is destroyed: a device's order when a screen finishes.
        editor.pause();
        returnToMain(editIntent, code, data);
        editor.stop().destroy();
        idle();
    }

    static String rowText(ListView slots, int position) {
        // A new row view is built from the adapter each time, so the text follows the adapter's
        // current data.
        View row = slots.getAdapter().getView(position, null, slots);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    static void slotMenu(ListView slots, int position, int itemId) {
        // Clicking the row opens its popup menu.
        slots.getAdapter().getView(position, null, slots).performClick();
        clickPopupItem(itemId);
    }

    static void clickPopupItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen item, without showing the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    Intent nextStarted(String action) {
        while (true) {
            // Takes started intents in order and drops those that do not match; when none are left
            // it throws, so a missing start fails at once.
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError("no activity started" + (action == null ? "" : " for " + action));
            }
            // A null action matches the first intent with an explicit component; any other action
            // must equal the intent's action.
            if (action == null ? intent.getComponent() != null : action.equals(intent.getAction())) {
                return intent;
            }
        }
    }

    NbtMap readPlayer() throws IOException {
        // LevelDB locks the folder while it is open, so this only works after the app has closed
        // the database.
        DB db = Iq80DBFactory.factory.open(new File(world, "db"), new Options());
        try {
            byte[] value = db.get("~local_player".getBytes(StandardCharsets.UTF_8));
            // The value is little-endian NBT, the same form makeWorld wrote.
            return (NbtMap) NbtUtils.createReaderLE(new ByteArrayInputStream(value)).readTag();
        } finally {
            // Closed in finally so the lock is released even if the read fails.
            db.close();
        }
    }

    static Class<?> classInBuild(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A false assumption throws and skips the test, so the return below is never reached.
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    static void idle() {
        // Runs everything queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls for up to ten seconds, draining the main looper each round so posted results can
        // land.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeps 10 ms between polls so background threads can make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static NbtMap item(int slot, String name, int count, NbtMap tag) {
        // Every item gets Slot, Name, Count, Damage and WasPickedUp; Count is a byte, so values
        // above 127 would wrap negative.
        NbtMap item = NbtMap.builder().putByte("Slot", (byte) slot).putString("Name", name)
                .putByte("Count", (byte) count).putShort("Damage", (short) 0).putByte("WasPickedUp", (byte) 0).build();
        // The tag is added only when one is given, as with the sword's enchantments.
        return tag == null ? item : item.toBuilder().putCompound("tag", tag).build();
    }

    static NbtMap enchant(int id, int level) {
        return NbtMap.builder().putShort("id", (short) id).putShort("lvl", (short) level).build();
    }

    static byte[] nbt(NbtMap tag) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A little-endian writer, matching the readers used in the checks.
        NbtUtils.createWriterLE(out).writeTag(tag);
        return out.toByteArray();
    }

    static byte[] levelDat(int version, NbtMap tag) throws IOException {
        byte[] body = nbt(tag);
        // Layout is a 4-byte version, a 4-byte body length, then the body: a 30-byte body gives 38
        // bytes beginning with 9 and then 30.
        return ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN).putInt(version).putInt(body.length).put(body).array();
    }

    /**
     * The folder the user picks, served as the system's documents provider serves a picked tree:
     * documents are paths under root ("w1", "w1/db", ...).
     */
    public static final class WorldsProvider extends ContentProvider {
        /**
         * Set by makeWorld before the provider is created; shared by every instance.
         */
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection, and MatrixCursor drops added values for
            // columns that were not asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The document id is a path relative to root, such as "w1/db".
            String id = DocumentsContract.getDocumentId(uri);
            // Child listings end in /children; each child's id is the parent id plus its name, so
            // "w1" and "level.dat" give "w1/level.dat".
            if (uri.getPath().endsWith("/children")) {
                for (String name : new File(root, id).list()) {
                    row(cursor, id + "/" + name);
                }
            } else {
                // Otherwise the cursor holds a single row for the document itself.
                row(cursor, id);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only document creation is expected here; any other call fails the test.
            assertEquals("android:createDocument", method);
            // The parent document's uri arrives in the extras under "uri".
            Uri parent = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            File file = new File(root, id);
            try {
                // Directories are made with mkdir and other types as empty files; false, which
                // means the file existed or could not be made, fails the test.
                assertTrue(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdir() : file.createNewFile());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // Streams for the new document are registered before its uri is returned.
            serve(id);
            Bundle out = new Bundle();
            // The returned uri stays inside the picked tree, so the app can keep writing within
            // it.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        static void row(MatrixCursor cursor, String id) {
            File file = new File(root, id);
            // Every listed document gets streams registered, so anything the app finds through a
            // query can be opened.
            serve(id);
            // Directories allow creating documents inside them and files allow writing; the size
            // is the file's current length.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE)
                    .add(Document.COLUMN_SIZE, file.length());
        }

        /**
         * A document's streams: Robolectric's resolver takes them from its stream suppliers (its
         * ParcelFileDescriptor needs java.io opened to it on this JDK).
         */
        static void serve(String id) {
            File file = new File(root, id);
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // The uri is built under the w1 tree, the same form the app opens, so the registered
            // suppliers match its requests.
            Uri uri = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "w1"), id);
            // Each open gets a new stream on the file, so reads after a write see the new bytes.
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
            // FileOutputStream truncates the file, so every write replaces its whole content.
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update are not expected from the app, and each throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}

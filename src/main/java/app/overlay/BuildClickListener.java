/*
 * Handles a build button click in one of two ways, fixed by which constructor made the listener.
 * Mode 0 reads a block name, center coordinates and a radius from text fields and calls
 * BuildController.buildShape. It builds one shape, or, while the controller's running flag is set,
 * a stack of layers whose count comes from a height field. Mode 1 turns a String[][] grid of block
 * names into "/setblock" commands, with a "/tp" command added between them, and sends them on a
 * new thread. The fields are shared slots whose types differ by mode, so onClick casts them
 * according to mode, and any missing input ends in a short toast instead of a build.
 */
package app.overlay;

import app.ui.InputFieldUtils;
import app.report.ReportManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.box.services.FloatingWindowService;

import java.util.ArrayList;

public final class BuildClickListener implements View.OnClickListener {
    /**
     * 0 when built by the nine-argument EditText constructor and 1 when built by the pixel-array
     * constructor; onClick treats every nonzero value as the image path.
     */
    public final int mode;
    public final BuildController controller;
    /**
     * Holds the block name in mode 0 and the base x in mode 1, so the two paths read the three
     * fields with shifted meanings.
     */
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    /**
     * An EditText with the z coordinate in mode 0, and a Ref.ObjectRef whose element is the block
     * grid in mode 1; onClick casts it according to mode.
     */
    public final Object fourthArg;
    /**
     * Holds the radius field in mode 0 and the column direction Switch in mode 1.
     */
    public final TextView fifthView;
    /**
     * Holds the layer height field in mode 0 and the row direction Switch in mode 1.
     */
    public final TextView sixthView;
    /**
     * Holds the reverse CheckBox in mode 0; in mode 1 it holds the ReportManager, which onClick
     * only null-checks.
     */
    public final Object seventhArg;
    /**
     * In mode 0, its item text "x", "y" or "z" picks the layer axis for the fourth plane; in mode
     * 1, its position picks orientation and axis.
     */
    public final Spinner spinner;

    /**
     * Argument order for mode 0 is block name, x, y, z, radius, height, reverse checkbox, axis
     * spinner.
     */
    public BuildClickListener(BuildController buildController, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, CheckBox checkBox, Spinner spinner) {
        this.mode = 0;
        this.controller = buildController;
        this.firstField = editText;
        this.secondField = editText2;
        this.thirdField = editText3;
        this.fourthArg = editText4;
        this.fifthView = editText5;
        this.sixthView = editText6;
        this.seventhArg = checkBox;
        this.spinner = spinner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText thirdField = this.thirdField;
        EditText secondField = this.secondField;
        EditText firstField = this.firstField;
        TextView sixthView = this.sixthView;
        TextView fifthView = this.fifthView;
        Spinner spinner = this.spinner;
        Object seventhArg = this.seventhArg;
        BuildController controller = this.controller;
        Object fourthArg = this.fourthArg;
        switch (this.mode) {
            case 0: {
                // Throws before anything is read if the controller is null.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The name is stored before any check, so the controller keeps it even when this
                // click ends in a toast.
                controller.blockName = firstField.getText().toString();
                boolean xEmpty = InputFieldUtils.textEquals(secondField, "");
                Context context = controller.context;
                String message;
                // Fields are checked in the order x, y, z, radius; an empty one stops the build,
                // and all four cases show the same message.
                if (!xEmpty && !InputFieldUtils.textEquals(thirdField, "")) {
                    EditText zField = (EditText) fourthArg;
                    if (!InputFieldUtils.textEquals(zField, "")) {
                        EditText radiusField = (EditText) fifthView;
                        if (!InputFieldUtils.textEquals(radiusField, "")) {
                            // The raw radius text is stored on the controller before it is parsed,
                            // so an unparsable value is still kept there.
                            controller.radiusText = radiusField.getText().toString();
                            int radius;
                            try {
                                // parseInt accepts a leading sign, so "-3" passes this step, while
                                // "2.5", " 3" or an empty string reach the catch.
                                radius = Integer.parseInt(controller.radiusText);
                            } catch (NumberFormatException e) {
                                Toast.makeText(context, "\u672a\u8bbe\u7f6e\u6240\u6709\u5750\u6807\u548c\u53c2\u6570\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Indexed by controller.planeIndex: 0 gives "xz", 1 gives "xy", 2
                            // gives "zy" and 3 gives "xyz".
                            String[] planes = {"xz", "xy", "zy", "xyz"};
                            // With running off, one shape is built at the typed center, and the
                            // height field and reverse checkbox are not read.
                            if (!controller.running) {
                                controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField),
                                        (int) InputFieldUtils.parseNumber(thirdField), (int) InputFieldUtils.parseNumber(zField)});
                                // Decimal or non-numeric radius text was rejected with a toast
                                // above. A planeIndex outside 0 to 3 throws
                                // on the planes array.
                                controller.buildShape(controller.center, radius, controller.blockName, planes[controller.planeIndex]);
                                return;
                            }
                            // From here on, running is on and the layered build needs a height.
                            EditText heightField = (EditText) sixthView;
                            if (!InputFieldUtils.textEquals(heightField, "")) {
                                int height;
                                try {
                                    // The height must be a whole number; a failed parse shows its
                                    // toast and builds nothing.
                                    height = Integer.parseInt(heightField.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(context, "\u672a\u8bbe\u7f6e\u5706\u67f1\u9ad8\u5ea6\uff01", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A negative height skips the loop and returns without a toast.
                                if (height >= 0) {
                                    CompoundButton reverse = (CheckBox) seventhArg;
                                    // Build one layer per step, moving along the axis that is normal to the plane.
                                    for (int step = 0; ; step++) {
                                        // planeIndex and the reverse checkbox are read again on
                                        // each step, so they are taken from the controller and the
                                        // view as they stand at that step.
                                        int plane = controller.planeIndex;
                                        // With reverse checked, the offset counts down: height 2
                                        // gives offsets 0, -1, -2, and otherwise 0, 1, 2.
                                        int offset = reverse.isChecked() ? -step : step;
                                        // Plane 0 ("xz") moves y, plane 1 ("xy") moves z and plane
                                        // 2 ("zy") moves x, so each layer shifts along the
                                        // coordinate the plane lacks.
                                        if (plane == 0) {
                                            controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField),
                                                    (int) InputFieldUtils.parseNumber(thirdField) + offset,
                                                    (int) InputFieldUtils.parseNumber(zField)});
                                        } else if (plane == 1) {
                                            controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField),
                                                    (int) InputFieldUtils.parseNumber(thirdField),
                                                    (int) InputFieldUtils.parseNumber(zField) + offset});
                                        } else if (plane == 2) {
                                            controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField) + offset,
                                                    (int) InputFieldUtils.parseNumber(thirdField),
                                                    (int) InputFieldUtils.parseNumber(zField)});
                                        } else if (plane == 3) {
                                            // For the fourth plane, the spinner's item text picks
                                            // the moving coordinate, and each case mirrors one of
                                            // the three planes above.
                                            switch (spinner.getSelectedItem().toString()) {
                                                case "x":
                                                    controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField) + offset,
                                                            (int) InputFieldUtils.parseNumber(thirdField),
                                                            (int) InputFieldUtils.parseNumber(zField)});
                                                    break;
                                                case "y":
                                                    controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField),
                                                            (int) InputFieldUtils.parseNumber(thirdField) + offset,
                                                            (int) InputFieldUtils.parseNumber(zField)});
                                                    break;
                                                case "z":
                                                    controller.center = CollectionsKt.listOf(new Integer[]{(int) InputFieldUtils.parseNumber(secondField),
                                                            (int) InputFieldUtils.parseNumber(thirdField),
                                                            (int) InputFieldUtils.parseNumber(zField) + offset});
                                                    break;
                                                // Any other spinner text leaves center as it was
                                                // before this step.
                                                default:
                                                    break;
                                            }
                                        }
                                        // Every field is parsed again on each step; for example,
                                        // plane 1 with z field 10, height 2 and reverse checked
                                        // builds layers at z 10, 9 and 8.
                                        controller.buildShape(controller.center, radius, controller.blockName, planes[controller.planeIndex]);
                                        // The test comes after the build, so step 0 is always
                                        // built and the loop runs height + 1 times.
                                        if (step == height) {
                                            break;
                                        }
                                    }
                                }
                                return;
                            }
                            // Reached only when running is on and the height field is empty.
                            message = "\u672a\u8bbe\u7f6e\u5706\u67f1\u9ad8\u5ea6\uff01";
                        } else {
                            message = "\u672a\u8bbe\u7f6e\u6240\u6709\u5750\u6807\u548c\u53c2\u6570\uff01";
                        }
                    } else {
                        message = "\u672a\u8bbe\u7f6e\u6240\u6709\u5750\u6807\u548c\u53c2\u6570\uff01";
                    }
                } else {
                    message = "\u672a\u8bbe\u7f6e\u6240\u6709\u5750\u6807\u548c\u53c2\u6570\uff01";
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // The grid lives inside a Ref.ObjectRef, so onClick sees whatever element it holds
                // at click time; a null element means no grid has been produced yet.
                Ref.ObjectRef pixelArray = (Ref.ObjectRef) fourthArg;
                Intrinsics.checkNotNullParameter(pixelArray, "$pixelArray");
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter((ReportManager) seventhArg, "$gameDataUtils");
                Object pixels = pixelArray.element;
                Context context = controller.context;
                Toast toast;
                if (pixels == null) {
                    toast = Toast.makeText(context,
                            "\u6ca1\u6709\u751f\u6210\u56fe\u7247\u6570\u636e\uff0c\u8bf7\u5148\u8fdb\u884c\u7f29\u653e\u8bbe\u7f6e\uff01",
                            Toast.LENGTH_SHORT);
                } else {
                    // Spinner positions map to 0 flat along x, 1 flat along z, 2 upright along x
                    // and 3 upright along z; any other position falls back to flat along x.
                    int position = spinner.getSelectedItemPosition();
                    String orientation = (position == 2 || position == 3) ? "upright" : "flat";
                    int axisPosition = spinner.getSelectedItemPosition();
                    char axis = (axisPosition == 1 || axisPosition == 3) ? 'z' : 'x';
                    // A checked switch makes that index count down from the base instead of up.
                    int columnStep = ((Switch) fifthView).isChecked() ? -1 : 1;
                    int rowStep = ((Switch) sixthView).isChecked() ? -1 : 1;
                    // Only emptiness is checked here; the text is then handed to parseNumber as it
                    // is.
                    if (firstField.getText().toString().length() != 0 && secondField.getText().toString().length() != 0
                            && thirdField.getText().toString().length() != 0) {
                        int baseX = (int) InputFieldUtils.parseNumber(firstField);
                        int baseY = (int) InputFieldUtils.parseNumber(secondField);
                        int baseZ = (int) InputFieldUtils.parseNumber(thirdField);
                        Object element = pixelArray.element;
                        Intrinsics.checkNotNull(element);
                        String[][] blocks = (String[][]) element;
                        // The context must be the FloatingWindowService, whose playerName goes
                        // into the teleport commands.
                        String playerName = ((FloatingWindowService) context).playerName;
                        Intrinsics.checkNotNullParameter(playerName, "playerName");
                        ArrayList<String> commands = new ArrayList<>();
                        int width = blocks[0].length;
                        int placed = 0;
                        // Rows and columns are walked in order, and each cell becomes one command;
                        // for example, with base (100, 64, 200), flat along x and the column
                        // switch checked, row 2 column 3 gives "/setblock 97 64 202 <block>".
                        for (int row = 0; row < blocks.length; row++) {
                            for (int column = 0; column < blocks[row].length; column++) {
                                String block = blocks[row][column];
                                int blockX = baseX;
                                int blockY = baseY;
                                int blockZ = baseZ;
                                // Flat spreads the grid over x and z at the base y, and upright
                                // keeps one horizontal coordinate at its base and uses y for rows.
                                if (Intrinsics.areEqual(orientation, "flat")) {
                                    if (axis == 'x') {
                                        blockX = column * columnStep + baseX;
                                        blockZ = row * rowStep + baseZ;
                                    } else if (axis == 'z') {
                                        blockZ = column * columnStep + baseZ;
                                        blockX = row * rowStep + baseX;
                                    }
                                } else if (Intrinsics.areEqual(orientation, "upright")) {
                                    if (axis == 'x') {
                                        blockX = column * columnStep + baseX;
                                        blockY = row * rowStep + baseY;
                                    } else if (axis == 'z') {
                                        blockY = row * rowStep + baseY;
                                        blockZ = column * columnStep + baseZ;
                                    }
                                }
                                // The cell text is put into the command as it is, so it must
                                // already be a block name the game accepts.
                                commands.add("/setblock " + blockX + " " + blockY + " " + blockZ + " " + block);
                                placed++;
                                // After every eighth block, also move the player to that block.
                                if (placed == 8) {
                                    commands.add("/tp \"" + playerName + "\" " + blockX + " " + blockY + " " + blockZ);
                                    placed = 0;
                                }
                            }
                        }
                        // Sending runs on a new thread, so the click returns at once and the
                        // commands go out in list order.
                        new Thread(new CommandSenderRunnable(commands, controller, 1)).start();
                        return;
                    }
                    // Reached when a grid exists but any of the three base coordinates is empty.
                    toast = Toast.makeText(context, "\u672a\u8bbe\u7f6e\u5168\u90e8\u5750\u6807\uff01", Toast.LENGTH_SHORT);
                }
                toast.show();
                return;
            }
        }
    }

    /**
     * Argument order for mode 1 is grid holder, controller, orientation spinner, column switch,
     * row switch, base x, y, z and report manager.
     */
    public BuildClickListener(Ref.ObjectRef pixelArray, BuildController buildController, Spinner spinner, Switch columnFlip, Switch rowFlip, EditText editText, EditText editText2, EditText editText3, ReportManager reportManager) {
        this.mode = 1;
        this.fourthArg = pixelArray;
        this.controller = buildController;
        this.spinner = spinner;
        this.fifthView = columnFlip;
        this.sixthView = rowFlip;
        this.firstField = editText;
        this.secondField = editText2;
        this.thirdField = editText3;
        this.seventhArg = reportManager;
    }
}

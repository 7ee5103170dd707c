/*
 * Builds each quick-build form in code and installs it as the only child of the given ScrollView.
 * show drops the controller's old subscription and settings, then picks a builder by the shape's
 * key; each builder stacks its rows through the private Form helper. The builders keep no state of
 * their own: every field is handed as a view to a listener object, which reads the current text
 * when it runs. Setting switches and spinners write straight into the controller. An unknown key
 * yields a form with only its title.
 */
package app.overlay

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.report.ReportManager
import app.ui.ActionClickListener2
import app.ui.ColorArrayAdapter
import app.ui.ItemSelectHandler
import app.ui.SpinnerSelectionListener
import kotlin.jvm.internal.Ref

/**
 * The quick-build forms (快速建造), one per entry of BuildController.shapes, built in code into the
 * shape menu's ScrollView (ClickDispatcher mode 2). Each form only lays out its fields and hands
 * them to the listeners that do the work: the typed-block button, the "place a block to pick it"
 * switch (BlockPlaced event), the "my position" buttons and, for boxes, extend and repeat.
 */
object BuildForms {

    /**
     * shape is a BuildController.shapes entry: index 0 is the key matched below and index 1 the
     * title shown at the top. Both are cast or compared without checks, so an entry must have at
     * least two elements.
     */
    @JvmStatic
    fun show(controller: BuildController, shape: List<*>, scrollView: ScrollView) {
        // A new form starts from clean state: a pick or quick-line subscription of the form that
        // was open ends with it.
        if (controller.wrongChange || controller.showNewStuff) {
            controller.unsubscribeBlockPlaced()
        }
        // Runs before the builder, so defaults a builder writes, such as cube's fillType, are not
        // undone by the reset.
        controller.reset()
        val form = Form(controller.context)
        form.title(shape[1] as String)
        when (shape[0]) {
            "line" -> line(controller, form)
            "cube" -> cube(controller, form)
            "circle" -> circle(controller, form)
            "pixel-art" -> pixelArt(controller, form)
        }
        // Old views are removed first because a ScrollView may hold only one direct child; adding
        // the new root beside the old one would throw.
        scrollView.removeAllViews()
        scrollView.addView(form.root)
    }

    private fun line(controller: BuildController, form: Form) {
        val overlay = controller as OverlayController
        // Everything but the quick-line switch sits in body, which quick-line mode hides.
        val body = form.section()
        // Listeners get this EditText rather than its text, so each click reads what is typed at
        // that moment.
        val block = body.edit("方块ID，例如 stone", false)
        body.label("起点")
        val (sx, sy, sz) = body.xyz()
        // Every position button across the forms passes its own index (0 and 1 here, 2 to 4 in the
        // others), which tells the listener which coordinate set it fills.
        body.button("获取当前位置").setOnClickListener(CurrentPositionClickListener(overlay, sx, sy, sz, 0))
        body.label("终点")
        val (ex, ey, ez) = body.xyz()
        body.button("获取当前位置").setOnClickListener(CurrentPositionClickListener(overlay, ex, ey, ez, 1))
        // Index 2 is also used by the circle form's replace switch, so both forms write the same
        // controller setting.
        body.switch("替换已有方块").setOnCheckedChangeListener(SettingCheckedListener(controller, 2))
        val status = body.label("输入方块ID和两端坐标后绘制直线")
        val draw = body.button("绘制直线")
        draw.setOnClickListener(CommandSendListener(overlay, block, sx, sy, sz, ex, ey, ez))
        val pick = body.switch("放置方块选取方块ID并绘制")
        // body's root is not in the form yet, so these rows land directly after the title. wrap
        // below then inserts body at index 1, giving the order: title, body panel, quick switch,
        // length label, length field.
        val quick = form.switch("快速直线：放置方块后沿朝向延伸")
        form.label("快速直线长度（格）")
        val length = form.edit("例如 5", true)
        // The pick listener gets the same block, end-point fields and draw button as the manual
        // path, plus the quick switch.
        pick.setOnCheckedChangeListener(BlockPlacedToggleListener(overlay, status, block, draw, quick, sx, sy, sz, ex, ey, ez))
        // wrap is called only here, so body enters the view tree at this point. The quick switch's
        // listener gets that panel together with the pick switch and the length field.
        quick.setOnCheckedChangeListener(BlockPlacedSwitchListener(overlay, pick, form.wrap(body), length))
    }

    private fun cube(controller: BuildController, form: Form) {
        val overlay = controller as OverlayController
        val block = form.edit("方块ID，例如 stone", false)
        form.label("起点")
        val (sx, sy, sz) = form.xyz()
        form.button("获取当前位置").setOnClickListener(CurrentPositionClickListener(overlay, sx, sy, sz, 2))
        // The second triple is the box's size (edge lengths) from the start point, as fillBox,
        // extend and repeat read it; the switches turn an edge toward negative coordinates.
        form.label("尺寸（长 宽 高）")
        val (ex, ey, ez) = form.xyz()
        // Indices 0 to 2 are the size flips and 4 to 6 the extend directions further down; the
        // index decides the text AxisToggleListener shows.
        val xFlip = form.axisSwitch(0)
        val yFlip = form.axisSwitch(1)
        val zFlip = form.axisSwitch(2)
        form.label("填充方式")
        val fillTypes = arrayOf("实心", "空心", "框架")
        // Equal to the spinner's first entry, which a new Spinner selects, so building without
        // touching the spinner uses the solid fill.
        controller.fillType = fillTypes[0]
        // The handler gets the same array, so it can map a selected position back to the text it
        // stores.
        form.spinner(fillTypes).onItemSelectedListener = ItemSelectHandler(overlay, fillTypes)
        // Index 4 is the box form's own replace setting, separate from index 2 used by the line
        // and circle forms.
        form.switch("替换已有方块（空心：清空内部）").setOnCheckedChangeListener(SettingCheckedListener(controller, 4))
        val status = form.label("输入方块ID、起点和尺寸后建造")
        val build = form.button("建造")
        // The flip switches are passed as views too, so each build reads their current state along
        // with the fields.
        build.setOnClickListener(SaveCoordinatesClickListener(overlay, block, sx, sy, sz, ex, ey, ez, xFlip, yFlip, zFlip))
        form.switch("放置方块选取方块ID并建造")
            .setOnCheckedChangeListener(BlockPlacedCheckListener(overlay, status, block, build, sx, sy, sz, ex, ey, ez, xFlip, yFlip, zFlip))

        // title is reused here as a section heading; it is only a larger label.
        form.title("延伸")
        val xExtend = form.check("沿x轴延伸")
        val yExtend = form.check("沿y轴延伸")
        val zExtend = form.check("沿z轴延伸")
        val xNeg = form.axisSwitch(4)
        val yNeg = form.axisSwitch(5)
        val zNeg = form.axisSwitch(6)
        val follow = form.switch("指针跟随")
        // Index 3 is the pointer-follow setting. Both extend listeners also get this switch
        // itself.
        follow.setOnCheckedChangeListener(SettingCheckedListener(controller, 3))
        val pointer = form.label("在三轴任意方向上进行延伸，若开启指针跟随，则会在上次延伸的终点基础上再进行延伸建筑。重新开关功能可以重置指针位置到当前的起始点（快速建造模式下不可用）")
        // The single extend also takes the size-flip switches; the repeated extend below does not,
        // and takes the count field instead.
        form.button("延伸一次").setOnClickListener(
            ExtendClickListener(follow, overlay, sx, sy, sz, ex, ey, ez, xNeg, yNeg, zNeg, xExtend, yExtend, zExtend, xFlip, yFlip, zFlip, pointer)
        )
        form.label("重复次数")
        val count = form.edit("例如 3", true)
        form.button("重复延伸").setOnClickListener(
            SequenceClickListener(follow, overlay, sx, sy, sz, ex, ey, ez, count, xNeg, yNeg, zNeg, xExtend, yExtend, zExtend, pointer)
        )
    }

    private fun circle(controller: BuildController, form: Form) {
        val overlay = controller as OverlayController
        val block = form.edit("方块ID，例如 stone", false)
        form.label("圆心")
        val (x, y, z) = form.xyz()
        form.button("获取当前位置").setOnClickListener(CurrentPositionClickListener(overlay, x, y, z, 3))
        form.label("半径")
        val radius = form.edit("例如 5", true)
        form.label("平面（xyz 为球面）")
        // The plane choice goes to the controller through the listener as it changes. The layer
        // axis spinner further down has no listener and is read by BuildClickListener when it
        // runs.
        form.spinner(arrayOf("xz", "xy", "zy", "xyz")).onItemSelectedListener = SpinnerSelectionListener(1, controller)
        // Indices 1, 2 and 0 are the solid, replace and multi-layer settings. Index 2 is shared
        // with the line form.
        form.switch("实心").setOnCheckedChangeListener(SettingCheckedListener(controller, 1))
        form.switch("替换已有方块").setOnCheckedChangeListener(SettingCheckedListener(controller, 2))
        form.switch("多层（圆柱）").setOnCheckedChangeListener(SettingCheckedListener(controller, 0))
        form.label("层数")
        val height = form.edit("例如 3", true)
        val reverse = form.check("向负方向叠加")
        form.label("球面叠加的轴")
        val axis = form.spinner(arrayOf("x", "y", "z"))
        val status = form.label("输入方块ID、圆心和半径后建造")
        val build = form.button("建造")
        // Same type as the pixel-art build button, but a different constructor: this one takes the
        // circle's fields.
        build.setOnClickListener(BuildClickListener(controller, block, x, y, z, radius, height, reverse, axis))
        form.switch("放置方块选取方块ID并建造")
            .setOnCheckedChangeListener(BlockPlacedToggleListener(overlay, status, block, build, x, y, z, radius, height, reverse, axis))
    }

    private fun pixelArt(controller: BuildController, form: Form) {
        val overlay = controller as OverlayController
        // One ReportManager goes to both the convert and the build listener.
        val data = ReportManager(controller.context)
        // Empty reference shared by the convert and build listeners: converting stores the block
        // grid in it and building reads it. Until a conversion has run, its element is still null.
        val pixels = Ref.ObjectRef<Array<Array<String>>>()
        val preview = ImageView(controller.context)
        preview.adjustViewBounds = true
        // On Android an ImageView honours maxHeight only with adjustViewBounds on, so the line
        // above is needed. The cap is in pixels.
        preview.maxHeight = 400
        form.add(preview)
        // The picked image ends up in preview, which the convert listener then reads.
        form.button("选择图片").setOnClickListener(ActionClickListener2(controller, 9, preview))
        form.label("宽度（方块数）")
        val width = form.edit("例如 32", true)
        form.label("方块")
        val palette = form.spinner(arrayOf("羊毛", "混凝土", "陶瓦", "混凝土粉末"))
        // Converting reads width, palette choice and the preview image at click time and leaves
        // its result in pixels.
        form.button("转换").setOnClickListener(BlockArtClickListener(width, overlay, palette, data, preview, pixels))
        form.label("摆放方向")
        val orientation = form.spinner(arrayOf("水平 沿x轴", "水平 沿z轴", "竖直 沿x轴", "竖直 沿z轴"))
        val columnFlip = form.switch("列向负方向")
        val rowFlip = form.switch("行向负方向")
        form.label("起点")
        val (x, y, z) = form.xyz()
        form.button("获取当前位置").setOnClickListener(CurrentPositionClickListener(overlay, x, y, z, 4))
        // The placement is read from these views when building, not when converting, so it can
        // change after a conversion.
        form.button("建造").setOnClickListener(BuildClickListener(pixels, controller, orientation, columnFlip, rowFlip, x, y, z, data))
    }

    /** A vertical column of form rows in white text. */
    private class Form(val context: Context, val root: LinearLayout = LinearLayout(context)) {
        /**
         * Runs before any row is added; the MATCH_PARENT width lets the form fill the ScrollView.
         */
        init {
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun <T : View> add(view: T): T {
            root.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            return view
        }

        /**
         * Same as label, with a larger text size.
         */
        fun title(text: String): TextView = label(text).also { it.textSize = 18f }

        fun label(text: String): TextView = add(TextView(context)).also {
            it.text = text
            it.setTextColor(Color.WHITE)
        }

        fun edit(hint: String, number: Boolean): EditText = add(EditText(context)).also {
            it.hint = hint
            it.setTextColor(Color.WHITE)
            it.setHintTextColor(Color.LTGRAY)
            // Signed and decimal flags let negative coordinates and fractional values be typed in
            // number fields.
            it.inputType = if (number) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                InputType.TYPE_CLASS_TEXT
            }
        }

        /** Three number fields x, y, z side by side. */
        fun xyz(): Triple<EditText, EditText, EditText> {
            val row = add(LinearLayout(context))
            row.orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 for each field splits the row into three equal columns,
            // whatever the hint lengths.
            val fields = listOf("x", "y", "z").map { axis ->
                EditText(context).also {
                    it.hint = axis
                    it.setTextColor(Color.WHITE)
                    it.setHintTextColor(Color.LTGRAY)
                    it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    row.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
            return Triple(fields[0], fields[1], fields[2])
        }

        fun button(text: String): Button = add(Button(context)).also { it.text = text }

        fun switch(text: String): Switch = add(Switch(context)).also {
            it.text = text
            it.setTextColor(Color.WHITE)
        }

        fun check(text: String): CheckBox = add(CheckBox(context)).also {
            it.text = text
            it.setTextColor(Color.WHITE)
        }

        /** A switch whose text tells the axis direction it sets (AxisToggleListener). */
        fun axisSwitch(axisIndex: Int): Switch {
            val switch = switch("")
            val listener = AxisToggleListener(switch, axisIndex)
            // Called once directly with false, so the switch shows its unchecked text before the
            // user touches it. Attaching the listener afterwards means this call is not triggered
            // by a change.
            listener.onCheckedChanged(switch, false)
            switch.setOnCheckedChangeListener(listener)
            return switch
        }

        fun spinner(options: Array<String>): Spinner = add(Spinner(context)).also {
            val adapter = ColorArrayAdapter(context, android.R.layout.simple_spinner_item, options, 16)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            it.adapter = adapter
        }

        /** A nested column; wrap puts it into the ConstraintLayout a mode switch hides. */
        fun section(): Form = Form(context)

        /**
         * Index 1 puts the panel right after root's first child, the form title. root must already
         * hold at least one child, or addView throws for an index past the end.
         */
        fun wrap(section: Form): ConstraintLayout {
            val panel = ConstraintLayout(context)
            panel.addView(section.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
            // The panel comes first in the form, above the quick-line switch.
            root.addView(panel, 1, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            return panel
        }
    }
}

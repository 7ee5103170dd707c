/*
 * Keeps the settings of one build task for an overlay running in FloatingWindowService and turns
 * them into game commands. Each sending path writes fill text that starts with execute, the quoted
 * service.lastMessage and ~~~ fill, and passes the payload to service.sendCommand.
 * unsubscribeBlockPlaced, fillBox, placeBlock and buildQuickLine all cast context to that service,
 * so any other Context throws ClassCastException there. Lines become one single-block fill per
 * Bresenham step; boxes become one command or twelve edge commands sent from a worker thread;
 * circles start a CircleFillTask thread. reset returns the task fields to defaults between tasks.
 */
package app.overlay

import android.content.Context
import android.net.Uri
import android.util.Log
import app.commandbridge.CompositeAdapter
import app.ui.InputFieldUtils
import com.quatetix.box.R
import com.quatetix.box.services.FloatingWindowService
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

open class BuildController(
    @JvmField
    val context: Context,
) {
    /**
     * Wraps command text and a request id into the payload sent to the service; commandHelper and
     * adapter return this same instance.
     */
    @JvmField
    val commandEncoder = CompositeAdapter()
    /**
     * Number of blocks the quick line reaches past the start; direction +x with 5 gives the
     * relative range ~+1 to ~+5.
     */
    @JvmField
    var length : Int = 0
    @JvmField
    var blockId : String = ""
    /**
     * When true, placeBlock uses replace instead of keep, and fillBox picks replace or hollow
     * instead of keep or outline.
     */
    @JvmField
    var hollow : Boolean = false
    var enabled : Boolean = false
    var active : Boolean = false
    @JvmField
    var startPoint : List<Int> = emptyList()
    @JvmField
    var endPoint : List<Int> = emptyList()
    /**
     * Quick-line direction; buildQuickLine matches only +x, +z, -x and -z.
     */
    var direction : String = ""
    /** The extend pointer: [start point, edge sizes], each [x, y, z]; empty while unset. */
    @JvmField
    var selection : List<List<Int>> = emptyList()
    /**
     * Box mode read by fillBox: 实心 and 空心 send one fill, 框架 sends twelve edge fills, and any other
     * value sends nothing.
     */
    var fillType = ""
    /**
     * Each entry lists a key, a display label and an icon resource, in that order.
     */
    val shapes = listOf(
        listOf("line", "直线", R.drawable.ic_line_start),
        listOf("cube", "立方体", R.drawable.ic_cube),
        listOf("circle", "圆形", R.drawable.ic_circle),
        listOf("pixel-art", "像素画", R.drawable.ic_pixel_art)
    )
    var label = ""
    @JvmField
    var counter = 0
    @JvmField
    var paused = false
    @JvmField
    var running = false
    var suffix = ""

    /**
     * Reset task state to defaults.
     */
    fun reset() {
        // suffix, uri, blockName, radiusText and center are left as they are; planeIndex is
        // cleared here even though it is declared further down.
        length = 0
        blockId = ""
        hollow = false
        enabled = false
        active = false
        startPoint = emptyList()
        endPoint = emptyList()
        direction = ""
        selection = emptyList()
        fillType = ""
        label = ""
        counter = 0
        paused = false
        running = false
        planeIndex = 0
    }


    var uri: Uri? = null

    fun unsubscribeBlockPlaced() {
        val service = context as FloatingWindowService
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val requestId = InputFieldUtils.newRequestId("toString(...)")
        // The unsubscribe message names the event in the body and sets the header's purpose to
        // unsubscribe and its type to commandRequest; it is built directly rather than through
        // commandEncoder.
        val json = JSONObject()
        val body = JSONObject()
        body.put("eventName", "BlockPlaced")
        val header = JSONObject()
        header.put("requestId", requestId)
        header.put("messagePurpose", "unsubscribe")
        header.put("version", 1)
        header.put("messageType", "commandRequest")
        json.put("header", header)
        json.put("body", body)
        service.sendCommand(json.toString())
        // The local entry is removed right after sending, without waiting for a reply.
        service.itemsByName.remove("BlockPlaced")
    }

    /**
     * 内部函数：启动圆形平面绘制线程
     * @param startPos 起点坐标 [x, y, z]
     * @param a 种子点的 a 坐标（如 x 或 y 或 z）
     * @param plane 平面类型："xz", "xy", "zy", "xyz"
     */
    fun startPlaneDraw(startPos: List<Int>, a: Int, size: String, plane: String) {
        // startPos needs at least three entries, or indexing throws.
        val x = startPos[0]
        val y = startPos[1]
        val z = startPos[2]

        // For the three flat planes the two in-plane coordinates go first, the remaining one after
        // the controller, and an index matching planeIndex's numbering: xz passes y there, xy
        // passes z, zy passes x. xyz uses a different constructor, and any other string returns
        // without starting a thread.
        val task = when (plane) {
            "xz" -> Thread(CircleFillTask(x, a, z, this, y, size, 0))
            "xy" -> Thread(CircleFillTask(x, a, y, this, z, size, 1))
            "zy" -> Thread(CircleFillTask(y, a, z, this, x, size, 2))
            "xyz" -> Thread(CircleFillTask(y, a, z, x, this, size))
            else -> return
        }
        // Drawing runs on its own thread, so this returns without waiting for it.
        task.start()
    }

    /**
     * 根据当前填充类型生成长方体填充命令并发送
     * @param startPos 起点 [x, y, z]
     * @param sizePos 尺寸 [w, h, d]
     * @param plusPos 各轴是否向负方向延伸 [x, y, z]
     * @param size 填充所用的方块ID
     */
    fun fillBox(startPos: List<Int>, sizePos: List<Int>, plusPos: List<Boolean>, size: String) {
        val service = context as FloatingWindowService

        val x = startPos[0]
        val y = startPos[1]
        val z = startPos[2]

        val w = sizePos[0]
        val h = sizePos[1]
        val d = sizePos[2]

        // A true flag extends that axis toward negative values: with x = 10 and w = 5, xEnd is 5
        // when plusPos[0] is true and 15 when it is false.
        val xEnd = if (plusPos[0]) x - w else x + w
        val yEnd = if (plusPos[1]) y - h else y + h
        val zEnd = if (plusPos[2]) z - d else z + d

        // 根据 fillType 确定填充模式
        val fillMode = when (fillType) {
            "实心" -> if (hollow) "replace" else "keep"
            "空心" -> if (hollow) "hollow" else "outline"
            "框架" -> if (hollow) "replace" else "keep"
            else -> "replace"
        }

        // ---------------------------------------------------------
        // 模式 1: 实心 (实体填充)
        // ---------------------------------------------------------
        if (fillType == "实心") {
            // fillMode here is keep, or replace when hollow is true; the 框架 branch follows the
            // same mode rule.
            val cmd = StringBuilder("execute ").apply {
                InputFieldUtils.appendStart(this, "\"" + service.lastMessage, "\" ~~~ fill ", x, ' ')
                InputFieldUtils.appendPair(this, y, ' ', z, ' ')
                InputFieldUtils.appendPair(this, xEnd, ' ', yEnd, ' ')
                InputFieldUtils.appendEnd(this, zEnd, ' ', size, ' ')
                append(fillMode)
            }.toString()

            // 实心模式只需要发送 1 条指令
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // A random UUID serves as the request id here, while placeBlock and buildQuickLine use
            // InputFieldUtils.newRequestId.
            val requestId = UUID.randomUUID().toString()
            val payload = commandEncoder.buildCommandRequest(cmd, requestId)
            service.sendCommand(payload.toString())
            return
        }

        // ---------------------------------------------------------
        // 模式 2: 框架 (12条边的线框)
        // ---------------------------------------------------------
        if (fillType == "框架") {
            // Each edge is a fill whose two corners differ on one axis only, so it lays one row of
            // blocks; b1 with x = 0 and xEnd = 3 covers x from 0 to 3 at fixed y and z.
            val commands = mutableListOf<String>()

            // 12 条边的定义 (x, y, z)
            // 底面 (Bottom face, z固定)
            val bottomFace = arrayOf(
                arrayOf(x, y, z, xEnd, y, z),     // b1
                arrayOf(x, y, z, x, yEnd, z),     // b2
                arrayOf(xEnd, y, z, xEnd, yEnd, z), // b3
                arrayOf(x, yEnd, z, xEnd, yEnd, z)  // b4
            )

            // 接缝/垂直柱 (Vertical columns, verticals)
            val verticals = arrayOf(
                arrayOf(x, y, z, x, y, zEnd),         // v1
                arrayOf(xEnd, y, z, xEnd, y, zEnd),   // v3
                arrayOf(x, yEnd, z, x, yEnd, zEnd),   // v2
                arrayOf(xEnd, yEnd, z, xEnd, yEnd, zEnd) // v4
            )

            // 顶面 (Top face, z固定)
            val topFace = arrayOf(
                arrayOf(x, yEnd, zEnd, xEnd, yEnd, zEnd),  // t4
                arrayOf(x, y, zEnd, x, yEnd, zEnd),    // t2
                arrayOf(xEnd, y, zEnd, x, y, zEnd),     // t1
                arrayOf(xEnd, y, zEnd, xEnd, yEnd, zEnd) // t3
            )

            // 将所有 12 条边转换为 fill 命令
            // fill 命令格式为：execute ... ~~~ fill x y z x' y' z' size mode
            (bottomFace + verticals + topFace).forEach { edge ->
                val x1 = edge[0]
                val y1 = edge[1]
                val z1 = edge[2]
                val x2 = edge[3]
                val y2 = edge[4]
                val z2 = edge[5]

                val cmd = StringBuilder("execute ").apply {
                    InputFieldUtils.appendStart(this, "\"" + service.lastMessage, "\" ~~~ fill ", x1, ' ')
                    InputFieldUtils.appendPair(this, y1, ' ', z1, ' ')
                    InputFieldUtils.appendPair(this, x2, ' ', y2, ' ')
                    InputFieldUtils.appendEnd(this, z2, ' ', size, ' ')
                    append(fillMode)
                }.toString()
                // Commands keep the order bottom edges, then verticals, then top edges.
                commands.add(cmd)
            }

            // 启动发送线程
            Thread(CommandSenderRunnable(commands, this, 0)).start()
            return
        }

        // ---------------------------------------------------------
        // 模式 3: 空心 (单条 fill 指令，由 hollow/outline 模式处理)
        // ---------------------------------------------------------
        if (fillType == "空心") {
            // Same single-command path as 实心, but fillMode is hollow when hollow is true and
            // outline otherwise.
            val cmd = StringBuilder("execute ").apply {
                InputFieldUtils.appendStart(this, "\"" + service.lastMessage, "\" ~~~ fill ", x, ' ')
                InputFieldUtils.appendPair(this, y, ' ', z, ' ')
                InputFieldUtils.appendPair(this, xEnd, ' ', yEnd, ' ')
                InputFieldUtils.appendEnd(this, zEnd, ' ', size, ' ')
                append(fillMode)
            }.toString()

            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val requestId = UUID.randomUUID().toString()
            val payload = commandEncoder.buildCommandRequest(cmd, requestId)
            service.sendCommand(payload.toString())
            return
        }
    }

    /**
     * 使用 Bresenham 3D 线段算法在游戏中生成线段
     * @param start 起点坐标 [x, y, z]
     * @param end 终点坐标 [x, y, z]
     * @param blockId 方块ID
     */
    fun drawLine3D(start: List<Int>, end: List<Int>, blockId: String) {
        // start and end each need three entries. The loop steps along the axis with the largest
        // difference and moves each other axis by one when its error term turns positive, so every
        // step places exactly one block.
        val x1 = start[0]
        val y1 = start[1]
        val z1 = start[2]
        val x2 = end[0]
        val y2 = end[1]
        val z2 = end[2]

        // 计算各坐标差分
        val dx = x2 - x1
        val dy = y2 - y1
        val dz = z2 - z1

        // 确定步进方向（正负）
        val sx = if (dx > 0) 1 else -1
        // A zero difference also gets -1, which has no effect: that axis's error starts at or
        // below zero and gains nothing, so it never steps.
        val sy = if (dy > 0) 1 else -1
        val sz = if (dz > 0) 1 else -1

        // 取绝对值的两倍
        val adx = abs(dx) * 2
        // Doubling keeps the starting error values whole numbers, since adx / 2 is exactly
        // abs(dx).
        val ady = abs(dy) * 2
        val adz = abs(dz) * 2

        var x = x1
        var y = y1
        var z = z1

        // 放置第一个方块
        placeBlock(x, y, z, blockId)

        // 决策误差，确定主方向
        if (adx >= ady && adx >= adz) {
            // X方向为主方向
            var errY = ady - adx / 2
            var errZ = adz - adx / 2

            // From (0,0,0) to (3,1,0): adx = 6, ady = 2 and errY starts at -1. The loop places
            // (1,0,0); then errY is 1, so y rises and it places (2,1,0); then it places (3,1,0),
            // where x reaches x2.
            while (x != x2) {
                if (errY > 0) {
                    y += sy
                    errY -= adx
                }
                if (errZ > 0) {
                    z += sz
                    errZ -= adx
                }
                errY += ady
                errZ += adz
                x += sx

                placeBlock(x, y, z, blockId)
            }
        } else if (ady >= adx && ady >= adz) {
            // Y方向为主方向
            var errX = adx - ady / 2
            var errZ = adz - ady / 2

            // This branch runs only when y's difference is larger than x's, since ties go to the x
            // branch; ties between y and z stay here.
            while (y != y2) {
                if (errX > 0) {
                    x += sx
                    errX -= ady
                }
                if (errZ > 0) {
                    z += sz
                    errZ -= ady
                }
                errX += adx
                errZ += adz
                y += sy

                placeBlock(x, y, z, blockId)
            }
        } else {
            // Z方向为主方向
            var errX = adx - adz / 2
            var errY = ady - adz / 2

            // Reached only when z's difference is strictly the largest.
            while (z != z2) {
                if (errX > 0) {
                    x += sx
                    errX -= adz
                }
                if (errY > 0) {
                    y += sy
                    errY -= adz
                }
                errX += adx
                errY += ady
                z += sz

                placeBlock(x, y, z, blockId)
            }
        }

        // 放置最后一个方块
        placeBlock(x2, y2, z2, blockId)
    }

    /**
     * 在游戏中放置一个方块
     * @param x X坐标
     * @param y Y坐标
     * @param z Z坐标
     * @param blockId 方块ID
     */
    fun placeBlock(x: Int, y: Int, z: Int, blockId: String) {
        val service = context as FloatingWindowService
        // Each call sends its own request with both fill corners at (x, y, z), so a drawn line
        // costs one command per block.
        val mode = if (hollow) "replace" else "keep"
        val cmd = StringBuilder("execute ").apply {
            InputFieldUtils.appendStart(this, "\"" + service.lastMessage, "\" ~~~ fill ", x, ' ')
            InputFieldUtils.appendPair(this, y, ' ', z, ' ')
            InputFieldUtils.appendPair(this, x, ' ', y, ' ')
            InputFieldUtils.appendEnd(this, z, ' ', blockId, ' ')
            append(mode)
        }.toString()
        Log.d("placed", cmd)
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val requestId = InputFieldUtils.newRequestId("toString(...)")
        val payload = commandEncoder.buildCommandRequest(cmd, requestId)
        service.sendCommand(payload.toString())
    }

    /**
     * 放置一个直线方块
     */
    fun buildQuickLine() {
        val service = context as FloatingWindowService
        // When hollow is false, keep becomes the trailing mode. The fill offsets are relative,
        // running from one block beside the position to length blocks out on the chosen axis, with
        // y always ~.
        val insert = if (hollow) "" else "keep"
        val fillCommand = when (direction) {
            "+x" -> {
                "execute \"${service.lastMessage}\" ~~~ fill ~+1 ~ ~ ~+$length ~ ~ $blockId ${if (hollow) "replace" else insert}"
            }

            "+z" -> {
                "execute \"${service.lastMessage}\" ~~~ fill ~ ~ ~+1 ~ ~ ~+$length $blockId $insert"
            }

            "-x" -> {
                "execute \"${service.lastMessage}\" ~~~ fill ~-1 ~ ~ ~-$length ~ ~ $blockId $insert"
            }

            "-z" -> {
                "execute \"${service.lastMessage}\" ~~~ fill ~ ~ ~-1 ~ ~ ~-$length $blockId $insert"
            }

            else -> {
                ""
            }
        }
        Log.d("quickLineBuild", fillCommand)
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val requestId = InputFieldUtils.newRequestId("toString(...)")
        val json = commandEncoder.buildCommandRequest(fillCommand, requestId)
        service.sendCommand(json.toString())
    }

    /** The block-pick and quick-line listeners' names for the command builder. */
    val commandHelper: CompositeAdapter
        get() = commandEncoder
    /**
     * Returns the same object as commandEncoder, as commandHelper does.
     */
    val adapter: CompositeAdapter
        get() = commandEncoder

    /** Block-pick mode on: a form's "place a block to pick it" switch is checked. */
    var wrongChange by this::enabled

    /** Quick-line mode on: every placed block starts a line in the facing direction. */
    var showNewStuff by this::active

    /* The circle form's own fields (BuildClickListener mode 0): block, radius, centre, plane. */
    @JvmField
    var blockName = ""
    @JvmField
    var radiusText = ""
    @JvmField
    var center: List<Int> = emptyList()
    /** Plane index 0 xz, 1 xy, 2 zy, 3 xyz (sphere); the plane spinner sets it with counter. */
    @JvmField
    var planeIndex = 0

    /** The circle form's name for startPlaneDraw. */
    fun buildShape(startPos: List<Int>, a: Int, size: String, plane: String) = startPlaneDraw(startPos, a, size, plane)
}

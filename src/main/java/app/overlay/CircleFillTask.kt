/*
 * Turns a center, a radius and a block id into single-block fill commands sent through the owner's
 * FloatingWindowService. run walks the shape's bounding square or cube cell by cell and keeps a
 * cell by comparing its distance from the center with radius ± 0.5. For each kept cell it builds a
 * command string, wraps it with CompositeAdapter.buildCommandRequest under a fresh UUID and passes
 * the result to sendCommand. The owner's paused and hollow flags and its context are read again
 * for every cell, so changes made while the task runs affect the remaining cells. run holds the
 * calling thread through fixed 200 ms sleeps for the whole build.
 */
package app.overlay

import app.commandbridge.CompositeAdapter
import com.quatetix.box.services.FloatingWindowService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlin.math.sqrt

/**
 * Sends one fill command per block of a circle (plane modes 0, 1 and 2) or of a sphere (any other mode),
 * pausing between rows. While [BuildController.paused] is set the shape is filled, otherwise only its
 * outline is placed.
 */
class CircleFillTask(
    val firstCenter: Int,
    val radius: Int,
    val secondCenter: Int,
    val owner: BuildController,
    val thirdCenter: Int,
    val blockId: String,
    val primaryPlane: Int,
) : Runnable {
    /**
     * The argument order differs from the primary constructor: thirdCenter comes before owner
     * here. primaryPlane is fixed at 3, which falls through to the sphere branch of run.
     */
    constructor(
        firstCenter: Int,
        radius: Int,
        secondCenter: Int,
        thirdCenter: Int,
        owner: BuildController,
        blockId: String,
    ) : this(firstCenter, radius, secondCenter, owner, thirdCenter, blockId, 3)

    /**
     * Blocks the calling thread until every cell has been visited. An InterruptedException from
     * Thread.sleep escapes run and ends the build part way.
     */
    override fun run() {
        // Each mode maps the three centers to axes differently. In mode 0, first and second are x
        // and z and third is the fixed y. In mode 1, first and second are x and y and third is the
        // fixed z. In mode 2, first and second are y and z and third is the fixed x. In any other
        // mode, first is y, second is z and third is x of a sphere center.
        when (primaryPlane) {
            0 -> {
                // The scan covers center − radius to center + radius inclusive. A negative radius
                // makes the start exceed the end, so nothing is sent. With radius 0, only the
                // outline test can pass (0.5 ≥ 0 ≥ −0.5), which gives one block.
                var cursorX = firstCenter - radius
                // Both loops leave through an explicit break at the last value before
                // incrementing, so a bound of Int.MAX_VALUE cannot wrap the cursor around.
                while (cursorX <= firstCenter + radius) {
                    var cursorZ = secondCenter - radius
                    while (cursorZ <= secondCenter + radius) {
                        val deltaX = cursorX - firstCenter
                        val deltaZ = cursorZ - secondCenter
                        val distanceSquared = deltaX * deltaX + deltaZ * deltaZ
                        // Worked example for radius 3. Delta (3,0) has distance 3: the filled test
                        // 3 ≤ 2.5 fails and the outline test 2.5 ≤ 3 ≤ 3.5 passes. Delta (2,1) has
                        // distance about 2.24: the filled test passes and the outline test fails.
                        // The two bands overlap only at exactly radius − 0.5.
                        val shouldPlace = if (owner.paused) {
                            sqrt(distanceSquared.toDouble()) <= radius - 0.5
                        } else {
                            radius - 0.5 <= sqrt(distanceSquared.toDouble()) &&
                                sqrt(distanceSquared.toDouble()) <= radius + 0.5
                        }
                        if (!shouldPlace) {
                            // A skipped cell still needs the end-of-row check, because continue
                            // would otherwise bypass the break at the bound.
                            if (cursorZ == secondCenter + radius) break
                            cursorZ += 1
                            continue
                        }
                        // The fill mode is read per cell, so toggling hollow mid-build changes the
                        // mode of later commands only.
                        val fillMode = if (owner.hollow) "replace" else "keep"
                        // Kotlin's `as` throws ClassCastException here if the owner's context is
                        // any other type, which aborts the run.
                        val context = owner.context as FloatingWindowService
                        // The start and end corners are the same cell, so each command fills
                        // exactly one block. For example, with center x 10, z 20, third 64 and
                        // cursor (9, 20), the coordinate part reads "fill 9 64 20 9 64 20",
                        // followed by the block id and the mode.
                        val command = buildString {
                            append("execute ")
                            append('"').append(context.lastMessage).append("\" ~~~ fill ").append(cursorX).append(' ')
                            append(thirdCenter).append(' ').append(cursorZ).append(' ')
                            append(cursorX).append(' ').append(thirdCenter).append(' ')
                            append(cursorZ).append(' ').append(blockId).append(' ')
                            append(fillMode)
                        }
                        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // Every command gets its own random request id, so no two sends share one.
                        val requestId = UUID.randomUUID().toString()
                        val payload = CompositeAdapter.buildCommandRequest(command, requestId).toString()
                        context.sendCommand(payload)
                        if (cursorZ == secondCenter + radius) break
                        cursorZ += 1
                    }
                    // The task sleeps once per x row even when the row placed nothing, giving
                    // 2·radius + 1 pauses. Radius 3 yields 7 pauses, or 1.4 s of sleep.
                    Thread.sleep(200)
                    if (cursorX == firstCenter + radius) break
                    cursorX += 1
                }
            }

            1 -> {
                var cursorX = firstCenter - radius
                while (cursorX <= firstCenter + radius) {
                    var cursorY = secondCenter - radius
                    while (cursorY <= secondCenter + radius) {
                        val deltaX = cursorX - firstCenter
                        val deltaY = cursorY - secondCenter
                        val distanceSquared = deltaX * deltaX + deltaY * deltaY
                        val shouldPlace = if (owner.paused) {
                            sqrt(distanceSquared.toDouble()) <= radius - 0.5
                        } else {
                            radius - 0.5 <= sqrt(distanceSquared.toDouble()) &&
                                sqrt(distanceSquared.toDouble()) <= radius + 0.5
                        }
                        if (!shouldPlace) {
                            if (cursorY == secondCenter + radius) break
                            cursorY += 1
                            continue
                        }
                        val fillMode = if (owner.hollow) "replace" else "keep"
                        val context = owner.context as FloatingWindowService
                        val command = buildString {
                            append("execute ")
                            // In mode 1 the varying axes are x and y, and thirdCenter is written
                            // last, in the z slot.
                            append('"').append(context.lastMessage).append("\" ~~~ fill ").append(cursorX).append(' ')
                            append(cursorY).append(' ').append(thirdCenter).append(' ')
                            append(cursorX).append(' ').append(cursorY).append(' ')
                            append(thirdCenter).append(' ').append(blockId).append(' ')
                            append(fillMode)
                        }
                        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val requestId = UUID.randomUUID().toString()
                        val payload = CompositeAdapter.buildCommandRequest(command, requestId).toString()
                        context.sendCommand(payload)
                        if (cursorY == secondCenter + radius) break
                        cursorY += 1
                    }
                    Thread.sleep(200)
                    if (cursorX == firstCenter + radius) break
                    cursorX += 1
                }
            }

            2 -> {
                var cursorY = firstCenter - radius
                while (cursorY <= firstCenter + radius) {
                    var cursorZ = secondCenter - radius
                    while (cursorZ <= secondCenter + radius) {
                        val deltaY = cursorY - firstCenter
                        val deltaZ = cursorZ - secondCenter
                        val distanceSquared = deltaY * deltaY + deltaZ * deltaZ
                        val shouldPlace = if (owner.paused) {
                            sqrt(distanceSquared.toDouble()) <= radius - 0.5
                        } else {
                            radius - 0.5 <= sqrt(distanceSquared.toDouble()) &&
                                sqrt(distanceSquared.toDouble()) <= radius + 0.5
                        }
                        if (!shouldPlace) {
                            if (cursorZ == secondCenter + radius) break
                            cursorZ += 1
                            continue
                        }
                        val fillMode = if (owner.hollow) "replace" else "keep"
                        val context = owner.context as FloatingWindowService
                        val command = buildString {
                            append("execute ")
                            // In mode 2, thirdCenter is written first, in the x slot, followed by
                            // the varying y and z.
                            append('"').append(context.lastMessage).append("\" ~~~ fill ").append(thirdCenter).append(' ')
                            append(cursorY).append(' ').append(cursorZ).append(' ')
                            append(thirdCenter).append(' ').append(cursorY).append(' ')
                            append(cursorZ).append(' ').append(blockId).append(' ')
                            append(fillMode)
                        }
                        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val requestId = UUID.randomUUID().toString()
                        val payload = CompositeAdapter.buildCommandRequest(command, requestId).toString()
                        context.sendCommand(payload)
                        if (cursorZ == secondCenter + radius) break
                        cursorZ += 1
                    }
                    Thread.sleep(200)
                    if (cursorY == firstCenter + radius) break
                    cursorY += 1
                }
            }

            else -> {
                // The sphere scans y layers, then z rows, then x cells, each centered on its own
                // center value.
                var cursorY = firstCenter - radius
                while (cursorY <= firstCenter + radius) {
                    var cursorZ = secondCenter - radius
                    while (cursorZ <= secondCenter + radius) {
                        var cursorX = thirdCenter - radius
                        while (cursorX <= thirdCenter + radius) {
                            val deltaY = cursorY - firstCenter
                            val deltaZ = cursorZ - secondCenter
                            val deltaX = cursorX - thirdCenter
                            // Distance is measured in three dimensions. With radius 1 in outline
                            // mode, the band 0.5 to 1.5 admits the 6 face neighbours (distance 1)
                            // and the 12 edge neighbours (about 1.41). It excludes the 8 corners
                            // (about 1.73) and the center, which gives 18 blocks.
                            val distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ
                            val shouldPlace = if (owner.paused) {
                                sqrt(distanceSquared.toDouble()) <= radius - 0.5
                            } else {
                                radius - 0.5 <= sqrt(distanceSquared.toDouble()) &&
                                    sqrt(distanceSquared.toDouble()) <= radius + 0.5
                            }
                            if (!shouldPlace) {
                                if (cursorX == thirdCenter + radius) break
                                cursorX += 1
                                continue
                            }
                            val fillMode = if (owner.hollow) "replace" else "keep"
                            val context = owner.context as FloatingWindowService
                            val command = buildString {
                                append("execute ")
                                // Unlike the plane modes, the sphere writes the coordinates in x y
                                // z order from the three cursors.
                                append('"').append(context.lastMessage).append("\" ~~~ fill ").append(cursorX).append(' ')
                                append(cursorY).append(' ').append(cursorZ).append(' ')
                                append(cursorX).append(' ').append(cursorY).append(' ')
                                append(cursorZ).append(' ').append(blockId).append(' ')
                                append(fillMode)
                            }
                            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                            val requestId = UUID.randomUUID().toString()
                            val payload = CompositeAdapter.buildCommandRequest(command, requestId).toString()
                            context.sendCommand(payload)
                            if (cursorX == thirdCenter + radius) break
                            cursorX += 1
                        }
                        // The sphere pauses after every z row and again after every y layer,
                        // giving (2r+1)² + (2r+1) sleeps in total. Radius 2 gives 25 + 5 = 30
                        // sleeps, or 6 s.
                        Thread.sleep(200)
                        if (cursorZ == secondCenter + radius) break
                        cursorZ += 1
                    }
                    Thread.sleep(200)
                    if (cursorY == firstCenter + radius) break
                    cursorY += 1
                }
            }
        }
    }
}

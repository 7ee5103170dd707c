package app.overlay

/*
 * The BlockPlaced event handlers under the names the block-pick listeners use: each one reads
 * body.block.id of the event into the form's block field and builds the form's shape.
 */

/** Circle form: (controller, block, x, y, z, radius, height, reverse, axis). */
typealias BlockPlacedHandlerA = CylinderFormCallback

/** Line form: (controller, block, start x/y/z, end x/y/z). */
typealias BlockPlacedHandlerB = BlockIdCallback

/** Box form: (controller, block, start x/y/z, size x/y/z, negative x/y/z). */
typealias BlockPlacedHandlerC = CuboidFormCallback

/** Quick line: MultiActionCallback(controller, 0, length field). */
typealias BlockPlacedHandlerD = MultiActionCallback

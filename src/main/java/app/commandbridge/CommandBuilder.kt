package app.commandbridge

/**
 * The command builder PinController names: CompositeAdapter builds the game's commandRequest JSON
 * (CompositeAdapter.build / buildCommandRequest).
 */
typealias CommandBuilder = CompositeAdapter

package app.overlay

/**
 * The pin-icon spinner adapter PinController names: ListItemAdapter's (PinController, Context,
 * Integer[]) form (mode 9) shows the pin icons.
 */
typealias PinIconAdapter = ListItemAdapter

package app.ui

/**
 * The plain spinner adapter PinController names: ColorArrayAdapter's (Context, layout, List, kind)
 * form.
 */
typealias SimpleListAdapter = ColorArrayAdapter

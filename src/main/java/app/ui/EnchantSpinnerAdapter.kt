package app.ui

/** The spinner adapter of the player panel and the player pickers (kinds 8, 11, 13: white text). */
typealias EnchantSpinnerAdapter = ColorArrayAdapter

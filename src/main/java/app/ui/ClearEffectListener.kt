package app.ui

/**
 * The clear-effects button of the effect panel: CommandClickListener's
 * (Spinner, FloatingPanelController, EditText, Spinner) constructor, kind 2.
 */
typealias ClearEffectListener = CommandClickListener

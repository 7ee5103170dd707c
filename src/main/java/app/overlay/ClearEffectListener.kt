package app.overlay

/** The navigation label's listener once navigation has stopped: it does nothing. */
typealias ClearEffectListener = NoOpClickListener

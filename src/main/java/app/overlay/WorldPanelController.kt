package app.overlay

/** The world settings controller under the name FloatingCallback kind 2 casts its owner to. */
typealias WorldPanelController = CommandContext

package app.overlay

import android.content.Context

/**
 * The overlay's build controller (快速建造) as the build forms name it: the BuildController that
 * FloatingWindowService creates is this subclass, so it passes for both names.
 */
class OverlayController(context: Context) : BuildController(context)

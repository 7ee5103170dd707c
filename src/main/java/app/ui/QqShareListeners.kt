package app.ui

/** The listener ShareClickListener hands to the SDK's share call. */
fun qqShareListener(): JsonResponseCallback = QqShareListener()

/*
 * Kotlin extensions that expose CompositeAdapter's static request builders as instance calls. Each
 * one ignores its receiver and passes its two strings straight to the static builder, so
 * buildSubscribeRequest and buildEventSubscription give identical frames for identical arguments.
 */
package app.overlay

import app.commandbridge.CompositeAdapter
import org.json.JSONObject

// The panel controllers call CompositeAdapter's static request builders through their adapter
// instance (helper, commandEncoder, ...); Kotlin reaches Java statics only through the class.

fun CompositeAdapter.buildCommandRequest(command: String, uuid: String): JSONObject =
    CompositeAdapter.buildCommandRequest(command, uuid)

fun CompositeAdapter.buildEventSubscription(eventName: String, requestId: String): JSONObject =
    CompositeAdapter.buildEventSubscription(eventName, requestId)

/** PinSelectionListener's name for the event subscription (navigation's PlayerTransform). */
fun CompositeAdapter.buildSubscribeRequest(eventName: String, requestId: String): JSONObject =
    CompositeAdapter.buildEventSubscription(eventName, requestId)

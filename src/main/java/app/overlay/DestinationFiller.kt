package app.overlay

import android.widget.EditText
import org.json.JSONObject
import kotlin.jvm.internal.Lambda

/** Copies x, y and z of a response's `body.destination` into the three fields; every variant behaves the same. */
class DestinationFiller(
    val xField: EditText,
    val yField: EditText,
    val zField: EditText,
    val variant: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A non-JSONObject value throws ClassCastException; a missing body or destination throws
        // JSONException.
        val destination = (value as JSONObject)
            .getJSONObject("body")
            .getJSONObject("destination")
        // getString also returns numeric coordinates as their text form.
        xField.setText(destination.getString("x"))
        yField.setText(destination.getString("y"))
        zField.setText(destination.getString("z"))
    }
}

/*
 * Fills a spinner with the player names from a JSON reply, passing 11 to EnchantSpinnerAdapter
 * when arg is 0 and 13 for any other arg.
 */
package app.overlay

import android.content.Context
import android.widget.Spinner
import app.pins.PinController
import app.ui.EnchantSpinnerAdapter
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class PlayerListLoader(private val context:PinController, private val target:Spinner, private val arg: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val resp = p1 as JSONObject
        val result = resp.getJSONObject("body").getString("players")
        // Names are comma-separated, so "a, b" gives [a, b], while an empty players string gives a
        // list with one empty entry.
        val players = result.split(",").map { it.trim() };
        if(arg == 0){
            (target as Spinner).adapter = EnchantSpinnerAdapter(context.target!! as Context,android.R.layout.simple_spinner_item,players,11)
        }else{
            (target as Spinner).adapter = EnchantSpinnerAdapter(context.target!! as Context,android.R.layout.simple_spinner_item,players,13)
        }

    }
}

/*
 * Wraps one ResultParser, built when the wrapper is built, so a request can take it as a plain
 * (String?) -> Unit. Each invoke forwards the response text unchanged.
 */
package app.http

import app.auth.Callback
import app.auth.ResultParser

/**
 * The reply request's response parser (ReplyClickListener): ResultParser of the given kind (9 =
 * code 200 reports TRUE) as the typed function ApiClient's request forms take. A null text (no
 * answer) goes through to the parser, which reports it as an error.
 */
class HttpCallback(callback: Callback, kind: Int) : (String?) -> Unit {
    private val parser = ResultParser(callback, kind)

    override fun invoke(response: String?) {
        parser.invoke(response)
    }
}

package app.net

/** ApiClient under the name PostActivity builds it by (kind 5 emoji text, kind 6 requests). */
class AppHelper(kind: Int) : ApiClient(kind)

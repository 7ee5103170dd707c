/*
 * Handles the two buttons of the authorization screen. Action 0 reports cancellation and closes
 * the activity, and any other action derives an auth value from the saved user and returns it as
 * the activity result.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.auth.AuthSession
import com.quatetix.box.activities.AuthActivity
import java.security.MessageDigest

/**
 * Any action other than 0 takes the approval path.
 */
class AuthClickListener(
    val activity: AuthActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val title = AuthActivity.REQUEST_CODE
                Toast.makeText(
                    activity,
                    "授权失败！用户取消操作",
                    Toast.LENGTH_SHORT
                ).show()
                // The activity finishes without calling setResult here, so the caller receives
                // whatever result was set before, or RESULT_CANCELED if none was.
                activity.finish()
            }

            else -> {
                val title = AuthActivity.REQUEST_CODE
                val session = activity.userSession
                session.store.javaClass
                val savedUser = AuthSession.getSavedUser()
                val currentUser = AuthSession.getSavedUser()
                // The digest input is the token string followed by the uid: token "abc" with uid
                // 42 hashes the UTF-8 bytes of "abc42". The output is 16 bytes, which become 32
                // hex characters.
                val digest = MessageDigest.getInstance("MD5")
                val authToken = savedUser.token
                val userId = currentUser.uid
                val rawBytes = (authToken + userId).toByteArray(Charsets.UTF_8)
                val tokenBytes = digest.digest(rawBytes)
                // Lower-case hex encoding of the MD5 digest
                val hexDigest = StringBuilder()
                tokenBytes.forEach { item ->
                    hexDigest.append(String.format("%02x", item))
                }
                mapOf(
                    Pair("uid", userId),
                    Pair("auth", hexDigest.toString())
                ).also { callbackData ->
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            // The cast requires the saved uid to be an Int; the uid and hex digest
                            // are the two extras the caller reads.
                            putExtra("uid", callbackData["uid"] as Int)
                            putExtra("auth", callbackData["auth"] as String)
                        }
                    )
                    Toast.makeText(activity, "授权成功！", Toast.LENGTH_SHORT).show()
                    // setResult runs before finish, so the caller receives RESULT_OK with both
                    // extras.
                    activity.finish()
                }
            }
        }
    }
}

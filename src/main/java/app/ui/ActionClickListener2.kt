/*
 * Routes clicks from many screens through one listener. The integer action picks a branch, which
 * casts owner and payload to the types that branch expects. The branch then opens a screen, shows
 * a dialog, copies text to the clipboard, or sends a command through FloatingWindowService. A
 * mismatched owner or payload for the chosen action fails with a ClassCastException only when the
 * view is clicked. Branches 10 and 15 share the "PlayerTransform" entry in the service's
 * itemsByName: 10 stores it and 15 removes it. Every action outside 0 to 15 falls through to the
 * else branch.
 */
package app.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.auth.ArticleDetail
import app.auth.ArticleSummary
import app.auth.BbsNotice
import app.auth.CategoryList
import app.auth.CategoryPost
import app.auth.ReplyInProfile
import app.commandbridge.CompositeAdapter
import app.data.Effect
import app.data.Entity
import app.data.Item
import app.overlay.BuildController
import app.overlay.FloatingPanelController
import app.overlay.ImageReceiver
import app.overlay.NoOpClickListener
import app.overlay.TextUpdateAction
import app.pins.PinController
import app.profile.ArticleListFragment
import codec.FieldCodec
import com.quatetix.box.R
import com.quatetix.box.activities.ArticleActivity
import com.quatetix.box.activities.CategoryActivity
import com.quatetix.box.activities.FloatingViewUtilActivity
import com.quatetix.box.activities.NoticeDetailActivity
import com.quatetix.box.activities.PostActivity
import com.quatetix.box.activities.ProfileActivity
import com.quatetix.box.activities.ProfileListActivity
import com.quatetix.box.activities.SettingDetailActivity
import com.quatetix.box.fragments.MainBbsFragment
import com.quatetix.box.services.FloatingWindowService
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import service.ApiCompat

/**
 * Shared click listener; [action] selects which handler runs, while [owner]
 * and [payload] carry the objects that handler works on.
 */
class ActionClickListener2(
    val owner: Any,
    val action: Int,
    val payload: Any
) : View.OnClickListener {

    /**
     * The clicked view v is not read; everything the branch needs comes from owner and payload.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The article's uid is converted with toInt() so ProfileActivity receives it as an
                // Int extra next to the nickname.
                val activity = owner as ArticleActivity
                val article = payload as ArticleDetail
                activity.startActivity(Intent(activity, ProfileActivity::class.java).apply {
                    putExtra("uid", article.uid.toInt())
                    putExtra("nickname", article.nickname)
                })
            }

            // Branches 1, 3 and 7 send the same "post_id" extra to PostActivity and differ only in
            // which screen owns the listener.
            1 -> {
                val activity = owner as CategoryActivity
                val post = payload as CategoryPost
                activity.startActivity(Intent(activity, PostActivity::class.java).apply {
                    putExtra("post_id", post.id)
                })
            }

            2 -> {
                val activity = owner as NoticeDetailActivity
                val notice = payload as BbsNotice
                // The notice path adds the "fromNotice" action and the floor, and converts
                // replyPostId to Int before it is put as the post id.
                activity.startActivity(Intent(activity, PostActivity::class.java).apply {
                    putExtra("action", "fromNotice")
                    putExtra("post_id", notice.replyPostId.toInt())
                    putExtra("floor", notice.floor)
                })
            }

            3 -> {
                val activity = owner as ProfileListActivity
                val post = payload as CategoryPost
                activity.startActivity(Intent(activity, PostActivity::class.java).apply {
                    putExtra("post_id", post.id)
                })
            }

            // A reply from a profile list reuses the "fromNotice" mode with floor fixed at 0 and
            // adds the reply's own id as "reply_id".
            4 -> {
                val activity = owner as ProfileListActivity
                val reply = payload as ReplyInProfile
                activity.startActivity(Intent(activity, PostActivity::class.java).apply {
                    putExtra("post_id", reply.postId)
                    putExtra("action", "fromNotice")
                    putExtra("floor", 0)
                    putExtra("reply_id", reply.id)
                })
            }

            5 -> {
                val default = SettingDetailActivity.DEFAULT_VALUE
                val activity = owner as SettingDetailActivity
                val dialogView = activity.layoutInflater.inflate(R.layout.dialog_bind_email, null)
                val sendCodeButton = dialogView.findViewById<MaterialButton>(R.id.btn_send_code)
                val emailInput = dialogView.findViewById<TextInputEditText>(R.id.et_email)
                val captchaInput = dialogView.findViewById<TextInputEditText>(R.id.et_captcha)

                // The send-code button is wired before the dialog is shown, so a code can be
                // requested while the dialog stays open; mode 1 is passed through to
                // SettingDetailClickListener.
                sendCodeButton.setOnClickListener(
                    SettingDetailClickListener(activity, emailInput, sendCodeButton, 1)
                )

                // The confirm button hands both inputs and the payload to
                // PasswordDialogClickListener, so for action 5 the payload must be a TextView.
                AlertDialog.Builder(activity)
                    .setTitle("绑定邮箱")
                    .setView(dialogView)
                    .setPositiveButton(
                        "确定",
                        PasswordDialogClickListener(
                            activity,
                            emailInput,
                            captchaInput,
                            payload as TextView
                        )
                    )
                    .setNegativeButton("取消", DismissDialogListener(22))
                    .show()
            }

            6 -> {
                // Here owner is the row's category data rather than a screen, so the context used
                // to start CategoryActivity is taken from the adapter passed as payload.
                val category = owner as CategoryList
                val adapter = payload as CategoryAdapter
                val context = adapter.context
                context.startActivity(Intent(context, CategoryActivity::class.java).apply {
                    putExtra("id", category.id)
                })
            }

            7 -> {
                val fragment = owner as MainBbsFragment
                val post = payload as CategoryPost
                // requireContext() throws if the fragment is not attached when the click arrives.
                val intent = Intent(fragment.requireContext(), PostActivity::class.java)
                intent.putExtra("post_id", post.id)
                fragment.startActivity(intent)
            }

            8 -> {
                val fragment = owner as ArticleListFragment
                val article = payload as ArticleSummary
                fragment.startActivity(
                    Intent(fragment.requireContext(), ArticleActivity::class.java).apply {
                        putExtra("id", article.id)
                    }
                )
            }

            9 -> {
                val buildController = owner as BuildController
                val target = payload as ImageView
                val receiver = ImageReceiver(buildController, target)
                val service = buildController.context as FloatingWindowService
                val windowManager = service.windowManager!!
                // The floating menu is removed from the window and menuShown cleared before the
                // picker opens, keeping the flag consistent with what is on screen; windowManager
                // must be non-null or the !! throws.
                windowManager.removeView(service.menuView)
                service.menuShown = false
                // The picker activity broadcasts the chosen image back to this receiver
                val filter = IntentFilter("com.quatetix.box.SERVICE_IMAGE_SELECTED")
                // API level 33 and above register through ApiCompat, while older versions call
                // registerReceiver on the service directly; both use the same action filter.
                if (Build.VERSION.SDK_INT >= 33) {
                    ApiCompat.registerReceiver(service, receiver, filter)
                } else {
                    service.registerReceiver(receiver, filter)
                }
                val intent = Intent(service, FloatingViewUtilActivity::class.java)
                intent.addFlags(268435456)
                // The picker activity is started from the service's context rather than from an
                // activity.
                service.startActivity(intent)
            }

            10 -> {
                val controller = owner as FloatingPanelController
                val target = payload as TextView
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formatString = "toString(...)"
                // The id from newRequestId travels with the packet name in the subscription
                // request built on the next lines.
                val hasToken = InputFieldUtils.newRequestId(formatString)
                val service = controller.context as FloatingWindowService
                val subscribePacket = controller.helper
                val packetId = "PlayerTransform"
                subscribePacket.javaClass
                val subscribePayload = CompositeAdapter.buildEventSubscription(packetId, hasToken)
                // The subscription is sent first, and then a TextUpdateAction bound to the target
                // TextView is stored under the same "PlayerTransform" key that branch 15 later
                // removes.
                service.sendCommand(subscribePayload.toString())
                service.itemsByName[packetId] = TextUpdateAction(target, 0)
            }

            11 -> {
                val controller = owner as FloatingPanelController
                val effect = payload as Effect
                val context = controller.context
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                // Branches 11, 12 and 13 follow one pattern: copy the effect code, entity code or
                // item key as plain text under a label naming its kind, then show a short toast.
                val clip = ClipData.newPlainText("effect_id", effect.code)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "复制成功", 0).show()
            }

            12 -> {
                val controller = owner as FloatingPanelController
                val entity = payload as Entity
                val context = controller.context
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("entity_id", entity.code)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "复制成功", 0).show()
            }

            13 -> {
                val controller = owner as FloatingPanelController
                val item = payload as Item
                val context = controller.context
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("item_id", item.key)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "复制成功", 0).show()
            }

            14 -> {
                val manager = owner as FloatingPanelController
                val menuLayout = payload as LinearLayout
                // Action 14 only delegates: the payload layout is passed to showPlayerList, which
                // does the work.
                manager.showPlayerList(menuLayout)
            }

            15 -> {
                val pinController = owner as PinController
                val service = pinController.target as FloatingWindowService
                // Ending navigation removes the "PlayerTransform" entry stored by branch 10,
                // resets the status text, and then sends a title command built from the service's
                // lastMessage.
                service.itemsByName.remove("PlayerTransform")
                val statusText = payload as TextView
                statusText.setText("当前没有进行导航")
                val title = service.lastMessage
                val commandText = FieldCodec.appendBoth(
                    StringBuilder("title "),
                    title,
                    " actionbar §a导航完成"
                )
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formatString = "toString(...)"
                val hasToken = InputFieldUtils.newRequestId(formatString)
                val targetData = pinController.items
                // pinController.items must be a CompositeAdapter or this cast throws before any
                // command is sent.
                val adapter = targetData as CompositeAdapter
                adapter.javaClass
                val commandPayload = CompositeAdapter.buildCommandRequest(
                    commandText,
                    hasToken
                )
                service.sendCommand(commandPayload.toString())
                // The status text's previous click listener is replaced, so a second tap does not
                // repeat this sequence.
                statusText.setOnClickListener(NoOpClickListener())
            }

            else -> {
                // In the fallback the PinController's target must be a Context, and the payload a
                // JSONObject.
                val controller = owner as PinController
                val context = controller.target as Context
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                val destination = payload as JSONObject
                // getInt throws JSONException when a coordinate is missing or not numeric; for
                // {"x":10,"y":64,"z":-5} the copied text is "x: 10 y: 64 z: -5".
                val text = "x: " + destination.getInt("x") + " y: " + destination.getInt("y") + " z: " + destination.getInt("z")
                clipboard.setPrimaryClip(ClipData.newPlainText("destination", text))
                Toast.makeText(context, "已经复制结构坐标！", 0).show()
            }
        }
    }
}

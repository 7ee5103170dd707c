/*
 * Applies the result of finished work to the screen that asked for it. Each instance carries an
 * untyped target, an integer kind and an untyped payload, and run() switches on the kind to cast
 * both objects and update one screen: it dismisses loading dialogs, shows toasts, fills text
 * views, inflates list rows and loads images with Glide. Image paths are prefixed with a base URL
 * chosen from the "backup_api" flag in the "aurora" preferences and the OS version. Kind 26 and
 * unmatched kinds do no view work: one runs a task and then releases a semaphore, and the other
 * schedules a profile write.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import kotlin.jvm.internal.Ref

import com.quatetix.box.R
import com.quatetix.box.activities.AboutActivity
import com.quatetix.box.activities.ArticleActivity
import com.quatetix.box.activities.CategoryActivity
import com.quatetix.box.activities.ChatActivity
import com.quatetix.box.activities.LoginActivity
import com.quatetix.box.activities.MainActivity
import com.quatetix.box.activities.NoticeActivity
import com.quatetix.box.activities.PostActivity
import com.quatetix.box.activities.ProfileActivity
import com.quatetix.box.activities.ProfileSettingActivity
import com.quatetix.box.activities.ReboxPostActivity
import com.quatetix.box.activities.SaveEditorActivity
import com.quatetix.box.activities.SettingDetailActivity
import com.quatetix.box.activities.TaskActivity
import com.quatetix.box.fragments.MainBbsFragment
import com.quatetix.box.fragments.MainProfileFragment

import app.auth.ArticleDetail
import app.auth.CategoryData
import app.auth.ChatPartner
import app.auth.Message
import app.auth.Profile
import app.auth.ProfileStatistics
import app.auth.UserInfo
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.Semaphore
import app.data.TokenStore
import app.holder.MultiTypeHolder
import app.net.ApiClient
import androidx.core.content.res.ResourcesCompat
import codec.FieldCodec

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random

import org.json.JSONArray
import org.json.JSONObject

/**
 * The roles of target and payload depend on kind. Usually target is the screen and payload is the
 * data, but kinds 9, 14, 18 and 24 swap them, and kinds 5, 19, 20 and 25 pass a view, string, flag
 * or callback instead. Every branch casts without checks, so a mismatched pair throws
 * ClassCastException inside run().
 */
class ViewUpdateTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : Runnable {

    /**
     * Most branches touch views, so the instance has to be posted to the main thread. Each kind
     * from 0 to 26 has its own branch, and any other value, including a negative one, falls to the
     * else branch.
     */
    @Suppress("DEPRECATION")
    override fun run() {
        when (kind) {

            // 更新下载进度
            0 -> {
                // Kind 0 rewrites the update dialog's message with the percentage held in the
                // shared IntRef. If the dialog is null, nothing happens.
                val activity = target as AboutActivity
                val progress = payload as Ref.IntRef
                activity.updateDialog?.setMessage("正在下载更新... ${progress.element}%")
            }

            // 查看文章详情
            1 -> {
                // Kind 1 is the failure path for the article screen. It closes the loading dialog
                // and shows the payload string as a toast.
                val activity = target as ArticleActivity
                activity.loadingDialog?.dismiss()
                Toast.makeText(activity, payload as String, Toast.LENGTH_SHORT).show()
            }

            2 -> {
                // Kind 2 fills the article screen from an ArticleDetail. It sets the header text,
                // renders the HTML body in a WebView, adds tag chips, loads the author avatar and
                // the verification icon, and wires the avatar click.
                val activity = target as ArticleActivity
                activity.loadingDialog?.dismiss()
                val article = payload as ArticleDetail
                activity.setTitle(article.title)
                activity.articleTitle.text = article.title
                activity.author.text = article.nickname
                activity.publishTime.text = MultiTypeHolder(5).formatRelativeTime(article.publishAt)
                activity.category.text = article.categoryName
                // The dark stylesheet is used when the app forces night mode (AppCompatDelegate's
                // MODE_NIGHT_YES is 2) or when the system UiModeManager reports night mode.
                // Otherwise the light stylesheet wraps the content.
                val theme = AppCompatDelegate.getDefaultNightMode()
                val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

                // The article body is placed unescaped between a fixed head containing CSS and the
                // closing body and html tags. Images are capped at 100% width and iframes fill the
                // page.
                val htmlContent = (if (theme == 2 || uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
                    "<html>\n    <head>\n        <meta charset=\"UTF-8\">\n        <style>\n            body {background-color: #424242; color: #E2E2E9;} /* 夜间模式背景与文本 */\n            h2, p {color: #E2E2E9;} /* 夜间模式标题和段落色 */\n            a {color: #81A7FF;} /* 夜间模式链接色 */\n            img {border: 2px solid #44474F; max-width: 100%; height: auto; display: block; margin: 0 auto;} /* 图片样式 */\n            iframe {width: 100%; height: 100%;}        </style>\n    </head>\n    <body>\n        "
                } else {
                    "<html>\n    <head>\n        <meta charset=\"UTF-8\">\n        <style>\n            body {background-color: #FFFFFF; color: #000000;} /* 白天模式背景与文本 */\n            h2, p {color: #333333;} /* 白天模式标题和段落色 */\n            a {color: #1E88E5;} /* 白天模式链接色 */\n            img {border: none; max-width: 100%; height: auto; display: block; margin: 0 auto;} /* 图片样式 */\n            iframe {width: 100%; height: 100%;}        </style>\n    </head>\n    <body>\n        "
                }) + article.content + "\n    </body>\n</html>\n"

                val webView: WebView
                // Articles in the "视频" category show their body in the header WebView instead of
                // the content view and cover. The container's top padding becomes the header
                // height minus 12dp, so the text starts just below the player. For example, a
                // 600px header at density 2 gives 600 − 24 = 576px.
                if (article.categoryName == "视频") {
                    activity.content.visibility = View.GONE
                    activity.cover.visibility = View.GONE
                    webView = activity.headerWebView
                    val container = activity.articleContainer
                    val left = container.paddingLeft
                    val height = webView.height
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val top = height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        activity.resources.displayMetrics
                    ).toInt()
                    val right = activity.articleContainer.paddingRight
                    val bottom = activity.articleContainer.paddingBottom
                    container.setPadding(left, top, right, bottom)
                } else {
                    // For every other category, the header WebView is hidden and the cover image
                    // loads as a bitmap into ImageLoadListener.
                    activity.headerWebView.visibility = View.GONE
                    webView = activity.content
                    Glide.with(activity)
                        .asBitmap()
                        .load(article.cover)
                        .into(ImageLoadListener(activity))
                }

                // JavaScript, the web client and the full-screen chrome client are set before
                // loading. A null base URL means relative links in the body have no origin to
                // resolve against.
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = UrlLoadWebViewClient()
                webView.webChromeClient = ArticleFullscreenChromeClient(Ref.ObjectRef<Any?>(), activity)
                webView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=UTF-8", "UTF-8", null)

                (article.tags as List<String>).forEach { tag ->
                    val inflater = activity.layoutInflater
                    // Each tag inflates a new card into tagsContainer. Nothing clears the
                    // container first, so delivering kind 2 twice appends the tags a second time.
                    val container = activity.tagsContainer
                    val cardView = inflater.inflate(R.layout.bar_text_item, container, false) as CardView
                    val textView = cardView.findViewById<TextView>(R.id.text)
                    textView.text = tag
                    activity.tagsContainer.addView(cardView)
                }

                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The base URL depends on the "backup_api" boolean in the "aurora" preferences. If
                // it is true, the backup endpoint is used. Otherwise, devices below API 25 (N_MR1)
                // get the plain HTTP endpoint and newer ones get HTTPS. The same expression recurs
                // in every branch that loads a server image.
                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                Glide.with(activity).load(baseUrl + article.avatar).into(activity.authorAvatar)

                article.verify?.let { verify ->
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val iconView = activity.verifyIcon
                    // Verification types 1 to 4 each select a shield drawable. Any other type, or
                    // a null verify, leaves the icon as it was.
                    when (verify.type) {
                        1 -> iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.svg_shield_star_solid))
                        2 -> iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.svg_shield_check_solid))
                        3 -> iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.svg_shield_user_solid))
                        4 -> iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.svg_shield_solid))
                    }
                }

                // Tapping the avatar area hands this article to ActionClickListener2 with mode 0.
                activity.avatarContainer.setOnClickListener(
                    ActionClickListener2(activity, 0, article)
                )
            }

            // 分类页
            3 -> {
                // Kind 3 shows the payload string as an error toast on the category screen.
                val activity = target as CategoryActivity
                Toast.makeText(activity, payload as String, Toast.LENGTH_SHORT).show()
            }

            4 -> {
                // Kind 4 stores the CategoryData on the activity and fills the title, icon, name
                // and description. It then builds the top list and starts the first post load.
                val activity = target as CategoryActivity
                val category = payload as CategoryData
                activity.category = category
                activity.setTitle(category.name)

                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                Glide.with(activity).load(baseUrl + category.icon).into(activity.categoryIcon)
                activity.categoryName.text = category.name
                activity.categoryDesc.text = category.description

                val topCategories = category.top
                // The category's top entries are bound to the top_list ListView through
                // SlotAdapter.
                val adapter = SlotAdapter(activity, topCategories as List<Any>)
                val listView = activity.findViewById<ListView>(R.id.top_list)
                listView.adapter = adapter

                // The list height is fixed at 56dp per row, so all rows show without the list
                // scrolling on its own. For example, 3 rows at density 2.0 give 3 × 56 × 2 =
                // 336px.
                val itemHeightDp = 56
                val scale = activity.resources.displayMetrics.density
                val heightInPx = topCategories.size * itemHeightDp * scale
                val params = listView.layoutParams
                params.height = heightInPx.toInt()
                listView.layoutParams = params

                // The row click handler gets the category with mode 0. loadPosts(false) runs only
                // after the header is filled.
                listView.setOnItemClickListener(ItemClickHandler(activity, category, 0))
                activity.loadPosts(false)
            }

            5 -> {
                // Kind 5 reads a timestamp from the payload TextView and writes its relative-time
                // form into the target TextView.
                val timestamp = (payload as TextView).text.toString()
                val source = MultiTypeHolder(5).formatRelativeTime(timestamp)
                (target as TextView).text = source
            }

            6 -> {
                // Kind 6 appends chat messages to the message list. It does nothing if the
                // activity is finishing or the payload list is null.
                val activity = target as ChatActivity
                if (!activity.isFinishing) {
                    val messages = payload as List<Message>?
                    if (messages != null) {
                        // The payload list is reversed in place, so the caller's list also ends up
                        // reversed. The messages are then added to the view in that reversed
                        // order.
                        Collections.reverse(messages)
                        messages.forEach { msg ->
                            HashMap<Any, Any>()
                            LinkedHashSet<Any>()
                            activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                            activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                            // The current user id comes from the "uid" long in TokenStore's
                            // preferences, with 0 as the default. It decides which of two item
                            // layouts is inflated for the message.
                            val userId = TokenStore.getPrefs().getLong("uid", 0L).toInt()
                            TokenStore.getToken()
                            val isMine = msg.sender == userId.toLong()
                            val layoutRes = if (isMine) 2131427458 else 2131427457
                            val itemView = LayoutInflater.from(activity).inflate(layoutRes, activity.messageList, false)
                            val avatarView = itemView.findViewById<ImageView>(2131231852)
                            val nicknameView = itemView.findViewById<TextView>(2131231809)
                            val timeView = itemView.findViewById<TextView>(2131231568)
                            val messageView = itemView.findViewById<TextView>(2131231346)
                            val idView = itemView.findViewById<TextView>(2131231348)
                            HashMap<Any, Any>()
                            LinkedHashSet<Any>()
                            activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                            activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                            val currentUserId = TokenStore.getPrefs().getLong("uid", 0L).toInt()
                            TokenStore.getToken()
                            val isCurrentUser = msg.sender == currentUserId.toLong()
                            // Your own messages use the avatar path saved under "avatar" in the
                            // "aurora" preferences. Other people's messages use the activity's
                            // avatar and get a click listener that opens the sender through
                            // ChatProfileClickListener.
                            if (isCurrentUser) {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                                HashMap<Any, Any>()
                                LinkedHashSet<Any>()
                                val sharedPreferences = activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                                activity.getSharedPreferences("aurora", Context.MODE_PRIVATE)
                                sharedPreferences.getString("nickname", null)
                                val avatarUrl = baseUrl + sharedPreferences.getString("avatar", null)
                                Glide.with(activity).load(avatarUrl).into(avatarView)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                                Glide.with(activity).load(baseUrl + activity.avatar).into(avatarView)
                                avatarView.setOnClickListener(ChatProfileClickListener(activity, msg, 2))
                            }
                            // The message id is stored as text in its own view. The raw time and
                            // its relative form go to two separate views.
                            idView.text = msg.messageId.toString()
                            timeView.text = msg.time
                            val timestamp = msg.time
                            val relativeTime = MultiTypeHolder(5).formatRelativeTime(timestamp)
                            nicknameView.text = relativeTime
                            // The message text is passed through replaceEmojis before it is shown.
                            messageView.text = ApiClient(5).replaceEmojis(activity, msg.message)
                            activity.messageList.addView(itemView)
                        }
                        // The view auto-scrolls only when new messages arrived and the user was
                        // already near the bottom, meaning scrollY exceeds the list height minus
                        // twice the viewport height. For example, a 3000px list in an 800px
                        // scroller gives a threshold of 1400, so scrollY 1500 triggers a ChatTask
                        // after 100ms, giving layout a moment to include the new rows.
                        if (!messages.isEmpty()) {
                            val scroller = activity.messageScroller
                            val pos = scroller.scrollY
                            val container = activity.messageList
                            val maxScroll = container.height - scroller.height * 2
                            if (pos > maxScroll) {
                                Handler(Looper.getMainLooper()).postDelayed(ChatTask(activity, 3), 100)
                            }
                        }
                    }
                }
            }

            // 发送验证码
            7 -> {
                // Kind 7 confirms a sent verification code. It closes the progress dialog, shows a
                // toast, and disables the payload button with the text "已发送" so it cannot be
                // pressed again.
                val activity = target as LoginActivity
                activity.progressDialog?.dismiss()
                Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show()
                (payload as Button).apply {
                    text = "已发送"
                    isEnabled = false
                }
            }

            // Kind 8 has no effect.
            8 -> {}

            9 -> {
                // Kind 9 reverses the usual roles: target is the list of ChatPartner and payload
                // is the NoticeActivity. It adds one row per partner to chatList.
                val activity = payload as NoticeActivity
                val users = target as List<ChatPartner>
                users.forEach { partner ->
                    val itemView = activity.layoutInflater.inflate(R.layout.chat_item, activity.chatList, false)
                    val avatar = itemView.findViewById<ImageView>(2131230846)
                    val nickname = itemView.findViewById<TextView>(2131231416)
                    val message = itemView.findViewById<TextView>(2131231346)
                    val time = itemView.findViewById<TextView>(2131231809)
                    val tickContainer = itemView.findViewById<CardView>(2131230916)
                    val tick = itemView.findViewById<TextView>(2131230915)
                    val avatarLayout = itemView.findViewById<CardView>(2131230912)

                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                    val avatarUrl = baseUrl + partner.avatarUrl
                    Glide.with(activity).load(avatarUrl).into(avatar)
                    nickname.text = partner.nickname
                    var msg = partner.lastMessage
                    // Previews longer than 20 characters are cut to their first 20 followed by six
                    // dots, so a 25-character message shows 20 characters plus "......".
                    if (msg.length > 20) {
                        msg = msg.substring(0, 20) + "......"
                    }
                    message.text = ApiClient(5).replaceEmojis(activity, msg)
                    time.text = MultiTypeHolder(5).formatRelativeTime(partner.time)
                    // Unread counts of 100 or more show as "99+", while 99 shows as "99". A count
                    // of 0 hides the badge entirely.
                    val count = partner.unreadCount
                    tick.text = if (count >= 100) "99+" else count.toString()
                    if (count == 0) {
                        tickContainer.visibility = View.GONE
                    } else {
                        tickContainer.visibility = View.VISIBLE
                    }
                    // The avatar and the row layout get separate listeners with modes 0 and 1, so
                    // the two tap targets can act differently.
                    avatar.setOnClickListener(ItemClickListener(activity, partner, 0))
                    avatarLayout.setOnClickListener(ItemClickListener(activity, partner, 1))
                    activity.chatList.addView(itemView)
                }
            }

            10 -> {
                // Kind 10 writes the payload Int into the target TextView.
                val count = payload as Int
                (target as TextView).text = count.toString()
            }

            11 -> {
                // Kind 11 closes both the loading dialog and the payload dialog after a successful
                // post action, with a success toast in between.
                val activity = target as PostActivity
                val dialog = payload as androidx.appcompat.app.AlertDialog
                activity.loadingDialog?.dismiss()
                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

            12 -> {
                // Kind 12 updates only the following and follower counts on the profile screen.
                val activity = target as ProfileActivity
                activity.loadingDialog?.dismiss()
                val profile = payload as ProfileStatistics
                activity.followingNum.text = profile.following.toString()
                activity.followerNum.text = profile.follower.toString()
            }

            13 -> {
                // Kind 13 fills the profile header. A null avatar path keeps the activity's
                // previous avatarUrl.
                val activity = target as ProfileActivity
                activity.loadingDialog?.dismiss()
                val profile = payload as Profile
                val userInfo = profile.userInfo
                val avatarUrl = userInfo.avatarUrl
                if (avatarUrl != null) {
                    activity.avatarUrl = avatarUrl
                }
                activity.nicknameContainer.text = userInfo.nickName
                // The follow button is hidden on your own profile. Otherwise its text and listener
                // mode follow the current state: mode 3 when already following, mode 4 when not.
                if (activity.isSelfProfile) {
                    activity.followText.visibility = View.GONE
                } else {
                    activity.followText.visibility = View.VISIBLE
                    if (profile.following) {
                        activity.followText.text = "已关注"
                        activity.followText.setOnClickListener(ProfileClickListener(activity, 3))
                    } else {
                        activity.followText.text = "关注"
                        activity.followText.setOnClickListener(ProfileClickListener(activity, 4))
                    }
                }
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                Glide.with(activity).load(baseUrl + avatarUrl).into(activity.avatarContainer)
            }

            14 -> {
                // Kind 14 takes the dialog from target and the activity from payload, and
                // dismisses both the dialog and the loading dialog.
                val activity = payload as ProfileSettingActivity
                val dialog = target as DialogInterface
                dialog.dismiss()
                activity.loadingDialog?.dismiss()
            }

            15 -> {
                // Kind 15 closes the loading dialog and reloads the settings avatar from the
                // returned UserInfo.
                val activity = target as ProfileSettingActivity
                val userInfo = payload as UserInfo
                activity.loadingDialog?.dismiss()
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val baseUrl = if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) "http://203.0.113.10:38080/v2" else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) "http://backend.example/v2" else "https://backend.example/v2"
                Glide.with(activity).load(baseUrl + userInfo.avatarUrl).into(activity.avatarView)
            }

            16 -> {
                val activity = target as ReboxPostActivity
                // Kind 16 shows the payload message, or "加载失败" when it is null, and closes the
                // screen in both cases.
                val postTitle = payload as String?
                Toast.makeText(activity, postTitle ?: "加载失败", Toast.LENGTH_SHORT).show()
                activity.finish()
            }

            17 -> {
                val activity = target as SaveEditorActivity
                // Kind 17 shows the payload view in an item-list dialog. loadingDialog is
                // dismissed without a null check, unlike the other screens.
                activity.loadingDialog.dismiss()
                val listView = payload as View
                AlertDialog.Builder(activity)
                    .setTitle("物品列表")
                    .setView(listView)
                    .setPositiveButton("关闭", DismissDialogListener(16))
                    .show()
            }

            18 -> {
                // Kind 18 dismisses the progress dialog in target. It then finishes the payload
                // activity with RESULT_OK and an empty Intent, so the caller sees the binding
                // succeeded.
                val activity = payload as SettingDetailActivity
                (target as ProgressDialog).dismiss()
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show()
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }

            19 -> {
                // Kind 19 shows the nickname in target, or "未绑定" when the nickname is the empty
                // string.
                val nickname = target as String
                val textView = payload as TextView
                if (nickname == "") {
                    textView.text = "未绑定"
                } else {
                    textView.text = nickname
                }
            }

            20 -> {
                // Kind 20 shows "已绑定" or "未绑定" depending on the Boolean in target.
                val hasNickname = target as Boolean
                val textView = payload as TextView
                if (hasNickname) {
                    textView.text = "已绑定"
                } else {
                    textView.text = "未绑定"
                }
            }

            21 -> {
                // Kind 21 builds one toast from every entry's "description", each followed by a
                // space. Two entries A and B give "领取成功 A B ". The task list is reloaded
                // afterwards.
                val activity = target as TaskActivity
                activity.loadingDialog?.dismiss()
                val dataArray = payload as JSONArray
                var message = "领取成功 "
                for (i in 0 until dataArray.length()) {
                    // getString throws if an entry lacks "description". That stops the branch
                    // before the toast and before loadTasks.
                    val obj = dataArray[i] as JSONObject
                    message = "$message${obj.getString("description")} "
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                activity.loadTasks()
            }

            22 -> {
                // Kind 22 closes the forum fragment's loading dialog and shows the payload error
                // string.
                val error = payload as String
                val fragment = target as MainBbsFragment
                fragment.loadingDialog?.dismiss()
                Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
            }

            23 -> {
                // Kind 23 asks the user to bind an email. The confirm button is handled by the
                // fragment's listener with mode 3, and the decline button by the host activity's
                // listener with mode 2.
                val fragment = target as MainProfileFragment
                val host = payload as MainActivity
                val context = fragment.requireContext()
                val builder = AlertDialog.Builder(context)
                builder.setTitle("尚未绑定邮箱")
                builder.setMessage("账户存在丢失的风险，是否立即绑定？")
                builder.setPositiveButton("立即绑定", DialogClickListener2(fragment, 3))
                builder.setNegativeButton("下次再说", MainDialogClickListener(host, 2))
                builder.show()
            }

            24 -> {
                // Kind 24 copies all four statistics into the profile fragment, which comes from
                // payload.
                val profile = target as ProfileStatistics
                val fragment = payload as MainProfileFragment
                fragment.followingNum.text = profile.following.toString()
                fragment.followerNum.text = profile.follower.toString()
                fragment.postsNum.text = profile.post.toString()
                fragment.repliesNum.text = profile.reply.toString()
            }

            25 -> {
                // Kind 25 delivers the loaded Typeface to the font callback on whichever thread
                // runs this task.
                val fontLoader = target as ResourcesCompat.FontCallback
                val typeface = payload as Typeface
                fontLoader.onFontRetrieved(typeface)
            }

            26 -> {
                // Kind 26 runs the payload task and releases the semaphore in finally, so a
                // waiting thread is freed even if the task throws.
                val guard = target as Semaphore
                val task = payload as Runnable
                try {
                    task.run()
                } finally {
                    guard.release()
                }
            }

            else -> {
                // On API 28 and above, an async handler is used, so its messages are not held back
                // by synchronization barriers. Older versions use a plain main-thread handler.
                val mainHandler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000ms plus a random 0 to 999ms, giving 5000 to 5999ms.
                // coerceAtLeast(1) leaves 1000 unchanged.
                val delay = Random().nextInt(1000.coerceAtLeast(1)) + 5000L
                val context = payload as Context
                // The payload Context is captured and used for the profile write once the delay
                // passes.
                mainHandler.postDelayed({ ProfileInstaller.writeProfile(context) }, delay)
            }
        }
    }
}

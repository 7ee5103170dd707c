/*
 * Fills a PostActivity's views with one post whose data was parsed beforehand and handed in
 * through the constructor. The filled data covers the title, author, counters, body, tags,
 * moderation button labels, avatar, badge, level, dice results and image thumbnails. It only
 * writes to views and fields, so it has to run on the UI thread. A deleted post skips all binding
 * and closes the screen. Last, it stores a title, excerpt and first-image map in
 * activity.postFields, which ShareClickListener reads to build a share.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.auth.CategoryPost
import app.auth.PostAuthorInfo
import app.auth.Verification
import com.quatetix.box.R
import com.quatetix.box.activities.PostActivity
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import codec.FieldCodec.readBooleanPref

/**
 * content is the styled text that is displayed, while rawContent is the source text searched with
 * funcPattern. funcPattern needs at least two groups: group 1 holds the function type and group 2
 * its JSON payload.
 */
class PostRenderer(val isDeleted: Boolean, val activity: PostActivity, val postInfo: CategoryPost, val title: String, val nickname: String, val viewCount: Int, val postCreateAt: String, val content: SpannableString, val funcPattern: Regex, val rawContent: String, val likeCount: Int, val replyCount: Int, val categoryName: String, val isPrime: Boolean, val isHot: Boolean, val isRecommend: Boolean, val isTop: Boolean, val avatar: String, val authorBadge: Verification?, val level: Int, val images: List<String>, val authorInfo: PostAuthorInfo) : Runnable {


    @SuppressLint("SetTextI18n, SimpleDateFormat")
    override fun run() {
        // 判断帖子是否被删除
        if (isDeleted) {
            // Finishing and returning here leaves every view below unfilled for a deleted post.
            Toast.makeText(activity, "该帖子已被删除", Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }

        // 填充界面数据（标题、作者、内容、统计信息等）
        val actionBar = activity.supportActionBar
        // The action bar takes postInfo.title, while the page heading uses the separate title
        // argument.
        actionBar?.setTitle(postInfo.title)

        activity.titleContainer.setText(title)
        activity.authorNickname.setText(nickname)
        activity.viewCount.setText(viewCount.toString())
        activity.postTime.setText(postCreateAt)
        activity.contentContainer.setText(content)

        //主楼骰子
        activity.functionResultContainer.removeAllViews()
        // Old dice rows were removed just above, so running this again does not append duplicates.
        // A payload that is not valid JSON is skipped silently by the empty catch.
        val funcMatches = funcPattern.findAll(rawContent)
        for (m in funcMatches) {
            val type = m.groupValues[1]
            val json = m.groupValues[2]
            try {
                val data = JSONObject(json)
                // A match counts as dice when its type starts with DICE or ends with D, ignoring
                // case. For example, "dice1" and "2d" both qualify, while "poll" adds no row.
                if (type.startsWith("DICE", ignoreCase = true) || type.endsWith("D", ignoreCase = true)) {
                    // optInt gives 0 for a missing total, and a missing rolls array leaves the
                    // roll list empty, so the row then shows no numbers.
                    val total = data.optInt("total")
                    val rolls = data.optJSONArray("rolls")

                    val inflater = activity.layoutInflater
                    val itemView = inflater.inflate(R.layout.dice_entry, activity.functionResultContainer, false) as LinearLayout

                    val tvTitle = itemView.findViewById<TextView>(R.id.dice_title)
                    val tvRolls = itemView.findViewById<TextView>(R.id.dice_rolls)

                    tvTitle.text = "骰子 ${data.optString("type")} -> $total"

                    val rollArr = mutableListOf<String>()
                    if (rolls != null) {
                        // Rolls [3, 5] become "3, 5", because joinToString separates items with a
                        // comma and a space by default.
                        for (i in 0 until (rolls.length())) rollArr.add(rolls.getInt(i).toString())
                    }
                    tvRolls.text = "投掷结果: " + rollArr.joinToString()

                    activity.functionResultContainer.addView(itemView)
                }
            } catch (e: Exception) {
            }
        }

        // LinkMovementMethod makes the clickable spans inside the content react to taps.
        activity.contentContainer.setMovementMethod(
            LinkMovementMethod.getInstance()
        )
        activity.contentContainer.setOnLongClickListener(PostContentLongClickListener(activity))

        activity.likeCount.setText(likeCount.toString())
        activity.replyCount.setText(replyCount.toString())
        activity.categoryName.setText(categoryName)
        activity.category.setOnClickListener(PostActionClickListener(activity, 11))
        // GONE also removes the tag's space in the layout, so hidden tags leave no gap.
        activity.tagPrime.setVisibility(if (isPrime) View.VISIBLE else View.GONE)
        activity.tagHot.setVisibility(if (isHot) View.VISIBLE else View.GONE)
        activity.tagRecommend.setVisibility(if (isRecommend) View.VISIBLE else View.GONE)
        // Each moderation button is labelled with the opposite of the post's current state,
        // offering either to undo it or to set it.
        activity.findViewById<android.widget.TextView>(R.id.setTopButton).setText(if (isTop) "取消置顶" else "设为置顶")
        activity.findViewById<android.widget.TextView>(R.id.setPrimeButton).setText(if (isPrime) "取消精华" else "设为精华")
        activity.findViewById<android.widget.TextView>(R.id.setRecommendButton).setText(if (isRecommend) "取消推荐" else "设为推荐")
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The avatar path is appended to one of three API bases. The backup base is used when the
        // "backup_api" preference under "aurora" is true. Otherwise a plain-HTTP base is used
        // below SDK 25 and an HTTPS base from 25 on.
        Glide.with(activity).load((if ((readBooleanPref(0, "aurora", "backup_api", false))) "http://203.0.113.10:38080/v2" else if (Build.VERSION.SDK_INT < 25) "http://api.community.example/v2" else "https://api.community.example/v2") + avatar)
                .into(activity.authorAvatar)
        // Only badge types 1 to 4 set an icon. Any other type, or a null badge, leaves verifyIcon
        // with whatever drawable it already had.
        if (authorBadge != null) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val verifyDrawable = activity.verifyIcon
            when (authorBadge.type) {
                2 -> {
                    verifyDrawable.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_icon))
                }

                4 -> {

                    verifyDrawable.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_icon_blue))
                }

                3 -> {
                    verifyDrawable.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_icon_golden))

                }

                1 -> {
                    verifyDrawable.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_icon_gold))

                }
            }
        }

        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // 填充作者等级显示
        activity.level.setImageResource(
            when (level) {
                0, 1 -> R.drawable.level_0

                2 -> R.drawable.level_1

                3 -> R.drawable.level_2

                4 -> R.drawable.level_3

                5 -> R.drawable.level_4

                6 -> R.drawable.level_5

                7 -> R.drawable.level_6

                8 -> R.drawable.level_7

                9 -> R.drawable.level_8

                10 -> R.drawable.level_9

                else -> R.drawable.level_0
            }
        )

        // 如果有图片，填充图片列表并设置点击事件
        if (images.isNotEmpty()) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val padding16dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, activity.resources.displayMetrics).toInt()
            activity.imagesList.setPadding(padding16dp, 0, padding16dp, 0)
            // The container is cleared before thumbnails are added, so re-rendering does not stack
            // old images.
            activity.imagesList.removeAllViews()
            for (i in images.indices) {
                val imageView = images[i]
                val inflater = LayoutInflater.from(activity)
                val view = inflater.inflate(R.layout.activity_post_image_item, activity.imagesList, false)
                val item = view.findViewById<ImageView>(R.id.post_image_item_image)
                item.setMaxWidth(item.width / 9 * 16)
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The thumbnail uses the same base-selection rule as the avatar.
                Glide.with(activity).load((if ((readBooleanPref(0, "aurora", "backup_api", false))) "http://203.0.113.10:38080/v2" else if (Build.VERSION.SDK_INT < 25) "http://api.community.example/v2" else "https://api.community.example/v2") + imageView).into(item)
                // The listener gets the whole image list plus this thumbnail's index i.
                item.setOnClickListener(ImageOpenListener(activity, images, i, 0))

                activity.imagesList.addView(view)
            }
        }

        // The excerpt is the first 20 characters of the displayed content, or all of it if
        // shorter. A 50-character body gives characters 0 to 19, and an 8-character body gives all
        // 8.
        val fields = mutableMapOf(Pair("title", title), Pair("content", content.subSequence(0, if (20 <= content.length) 20 else content.length).toString()))
        // The "image" key exists only when there is at least one image, so readers of postFields
        // get null otherwise.
        if (images.isNotEmpty()) {
            fields["image"] = images[0]
        }

        // The map replaces postFields wholesale, so a share made afterwards reflects this render.
        activity.postFields = fields

        activity.userAvatarContainer.setOnClickListener(
            ClickDispatcher(activity, authorInfo, nickname, 0)
        )
    }
}

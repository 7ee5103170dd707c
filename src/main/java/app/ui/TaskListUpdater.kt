/*
 * A two-argument callback for the task screen whose meaning depends on mode. Mode 0 receives a
 * list of Activity2 tasks plus an error message, and any other mode receives a JSON array of
 * rewards plus an error message. A null first argument means failure and posts
 * TaskErrorToastRunnable with the message. In mode 0, each task's heading, progress, reward and
 * state strings are built on the calling thread, and then one TaskRowUpdater per task is posted to
 * the UI thread to bind the inflated row. Nothing is done once the activity is finishing.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.auth.Activity2
import com.quatetix.box.R
import com.quatetix.box.activities.TaskActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * The Lambda arity of 2 matches Function2, so callers can invoke this as an ordinary (Any?, Any?)
 * -> Unit.
 */
class TaskListUpdater(val activity: TaskActivity, val mode: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // The casts are unchecked, so a caller must pass a List<Activity2> or null in mode
                // 0, or the loop fails when it reads an element.
                val taskList = p1 as List<Activity2>?
                val errorMessage: String? = p2 as String?

                if (!activity.isFinishing) {
                    if (null == taskList) {
                        activity.runOnUiThread(TaskErrorToastRunnable(activity, errorMessage, 0))
                    } else {

                        for (item in taskList) {
                            val taskId = item.id
                            // The row is inflated without a parent, so it is not attached to any
                            // layout here.
                            val taskView = View.inflate(activity, R.layout.snippet_task_item, null);

                            val taskTitleText: TextView = taskView.findViewById(R.id.task_item_title)
                            val taskDescriptionText: TextView = taskView.findViewById(R.id.task_item_description)
                            val taskRewardTextView: TextView = taskView.findViewById(R.id.task_rewards)
                            val taskStateText: TextView = taskView.findViewById(R.id.task_item_state)
                            val taskItemHolder = taskView.findViewById<CardView>(R.id.task_item_holder)
                            val taskRewardFlagImage: ImageView = taskView.findViewById(R.id.task_reward_flag)


                            // Tasks whose repeat is "daily" get the daily-task heading, and every
                            // other value gets the event heading.
                            val taskTitle = if (item.repeat == "daily") "每日任务" else "活动"

                            // The Ref holders are handed to TaskRowUpdater as objects rather than
                            // as plain strings or booleans.
                            val taskProgress = Ref.ObjectRef<Any?>()
                            taskProgress.element = ""

                            val taskRewardSet = Ref.ObjectRef<Any?>()
                            taskRewardSet.element = ""

                            val taskState = ArrayList<String>()


                            val isFinished = Ref.BooleanRef()
                            // isFinished starts true and is cleared by any progress entry whose
                            // status is false or missing. It therefore stays true only if every
                            // entry reports true, and an empty progress array leaves it true.
                            isFinished.element = true

                            val progress = item.progress

                            for (i in 0 until progress.length()) {
                                val progressItem = progress.getJSONObject(i)
                                // An entry without a progress object shows only a done or not-done
                                // marker taken from status. A counted entry shows num/target
                                // instead.
                                if (progressItem.isNull("progress")) {
                                    val state = progressItem.optBoolean("status")
                                    taskState.add("（" + (if (state) "已完成" else "未完成") + "）")
                                } else {
                                    val progressObj = progressItem.getJSONObject("progress")
                                    val total = progressObj.getInt("target")
                                    var current = progressObj.getInt("num")
                                    // num is capped at target, so num 7 with target 5 displays
                                    // "（5/5）".
                                    if (current >= total) {
                                        current = total
                                    }
                                    taskState.add("（" + current + "/" + total + "）")
                                }

                                isFinished.element = (if (!progressItem.optBoolean("status")) false else (isFinished.element))
                            }


                            val rewards = item.rewards
                            for (i in 0 until rewards.length()) {
                                val rewardItem = rewards.get(i) as JSONObject
                                val rewardDescription = rewardItem.getString("description")
                                // Each description is wrapped in spaces, so rewards A and B
                                // produce " A  B ".
                                taskRewardSet.element = taskRewardSet.element as String + " " + rewardDescription + " "
                            }
                            val tasks = item.tasks
                            for (i in 0 until tasks.length()) {
                                val taskItem = tasks.get(i) as JSONObject
                                val taskDescription = taskItem.getString("description")
                                // Task i is paired with taskState[i], which requires tasks to have
                                // no more entries than progress. An extra task throws
                                // IndexOutOfBoundsException.
                                taskProgress.element = (taskProgress.element as String) + " " + taskDescription + taskState.get(i) + " "
                            }
                            // The server's own finished flag is passed alongside the isFinished
                            // value computed above.
                            val isTaskFinished = item.finished
                            activity.runOnUiThread(TaskRowUpdater(taskRewardFlagImage, activity, taskTitleText, taskTitle, taskDescriptionText, taskProgress, taskRewardTextView, taskRewardSet, isFinished, taskStateText, taskItemHolder, isTaskFinished, taskView, taskId))
                        }
                    }
                }
            }
            else -> {
                run {
                    val taskRewardList = p1 as JSONArray?
                    val errorMessage: String? = p2 as String?

                    if (!activity.isFinishing) {
                        // In reward mode, a non-null array goes to ViewUpdateTask with code 21,
                        // and null shows the error toast in variant 1.
                        if (null != taskRewardList) {
                            activity.runOnUiThread(ViewUpdateTask(activity, 21, taskRewardList))
                        } else {
                            activity.runOnUiThread(TaskErrorToastRunnable(activity, errorMessage, 1))
                        }
                    }
                }
            }
        }
    }
}

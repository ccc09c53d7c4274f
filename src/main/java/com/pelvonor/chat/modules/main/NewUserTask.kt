package com.pelvonor.chat.modules.main

/**
 * The new user's current task (user/info new_user_task_info): whether the strip shows (can_show
 * "0" hides it), whether the task is done (is_finish "1", then get_url draws the reward), the strip's
 * title (HTML) and button text, and what a tap does (action, with url for "link").
 */
class NewUserTask {
    var can_show: String? = null
    var is_finish: String? = null
    var button_text: String? = null
    var title: String? = null
    var code: String? = null
    var action: String? = null
    var url: String? = null
    var get_url: String? = null
}

package com.pelvonor.chat.modules

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * A new account signed in with one-key login picks its gender (1 male, 2 female) before the main
 * screen: user/update stores it, then the main screen opens as after any new sign-in.
 */
class GenderSelectActivity : BaseActivity() {

    private var gender = 0
    private lateinit var male: View
    private lateinit var female: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_gender_select)
        male = findViewById(R.id.gender_male)
        female = findViewById(R.id.gender_female)
        male.onClick { choose(1) }
        female.onClick { choose(2) }
        findViewById<View>(R.id.gender_sure).onClick { confirm() }
    }

    private fun choose(gender: Int) {
        this.gender = gender
        male.isSelected = gender == 1
        female.isSelected = gender == 2
    }

    private fun confirm() {
        if (gender == 0) {
            toast(getString(R.string.gender_select_none))
            return
        }
        PopLoading.show(this)
        Requester.post("user/update", "genderSelect").addParam("gender", gender).start { response ->
            PopLoading.hide(this)
            if (response.requestErrorCode != ErrorCode.NO_ERROR) {
                toast(getString(R.string.save_error_with_unknow))
                return@start
            }
            PreferenceManager.getInstance().userGender = gender
            startActivity(Intent(this, MainActivity::class.java).putExtra("from", "login").putExtra("isNewUser", true))
            finish()
        }
    }

    // The choice must be made: back does not leave the screen.
    override fun onBackPressed() {}
}

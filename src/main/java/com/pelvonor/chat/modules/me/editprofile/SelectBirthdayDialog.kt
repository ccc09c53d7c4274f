package com.pelvonor.chat.modules.me.editprofile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioGroup
import android.widget.TextView
import com.pelvonor.chat.R
import java.util.Calendar

/**
 * Chooses the birthday at the bottom of the screen: the date, and whether it is kept by the solar
 * (0) or lunar (1) calendar. Save tells the callback the date as yyyyMMdd and the calendar type.
 */
class SelectBirthdayDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private var birthday = 0
    private var birthdayType = 0
    private var saveCallBack: ((Int, Int) -> Unit)? = null

    /** The current birthday (yyyyMMdd, 0 for none: a date 20 years back is offered) and its calendar type. */
    fun setData(birthday: Int, birthdayType: Int) {
        this.birthday = birthday
        this.birthdayType = birthdayType
    }

    fun setSaveCallBack(callBack: (Int, Int) -> Unit) {
        saveCallBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_birthday)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val date = findViewById<DatePicker>(R.id.birthday_date)
        val type = findViewById<RadioGroup>(R.id.birthday_type)
        type.check(if (birthdayType == 1) R.id.birthday_lunar else R.id.birthday_solar)
        val now = Calendar.getInstance()
        date.maxDate = now.timeInMillis
        if (birthday > 10000000) {
            date.updateDate(birthday / 10000, birthday / 100 % 100 - 1, birthday % 100)
        } else {
            date.updateDate(now.get(Calendar.YEAR) - 20, 0, 1)
        }
        findViewById<TextView>(R.id.birthday_save).setOnClickListener {
            val chosen = date.year * 10000 + (date.month + 1) * 100 + date.dayOfMonth
            saveCallBack?.invoke(chosen, if (type.checkedRadioButtonId == R.id.birthday_lunar) 1 else 0)
            dismiss()
        }
    }
}

/*
 * Shows and edits the signed-in user's profile: photos, room background, nickname, birthday,
 * height, weight, tags, job, city, signature and voice intro. The activity inflates its layout,
 * wires each row to a dialog or a child screen, and observes LiveData fields of
 * EditProfileViewModel to refresh the views. Edits come back through dialog callbacks or
 * onActivityResult, which compare the new value with the view model's current one, post it locally
 * and send it with userSet or userUpdate. Other paths call loadData to refetch, and the nickname
 * is saved by its own request as the user types. loadData runs once in observe at creation and
 * again on every onResume.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.dragsquareimage.DraggablePresenterImpl
import com.pelvonor.chat.databinding.ActivityEditProfileBinding
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.NetSubscriber
import com.pelvonor.chat.model.Tag
import com.pelvonor.chat.modules.homepage.VoiceSignActivity
import com.pelvonor.chat.modules.me.EditInformationEditorActivity
import com.pelvonor.chat.modules.me.EditInformationJobActivity
import com.pelvonor.chat.modules.me.EditInformationLabelActivity
import com.pelvonor.chat.modules.me.EditInformationProvinceActivity
import com.pelvonor.chat.modules.me.SkillActivity
import com.pelvonor.chat.modules.me.task.BottomDialog
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.lunarCalendar.ChineseCalendar
import com.pelvonor.chat.refactor.widget.lunarCalendar.Util
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import com.tencent.qcloud.timchat.ui.ChatBackgroundActivity
import java.io.Serializable

class EditProfileActivity : RootActivity() {

    /**
     * Inflated in onCreate before initView and observe, which both read it; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityEditProfileBinding

    /**
     * Activity-scoped through viewModels(), so it survives configuration changes; every profile
     * value shown here is read from, or posted to, its LiveData.
     */
    private val viewModel: EditProfileViewModel by viewModels()

    /**
     * Read only by the span-size lookup built in initView.
     */
    private lateinit var editProfileTagListAdapter: EditProfileTagListAdapter

    /**
     * Created in initView; the avatar observer in observe pushes images into it, so initView must
     * run before observe.
     */
    private lateinit var draggablePresenterImpl: DraggablePresenterImpl

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay unique or results would reach the wrong branch.
     */
    companion object {
        const val requestCode_roomBackground = 101
        const val requestCode_nickname = 102
        const val requestCode_birthday = 103
        const val requestCode_detailHeight = 104
        const val requestCode_detailWeight = 105
        const val requestCode_tag = 106
        const val requestCode_skill = 107
        const val requestCode_game = 108
        const val requestCode_job = 109
        const val requestCode_city = 110
        const val requestCode_sign = 111
        const val requestCode_introduction = 112
        const val requestCode_detailMate = 113
        const val requestCode_detailLove = 114
        const val requestCode_detailMateRequire = 115
        const val requestCode_voice_intro = 116

        /**
         * Starts the screen with a plain intent and no extras; all data is loaded through the view
         * model.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.DARK)
        // initView has to come first because the avatar observer registered in observe uses
        // draggablePresenterImpl, which initView creates.
        initView()
        observe()
    }

    /**
     * Reloads every time the screen returns to the front, so edits made in screens opened without
     * a result, such as MyTagActivity or SkillActivity, show up. On first start this is a second
     * load after the one in observe.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }

    private fun initView() {
        (binding.title.layoutParams as ConstraintLayout.LayoutParams).run {
            topMargin = ScreenUtil.statusBarHeight
            binding.title.layoutParams = this
        }
        binding.backBtn.clickWithTrigger { onBackPressed() }

        // The first callback reloads the profile; the second sends the presenter's current photos
        // through updateAvatars. The lambda can name draggablePresenterImpl, which this same
        // statement assigns, because it only runs later when the presenter invokes it.
        draggablePresenterImpl = DraggablePresenterImpl(this, binding.draggableSquareView,
            { viewModel.loadData() },

            { viewModel.updateAvatars(draggablePresenterImpl.photos) }

        )


        (GridLayoutManager(this, 25)).run {
            // A row has 25 spans; each tag takes its name length plus 2, with length 5 treated as
            // 4. Example: length 3 gives 5 spans, while lengths 4 and 5 both give 6.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    var length = editProfileTagListAdapter.getNameLength(position)
                    if (length == 5) --length
                    length += 2
                    return length
                }

            }
        }



        binding.roomBackground.clickWithTrigger { roomBackground() }
        binding.birthday.clickWithTrigger { birthday() }
        binding.detailHeight.clickWithTrigger { detailHeight() }
        binding.detailWeight.clickWithTrigger { detailWeight() }
        binding.skill.clickWithTrigger { skill() }
        binding.job.clickWithTrigger { job() }
        binding.city.clickWithTrigger { city() }
        binding.sign.clickWithTrigger { sign() }
        binding.audioIntroLayout.clickWithTrigger { audioIntro() }

        // The three tag rows open MyTagActivity for their TagType; no result comes back, so new
        // tags appear after the onResume reload.
        binding.flTagOutline.clickWithTrigger {
            MyTagActivity.open(this, TagType.TAG_OUTLINE)
        }
        binding.flTagCharacter.clickWithTrigger {
            MyTagActivity.open(this, TagType.TAG_CHARACTER)
        }
        binding.flTagSkill.clickWithTrigger {
            MyTagActivity.open(this, TagType.TAG_SKILL)
        }

        binding.etNickname.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change that leaves non-empty text different from the view model's nickname
            // sends a request with the full text, so typing three letters can send three requests,
            // and clearing the field sends nothing. The comparison also keeps the observer's own
            // setText from causing a request, since it sets the same value the view model holds.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length: Int = s?.length ?: 0
                if (length > 0) {
                    if (viewModel.nickname.value != s.toString()) {
                        updateNickname()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Returns true for every action, so the keyboard's default handling never runs; only DONE
        // hides the keyboard.
        binding.etNickname.setOnEditorActionListener((object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    OtherUtils.hideSoftInputFromWindow(binding.etNickname)
                }
                return true
            }
        }))


    }

    /**
     * Observers use the activity as lifecycle owner, so they deliver only while it is started and
     * are removed when it is destroyed.
     */
    private fun observe() {
        viewModel.loadData()

        viewModel.avatar_list.observe(this) { avatarList ->
            draggablePresenterImpl.setImages(avatarList)
        }

        viewModel.room_background.observe(this) {
            binding.sdvRoomBackground.setImageURI(OtherUtils.getFileUrl(it))
        }

        viewModel.nickname.observe(this) {
            // Skipping setText when the text already matches avoids re-firing the TextWatcher and
            // moving the cursor while the user types; otherwise the cursor goes to the end.
            if (binding.etNickname.text.toString() != it) {
                binding.etNickname.setText(it)
                binding.etNickname.setSelection(it.length)
            }
        }

        viewModel.gender.observe(this) {
            // Gender 1 shows male; any other value, including 0, shows female.
            binding.tvGender.setText(if (it == 1) R.string.male else R.string.female)
        }

        viewModel.birthdayPair.observe(this) {
            binding.tvBirthday.text = getBirthday(it.first, it.second)
        }

        viewModel.detail_height.observe(this) {
            binding.tvDetailHeight.text = it
        }

        viewModel.detail_weight.observe(this) {
            binding.tvDetailWeight.text = it
        }

        viewModel.myTagList.observe(this) {
            // Entries whose key matches one of the three TagType values fill the matching row;
            // other keys are ignored, and a null list leaves the rows unchanged.
            it?.forEach { bean ->
                if (bean.key == TagType.TAG_SKILL.value) {
                    binding.tvSkill.text = bean.value
                }
                if (bean.key == TagType.TAG_CHARACTER.value) {
                    binding.tvCharacter.text = bean.value
                }
                if (bean.key == TagType.TAG_OUTLINE.value) {
                    binding.tvOutline.text = bean.value
                }
            }

        }

        viewModel.job.observe(this) {
            binding.tvJob.text = it
        }

        viewModel.provinceCityPair.observe(this) {
            // Equal province and city are shown once. Example: Pair("A", "A") shows "A", while
            // Pair("A", "B") shows "A B".
            binding.tvCity.text = if (it.first == it.second) {
                it.second
            } else {
                it.first + " " + it.second
            }
        }

        viewModel.sign.observe(this) {
            binding.tvSign.text = it
        }

        viewModel.voiceIntro.observe(this) {
            binding.audioIntroView.setVoiceData(it)

            // Only status 1 disables the row and hides the arrow. Each emission first re-enables
            // the row, restores the arrow and clears the label's click. A status outside -1..2
            // leaves the label as it was.
            binding.audioIntroLayout.isEnabled = true
            binding.audioIntroArrow.visibility = View.VISIBLE
            binding.tvAudioIntroState.setOnClickListener(null)
            binding.tvAudioIntroState.isClickable = false
            when (it.status) {
                -1 -> {
                    //审核失败
                    binding.tvAudioIntroState.visibility = View.VISIBLE
                    binding.tvAudioIntroState.text =
                        getString(R.string.record_voice_check_failed)
                    binding.tvAudioIntroState.background = null
                    binding.tvAudioIntroState.setTextColor(Color.parseColor("#FD3E3E"))
                }
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                0 -> {
                    //未设置
                    binding.tvAudioIntroState.visibility = View.INVISIBLE
                }
                1 -> {
                    //审核中
                    binding.tvAudioIntroState.visibility = View.VISIBLE
                    binding.tvAudioIntroState.text = getString(R.string.checking)

                    binding.audioIntroLayout.isEnabled = false  //这个属性设置后，自身和所有的子View的点击事件都会被屏蔽
                    binding.audioIntroArrow.visibility = View.GONE
                    //将子View的点击事件后手动开启
                    binding.tvAudioIntroState.onClick { ToastUtils.showToast(R.string.pls_wait_while_checking) }
                }
                2 -> {
                    //审核通过
                    binding.tvAudioIntroState.visibility = View.VISIBLE
                    binding.tvAudioIntroState.text =
                        getString(R.string.record_voice_again)
                    binding.tvAudioIntroState.background = null
                    binding.tvAudioIntroState.setTextColor(Color.parseColor("#999999"))
                }
            }


        }

        // A null status is ignored. Each emission sets new label text and replaces the link's
        // click handler so it opens the latest url.
        viewModel.avatarStatus.observe(this) {
            it?.run {
                binding.tvAvatarUnqualified.text = statusText
                binding.tvH5Click.clickWithTrigger {
                    H5.url(this.url)
                }

            }
        }

    }


    /**
     * Reads birthday as a packed yyyyMMdd number; values at or below 10000000, such as an unset 0,
     * give an empty string. Example: 19950312 gives year 1995, month 3, day 12, and type 0 shows
     * format2Num(3), the month string, format2Num(12) and the day string. Only type 1 uses the
     * lunar branch.
     */
    private fun getBirthday(birthday: Int, birthday_type: Int): String {
        if (birthday > 10000000) {
            val birthdayStr = birthday.toString()
            val year = birthdayStr.substring(0, 4).toInt()
            val month = birthdayStr.substring(4, 6).toInt()
            val day = birthdayStr.substring(6, 8).toInt()

            // The month is passed zero-based, hence month - 1.
            val calendar = ChineseCalendar(year, month - 1, day)

            // lunar month and lunar day fields
            val lunarMonth = calendar.get(802)
            val lunarDay = calendar.get(803)

            return if (birthday_type == 1) {
                //农历
                Util.getLunarNameOfMonth(lunarMonth) +
                        MyApplication.applicationContext.getString(R.string.time_month) +
                        Util.getLunarNameOfDay(lunarDay) +
                        MyApplication.applicationContext.getString(R.string.time_lunar)
            } else {
                //公历
                OtherUtils.format2Num(month) +
                        MyApplication.applicationContext.getString(R.string.time_month) +
                        OtherUtils.format2Num(day) +
                        MyApplication.applicationContext.getString(R.string.time_day)
            }
        } else {
            return ""
        }
    }

    private fun roomBackground() {
        // Sends type "speek"; the return reloads data whatever the result code.
        startActivityForResult(
            Intent(this, ChatBackgroundActivity::class.java).putExtra("type", "speek"),
            requestCode_roomBackground
        )
    }


    /**
     * Sends the nickname as a key/value map. On success the view model's nickname is set to the
     * field's text at that moment, which may be newer than the text sent. Errors go only to the
     * base handler, and the !! throws if no service is returned.
     */
    private fun updateNickname() {
        val userService = RetrofitManager.getService(BaituApiService::class.java)!!
        RetrofitManager.performRequest(
            userService.setUserInfo(
                mutableMapOf(
                    "key" to "nickname",
                    "value" to binding.etNickname.text.toString()
                )
            ), object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    viewModel.nickname.apply {
                        value = binding.etNickname.text.toString()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            }, true, null, Lifecycle.Event.ON_DESTROY
        )
    }

    private fun birthday() {
        // The dialog starts from the current pair, or 0 and 0 when none is loaded. The callback
        // posts and sends only a changed pair, and userUpdate sends birthday and type together.
        val dialog = SelectBirthdayDialog(this)
        dialog.setData(
            viewModel.birthdayPair.value?.first ?: 0,
            viewModel.birthdayPair.value?.second ?: 0
        )
        dialog.setSaveCallBack { birthday, birthdayType ->
            val now = Pair(birthday, birthdayType)
            if (now != viewModel.birthdayPair.value) {
                viewModel.birthdayPair.postValue(now)
                viewModel.userUpdate("birthday", birthday, "birthday_type", birthdayType)
            }
        }
        dialog.show()
    }


    /**
     * Stored heights are numbers without the unit, so each item like "170cm" is split on "cm" to
     * compare. A stored "170" selects that item's index; an empty value or no match passes -1. On
     * save "175cm" becomes "175", posted and sent only when it differs.
     */
    private fun detailHeight() {
        val heightList =
            resources.getStringArray(R.array.edit_information_item_height).toMutableList()
        val height = viewModel.detail_height.value ?: ""
        val position = if (height.isNotEmpty()) {
            heightList.indexOfFirst { height == it.split("cm".toRegex())[0] }
        } else {
            -1
        }
        val dialog = BottomDialog(
            this, R.style.BottomDialog,
            heightList,
            height, position, getString(R.string.choose_height)
        )
        dialog.setOnDialogClickListener(object : BottomDialog.IOnDialogClickListener {
            override fun onSaveListener(item: String) {
                dialog.dismiss()
                val now = item.split("cm".toRegex())[0]
                if (now != viewModel.detail_height.value) {
                    viewModel.detail_height.postValue(now)
                    viewModel.userSet("height", now)
                }
            }
        })
        dialog.show()
    }

    /**
     * Same flow as detailHeight with the "kg" unit. A stored "60" matches "60kg", and saving
     * "65kg" sends "65" as weight.
     */
    private fun detailWeight() {
        val weightList =
            resources.getStringArray(R.array.edit_information_item_weight).toMutableList()
        val weight = viewModel.detail_weight.value ?: ""
        val position = if (weight.isNotEmpty()) {
            weightList.indexOfFirst { weight == it.split("kg".toRegex())[0] }
        } else {
            -1
        }
        val dialog = BottomDialog(
            this, R.style.BottomDialog,
            weightList,
            weight, position, getString(R.string.choose_weight)
        )
        dialog.setOnDialogClickListener(object : BottomDialog.IOnDialogClickListener {
            override fun onSaveListener(item: String) {
                dialog.dismiss()
                val now = item.split("kg".toRegex())[0]
                if (now != viewModel.detail_weight.value) {
                    viewModel.detail_weight.postValue(now)
                    viewModel.userSet("weight", now)
                }
            }
        })
        dialog.show()
    }

    private fun tag() {
        // Passes the current tag list as a Serializable extra; the edited list comes back under
        // the same "label" key.
        startActivityForResult(
            Intent(this, EditInformationLabelActivity::class.java).putExtra(
                "label",
                viewModel.tag_list.value as Serializable?
            ), requestCode_tag
        )
    }

    /**
     * Passes the user id as a string extra; nothing is returned, and the onResume reload shows the
     * changes.
     */
    private fun skill() {
        startActivity(
            Intent(
                this,
                SkillActivity::class.java
            ).putExtra("uid", PreferenceManager.getInstance().userId.toString())
        )
    }

    /**
     * Passes the current job; the chosen job returns under the same "job" extra.
     */
    private fun job() {
        startActivityForResult(
            Intent(this, EditInformationJobActivity::class.java).putExtra(
                "job",
                viewModel.job.value
            ), requestCode_job
        )
    }

    /**
     * The result must carry both a province and a city extra.
     */
    private fun city() {
        startActivityForResult(
            Intent(
                this,
                EditInformationProvinceActivity::class.java
            ),
            requestCode_city
        )
    }

    private fun sign() {
        // Passes the current signature under "editor_sign"; the edited text returns under
        // "editor_content".
        startActivityForResult(
            Intent(
                this,
                EditInformationEditorActivity::class.java
            ).putExtra("editor_type", "editor_sign").putExtra("editor_sign", viewModel.sign.value),
            requestCode_sign
        )
    }

    private fun audioIntro() {
        // Only a RESULT_OK return reloads data.
        startActivityForResult(
            Intent(this, VoiceSignActivity::class.java),
            requestCode_voice_intro
        )
    }


    /**
     * Branches on requestCode; only the voice intro branch checks resultCode. The others act only
     * when data holds the expected extra, and a return without data changes nothing. postValue
     * applies on the main thread later, so observers update after this method returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestCode_roomBackground -> {
                viewModel.loadData()
            }
            // Unlike the other branches, this posts the nickname and reloads instead of sending it
            // to the server.
            requestCode_nickname -> {
                data?.getStringExtra("nickname")?.let {
                    if (it != viewModel.nickname.value) {
                        viewModel.nickname.postValue(it)
                        viewModel.loadData()
                    }
                }
            }
            requestCode_tag -> {
                // The unchecked cast assumes the extra is an ArrayList of Tag; a different type
                // throws ClassCastException. Equality compares the lists element by element. The
                // names are sent comma-joined, so tags a and b are sent as "a,b".
                data?.getSerializableExtra("label")?.let {
                    @Suppress("UNCHECKED_CAST")
                    val now: ArrayList<Tag> = it as ArrayList<Tag>
                    if (now != viewModel.tag_list.value) {
                        viewModel.tag_list.postValue(now)
                        viewModel.userSet("tag", now.joinToString(",") { tag -> tag.name })
                    }
                }
            }
            requestCode_job -> {
                data?.getStringExtra("job")?.let {
                    if (it != viewModel.job.value) {
                        viewModel.job.postValue(it)
                        viewModel.userSet("job", it)
                    }
                }
            }
            requestCode_city -> {
                // A missing province or city extra skips the update; otherwise both are sent
                // together through userUpdate.
                data?.getStringExtra("province")?.let { province ->
                    data.getStringExtra("city")?.let { city ->
                        val now = Pair(province, city)
                        if (now != viewModel.provinceCityPair.value) {
                            viewModel.provinceCityPair.postValue(now)
                            viewModel.userUpdate("province", province, "city", city)
                        }
                    }
                }
            }
            requestCode_sign -> {
                data?.getStringExtra("editor_content")?.let {
                    if (it != viewModel.sign.value) {
                        viewModel.sign.postValue(it)
                        viewModel.userSet("sign", it)
                    }
                }
            }
            requestCode_voice_intro -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadData()
                }
            }
        }
    }


    /**
     * Stops voice intro playback whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.audioIntroView.stopPlay()
    }
}

/*
 * Holds the editable profile as one LiveData per field, all filled by loadData from the
 * "user/edit-data" response. Each write call (userUpdate, userSet, updateAvatars) posts to its own
 * endpoint and, only on success, calls loadData again so every field is refreshed from the server.
 * Values are set with postValue, so observers see them on the main thread some time after the
 * request callback runs.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.util.SparseArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.im.IMManager
import com.pelvonor.chat.model.AvatarStateBean
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.model.Tag
import com.pelvonor.chat.model.User
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.JSONUtil

class EditProfileViewModel : ViewModel() {
    val avatar_list = MutableLiveData<ArrayList<Photo>>()
    val room_background = MutableLiveData<String>()
    val nickname = MutableLiveData<String>()
    val gender = MutableLiveData<Int>()
    val birthdayPair = MutableLiveData<Pair<Int, Int>>()
    val detail_height = MutableLiveData<String>()
    val detail_weight = MutableLiveData<String>()
    val tag_list = MutableLiveData<ArrayList<Tag>>()
    val job = MutableLiveData<String>()
    val provinceCityPair = MutableLiveData<Pair<String, String>>()
    val sign = MutableLiveData<String>()
    val voiceIntro = MutableLiveData<VoiceSign>()
    val myTagList = MutableLiveData<List<MyTagBean>>()
    val avatarStatus = MutableLiveData<AvatarStateBean>()
    /**
     * On success it also stores the avatar and nickname in PreferenceManager and passes them to
     * IMManager before posting the fields. On error no field changes.
     */
    fun loadData() {
        Requester.post(
            "user/edit-data",
            EditProfileViewModel::class.java.name
        ).start(EditProfileData::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                val user: User = it.parsedData.data
                PreferenceManager.getInstance().userAvatar = user.avatar
                PreferenceManager.getInstance().userNickName = user.nickname
                IMManager.setAvatar(user.avatar)
                IMManager.setNickname(user.nickname)
                avatar_list.postValue(user.avatar_list)
                room_background.postValue(user.room_background)
                nickname.postValue(user.nickname)
                gender.postValue(user.gender)
                // Birthday and its type travel together so observers get both in one update.
                birthdayPair.postValue(Pair(user.birthday, user.birthday_type))
                detail_height.postValue(user.detail_height)
                detail_weight.postValue(user.detail_weight)
                tag_list.postValue(user.tag_list)
                job.postValue(user.job)
                provinceCityPair.postValue(Pair(user.province, user.city))
                sign.postValue(user.sign)
                voiceIntro.postValue(user.voice_sign)
                myTagList.postValue(user.tagSystemCategory)
                avatarStatus.postValue(user.avatarStatus)
            }

        }
    }

    /**
     * Sends two key/value pairs in one request; for example, userUpdate("a", 1, "b", 2) adds
     * params a=1 and b=2.
     */
    fun userUpdate(key: String, value: Any, key2: String, value2: Any) {
        Requester.post(
            "user/update",
            EditProfileViewModel::class.java.name
        ).addParam(key, value).addParam(key2, value2).start<BaseParsedData> {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                loadData()
            }
        }
    }

    /**
     * Sends the field name and its value as "key" and "value" params rather than as a param named
     * after the field.
     */
    fun userSet(key: String, value: String) {
        Requester.post(
            "user/set",
            EditProfileViewModel::class.java.name
        ).addParam("key", key).addParam("value", value).start<BaseParsedData> {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                loadData()
            }
        }
    }

    fun updateAvatars(avatars: SparseArray<Photo>) {
        val newAvatars = avatars.toArrayList()
        // Compares by list equality after the types have been defaulted, and an unchanged list
        // skips the request.
        if (newAvatars != avatar_list.value) {
            // Posted before the request, so the UI shows the new list at once; a failed request
            // leaves it in place until the next loadData.
            avatar_list.postValue(newAvatars)
            Requester.post(
                "avatar/set",
                EditProfileViewModel::class.java.name
            ).addParam("avatars", JSONUtil.toJSON(newAvatars)).start<BaseParsedData> {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    loadData()
                }
            }
        }
    }

    // Photos without a type default to "image"
    private fun SparseArray<Photo>.toArrayList(): ArrayList<Photo> {
        val arrayList = ArrayList<Photo>()
        // Iterates by index, so photos come out in ascending key order, and null values are
        // skipped.
        for (index in 0 until size()) {
            valueAt(index)?.let {
                if (it.type.isNullOrEmpty()) {
                    // Changes the Photo object itself, so the caller's SparseArray entries also
                    // get the new type.
                    it.type = "image"
                }
                arrayList.add(it)
            }
        }
        return arrayList
    }

}

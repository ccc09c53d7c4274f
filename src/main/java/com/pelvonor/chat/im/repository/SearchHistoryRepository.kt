/*
 * Keeps the search list as a JSON array of name and time objects in the "search_history"
 * preferences, under a key that includes the signed-in uid, so each account has its own list.
 * Every insert re-reads the stored list instead of trusting the LiveData, then writes the whole
 * list back. Each write also posts the list to the one LiveData that loadAll hands out, so
 * observers see every change. loadAll sets its value directly, so it has to be called on the main
 * thread.
 */
package com.pelvonor.chat.im.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.db.models.SearchHistory
import com.pelvonor.chat.im.IMManager
import com.pelvonor.chat.im.Login
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in user's searches, oldest first (a search made again moves to the end), at most
 * MAX; kept in the user's preferences.
 */
class SearchHistoryRepository private constructor() {

    companion object {
        const val MAX = 20

        @Volatile
        private var instance: SearchHistoryRepository? = null

        @JvmStatic
        fun getInstance(): SearchHistoryRepository = instance ?: synchronized(this) {
            instance ?: SearchHistoryRepository().also { instance = it }
        }
    }

    private val all = MutableLiveData<List<SearchHistory>>()

    private fun preferences() = IMManager.context.getSharedPreferences("search_history", Context.MODE_PRIVATE)

    private fun key() = "history_" + Login.uid

    /**
     * Stored text that is not a JSON array gives an empty list rather than an error, and entries
     * with a blank name are dropped.
     */
    private fun read(): List<SearchHistory> {
        val array = try {
            JSONArray(preferences().getString(key(), "[]"))
        } catch (e: Exception) {
            JSONArray()
        }
        return (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { SearchHistory(it.optString("name"), it.optLong("time")) }
        }.filter { it.name.isNotEmpty() }
    }

    private fun write(list: List<SearchHistory>) {
        val array = JSONArray()
        list.forEach { array.put(JSONObject().put("name", it.name).put("time", it.time)) }
        preferences().edit().putString(key(), array.toString()).apply()
        all.postValue(list)
    }

    fun loadAll(): LiveData<List<SearchHistory>> {
        all.value = read()
        return all
    }

    fun insert(name: String) {
        val words = name.trim()
        if (words.isEmpty()) return
        // For example, the stored list [a, b, c] with "b" inserted again becomes [a, c, b], and
        // takeLast then keeps only the newest MAX entries.
        val list = read().filter { it.name != words } + SearchHistory(words)
        write(list.takeLast(MAX))
    }

    fun deleteAll() {
        write(emptyList())
    }
}

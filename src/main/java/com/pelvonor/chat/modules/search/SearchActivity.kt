package com.pelvonor.chat.modules.search

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.im.repository.SearchHistoryRepository
import com.pelvonor.chat.utils.OtherUtils

/**
 * Searching users by nickname or ID: past searches and the users last visited (SearchFragment)
 * until a search is made, then what it found (SearchResultFragment); each search is remembered.
 */
class SearchActivity : BaseActivity() {

    private lateinit var box: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        box = findViewById(R.id.im_search_box)
        findViewById<android.view.View>(R.id.im_search_cancel).setOnClickListener { finish() }
        box.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(box.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Emptying the box goes back to the past searches.
        box.doAfterTextChanged { if (it.isNullOrBlank()) showHistory() }
        showHistory()
    }

    private fun showHistory() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.im_search_container, SearchFragment({ search(it) }, { hideSoftInput() }))
            .commitAllowingStateLoss()
    }

    /** Shows the users found for the words, and remembers the search. */
    fun search(words: String) {
        val key = words.trim()
        if (key.isEmpty()) return
        if (box.text.toString() != key) box.setText(key)
        hideSoftInput()
        SearchHistoryRepository.getInstance().insert(key)
        supportFragmentManager.beginTransaction()
            .replace(R.id.im_search_container, SearchResultFragment { hideSoftInput() }.apply {
                arguments = Bundle().apply { putString("search_key", key) }
            })
            .commitAllowingStateLoss()
    }

    private fun hideSoftInput() = OtherUtils.hideSoftInputFromWindow(box)

    /** The chats the fragments open to chat a user up answer here; the fragments hear the answer. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}

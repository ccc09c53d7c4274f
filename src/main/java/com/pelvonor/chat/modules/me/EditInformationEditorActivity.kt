/*
 * Edits one short profile text and hands it back trimmed. The start text is read from the extra
 * named by editor_type, or from editor_sign when no type is given. A length filter caps the input
 * at MAX, and a counter shows the length as the user types.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity

/**
 * Edits a free text of the profile (extra editor_type, "editor_sign" for the signature, with the
 * current text in editor_sign), at most [MAX] characters; save answers RESULT_OK with editor_content.
 */
class EditInformationEditorActivity : AppBarActivity() {

    private lateinit var content: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_editor)
        setTitle(R.string.edit_sign)
        content = findViewById(R.id.editor_content)
        val count = findViewById<TextView>(R.id.editor_count)
        content.filters = arrayOf(InputFilter.LengthFilter(MAX))
        // The listener is set before setText, so the counter already shows the start text, for
        // example "12/30" for twelve characters.
        content.addTextChangedListener { count.text = "${it?.length ?: 0}/$MAX" }
        content.setText(intent.getStringExtra(intent.getStringExtra("editor_type") ?: "editor_sign") ?: "")
        content.setSelection(content.text.length)
        rightTextButton.setText(R.string.save)
        rightTextButton.visibility = View.VISIBLE
    }

    override fun onRightButtonClick() {
        // Trimming can return fewer characters than the counter showed.
        setResult(Activity.RESULT_OK, Intent().putExtra("editor_content", content.text.toString().trim()))
        finish()
    }

    companion object {
        const val MAX = 30
    }
}

/*
 * Lists the jobs from a string array and marks the one passed in as job. A tap returns that job as
 * job with RESULT_OK at once.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R

/** Chooses the job (extra job: the current one); answers RESULT_OK with job. */
class EditInformationJobActivity : ChoiceListActivity() {

    /**
     * An exact string match, so a passed-in job that is not in the array is never marked.
     */
    override fun isChecked(item: String) = item == intent.getStringExtra("job")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edit_job)
        show(resources.getStringArray(R.array.edit_information_jobs).toList())
    }

    override fun onChoose(position: Int, item: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("job", item))
        finish()
    }
}

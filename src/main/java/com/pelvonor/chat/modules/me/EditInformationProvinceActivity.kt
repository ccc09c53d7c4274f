/*
 * A two-step picker built on ChoiceListActivity. province holds the chosen province's index, or -1
 * while the province list is showing, and onChoose reads it to decide whether a tap picks a
 * province or a city. The cities are taken from the entry at the same index in a parallel array,
 * so the two arrays must keep the same order.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R

/** Chooses the province, then one of its cities; answers RESULT_OK with province and city. Back from the cities returns to the provinces. */
class EditInformationProvinceActivity : ChoiceListActivity() {

    private var province: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edit_city)
        showProvinces()
    }

    private fun showProvinces() {
        province = -1
        show(resources.getStringArray(R.array.edit_information_provinces).toList())
    }

    override fun onChoose(position: Int, item: String) {
        if (province < 0) {
            province = position
            // Each entry of the cities array holds one province's cities joined by "|". For
            // example, tapping position 2 shows the third entry, split into its cities.
            show(resources.getStringArray(R.array.edit_information_cities)[position].split("|"))
        } else {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("province", resources.getStringArray(R.array.edit_information_provinces)[province])
                .putExtra("city", item))
            finish()
        }
    }

    override fun onBackPressed() {
        if (province >= 0) showProvinces() else super.onBackPressed()
    }
}

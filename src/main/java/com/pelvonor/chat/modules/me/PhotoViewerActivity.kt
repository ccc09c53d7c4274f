/*
 * Shows the photo_list addresses in a ViewPager2, one SimpleDraweeView per page, filling the pager
 * and scaled to fit. A page-change callback writes the "n/total" counter. The starting page is
 * clamped into range before an empty list closes the screen.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.RootActivity

/**
 * Photos full screen (extra photo_list: the addresses, file:// for local ones), starting at extra id
 * (the position); a swipe goes to the next, a tap closes. Extras uid and flag say whose photos and
 * from where.
 */
class PhotoViewerActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_viewer)
        val photos = intent.getStringArrayListExtra("photo_list") ?: arrayListOf()
        val index = findViewById<TextView>(R.id.main_photo_index)
        val pager = findViewById<ViewPager2>(R.id.main_photo_pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = SimpleDraweeView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                // Each page's view gets the close listener when it is created, so it keeps the
                // listener when it is rebound to another photo.
                view.setOnClickListener { finish() }
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as SimpleDraweeView).setImageURI(photos[position])
            }

            override fun getItemCount() = photos.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The counter is one-based: position 2 of 5 photos shows 3/5.
                index.text = "${position + 1}/${photos.size}"
            }
        })
        // Clamps id into 0..size-1. For example, 7 with 5 photos gives 4, and -1 gives 0. With no
        // photos the range is 0..0.
        pager.setCurrentItem(intent.getIntExtra("id", 0).coerceIn(0, maxOf(0, photos.size - 1)), false)
        // An empty list has no page to show, so the screen closes once setup is done.
        if (photos.isEmpty()) finish()
    }
}

/*
 * Creates six image squares in code and handles their taps, drags and layout itself, passing each
 * decision to a Listener. setImages sets photoCount, which decides whether a square acts as a
 * photo or as an add button. A long press on a photo sets dragging; from then on this group
 * intercepts the gesture, moves that square under the finger, and on release reports a swap with
 * another photo square. Measuring and layout both derive one cell size from the width, with a gap
 * of 4 dp between cells.
 */
package com.pelvonor.chat.customview.dragsquareimage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * A photo wall of SLOT_COUNT squares on a 3×3 grid: the first photo takes the top-left 2×2, the
 * others one square each. Photos fill the squares in order; a tap on an empty square asks to add
 * one, a tap on a photo asks about that photo, and a photo dragged (after a long press) onto
 * another photo swaps the two.
 */
class DraggableSquareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface Listener {
        fun onAddClick(slot: Int)
        fun onPhotoClick(slot: Int)
        fun onSwap(from: Int, to: Int)
    }

    var listener: Listener? = null

    private val slots = List(SLOT_COUNT) { index ->
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(R.drawable.ui_photo_slot)
            setOnClickListener { if (index < photoCount) listener?.onPhotoClick(index) else listener?.onAddClick(index) }
            setOnLongClickListener {
                // Returning true only for photo squares consumes the long press, so an empty
                // square's long press is left unhandled.
                if (index < photoCount) startDrag(index)
                index < photoCount
            }
        }
    }
    private var photoCount = 0
    private var dragging = -1

    init {
        slots.forEach { addView(it) }
    }

    /** Shows the photos (at most SLOT_COUNT) in order; the rest of the squares stay empty. */
    fun setImages(urls: List<String?>) {
        // URLs past SLOT_COUNT are ignored: eight URLs fill the six squares and the last two go
        // unshown.
        photoCount = urls.size.coerceAtMost(SLOT_COUNT)
        slots.forEachIndexed { index, slot ->
            if (index < photoCount) {
                ImageLoader.displayImage(context, urls[index], slot)
            } else {
                ImageLoader.displayImage(context, null, slot)
                slot.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ui_photo_add))
            }
        }
    }

    private fun startDrag(slot: Int) {
        dragging = slot
        slots[slot].alpha = 0.6f
        // Keeps a scrolling parent from taking over the gesture while a photo is being dragged.
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // If the gesture ends before any further move, the up or cancel arrives here first and is
        // handed to onTouchEvent to end the drag. Returning true while dragging sends the rest of
        // the gesture to this group's onTouchEvent.
        if (dragging >= 0 && (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL)) onTouchEvent(ev)
        return dragging >= 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragging < 0) return super.onTouchEvent(event)
        val slot = slots[dragging]
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Puts the square's centre under the finger: a square at left 100 and width 80,
                // with a touch at x 300, gets translationX 300 - 140 = 160.
                slot.translationX = event.x - (slot.left + slot.width / 2f)
                slot.translationY = event.y - (slot.top + slot.height / 2f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val from = dragging
                // A cancel never swaps; only a release picks a target square.
                val target = if (event.actionMasked == MotionEvent.ACTION_UP) slotAt(event.x, event.y) else -1
                slot.translationX = 0f
                slot.translationY = 0f
                slot.alpha = 1f
                dragging = -1
                // Dropping on an empty square, on the dragged square itself or outside every
                // square changes nothing.
                if (target >= 0 && target != from && target < photoCount) listener?.onSwap(from, target)
            }
        }
        return true
    }

    private fun slotAt(x: Float, y: Float): Int =
        slots.indexOfFirst { it !== slots.getOrNull(dragging) && x >= it.left && x < it.right && y >= it.top && y < it.bottom }
            .let { if (it >= 0) it else slots.indexOfFirst { s -> x >= s.left && x < s.right && y >= s.top && y < s.bottom } }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Three cells and two gaps fill the width: width 1000 at density 3 gives a gap of 12 and a
        // cell of (1000 - 24) / 3 = 325.
        val cell = (width - 2 * gap()) / 3
        slots.forEachIndexed { index, slot ->
            val size = if (index == 0) 2 * cell + gap() else cell
            slot.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
        }
        // The height ignores heightMeasureSpec and is always three cells and two gaps, 999 for
        // width 1000.
        setMeasuredDimension(width, 3 * cell + 2 * gap())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cell = (r - l - 2 * gap()) / 3
        slots.forEachIndexed { index, slot ->
            val (column, row) = CELLS[index]
            // Square 2 at column 2, row 1 lands at left 2 × (325 + 12) = 674 and top 337.
            val left = column * (cell + gap())
            val top = row * (cell + gap())
            slot.layout(left, top, left + slot.measuredWidth, top + slot.measuredHeight)
        }
    }

    private fun gap() = (4 * resources.displayMetrics.density).toInt()

    companion object {
        // CELLS holds one position per square, so it has exactly SLOT_COUNT entries.
        const val SLOT_COUNT = 6

        /** Column and row of each square's top-left cell. */
        private val CELLS = listOf(0 to 0, 2 to 0, 2 to 1, 0 to 2, 1 to 2, 2 to 2)
    }
}

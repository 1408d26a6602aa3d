/*
 * A text view the user can drag within its parent; a touch that never moves past the threshold
 * counts as a click. Parent size is cached on attach and on size change, and each move clamps x
 * and y to the parent's bounds. On release after a drag, the view animates horizontally to
 * whichever side its center is nearer.
 */
package com.example.newwebtool.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.common.util.Log
import kotlin.math.abs

@SuppressLint("AppCompatCustomView")
class DragFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f

    private var parentWidth = 0
    private var parentHeight = 0

    private var isDragging = false

    /**
     * Compared on either axis against the movement since the down event.
     */
    private val clickThreshold = 15

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let {
            // If the parent is not laid out yet these are 0, so maxX and maxY clamp to 0 until
            // onSizeChanged reads them again.
            parentWidth = it.width
            parentHeight = it.height
            Log.i("rum","widths="+parentWidth+"//height=-"+parentHeight)
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                downX = event.rawX
                downY = event.rawY
                isDragging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {

                val dx = event.rawX - lastX
                val dy = event.rawY - lastY

                if (!isDragging &&
                    (abs(event.rawX - downX) > clickThreshold || abs(event.rawY - downY) > clickThreshold)
                ) {
                    isDragging = true
                }

                // Example: with a parent 1080 wide and a view 200 wide, maxX is 880, so a newX of
                // 950 becomes 880 and a negative value becomes 0.
                val newX = x + dx
                val newY = y + dy

                val maxX = (parentWidth - width).toFloat().coerceAtLeast(0f)
                val maxY = (parentHeight - height).toFloat().coerceAtLeast(0f)

                x = newX.coerceIn(0f, maxX)
                y = newY.coerceIn(0f, maxY)

                lastX = event.rawX
                lastY = event.rawY

                return true
            }

            MotionEvent.ACTION_UP -> {

                if (!isDragging) {
                    performClick()  // ✅ 只有没拖动才算点击
                } else {
                    snapToSide()
                }
                return true
            }
        }
        // Every other action, including cancel, is also consumed, so this view keeps the whole
        // touch stream.
        return true
    }

    private fun snapToSide() {

        // Example: with a parent 1080 wide, a view 200 wide at x 300 has its center at 400, which
        // is at most 540, so it slides to 0.
        val center = parentWidth / 2

        val targetX =
            if (x + width / 2 <= center) 0f
            else (parentWidth - width).toFloat().coerceAtLeast(0f)

        animate()
            .x(targetX)
            .setDuration(200)
            .start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (parent as? ViewGroup)?.let {
            parentWidth = it.width
            parentHeight = it.height
        }
    }
}

/*
 * A view where touch strokes are drawn into one Path and painted in black. Writing can be turned
 * off, and the drawing can be cleared or checked for emptiness.
 */
package com.quaretia.gassafe.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class CustomDrawingView : View {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    /**
     * The paint is built once on first draw, as a 5px round-capped stroke with no fill.
     */
    private val drawPaint: Paint by lazy {
        val paint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
            strokeWidth = 5f
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        paint
    }
    private var path = Path()


    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, drawPaint)
    }

    private var canWrite: Boolean  = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val posX = event.x
        val posY = event.y

        // Returning false here also refuses the rest of the gesture, so nothing is drawn while
        // writing is disabled.
        if (!this.canWrite) {
            return false
        }

        return when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(posX, posY)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(posX, posY)
                // Redraws after each move segment, and ACTION_DOWN only sets the start point
                // without drawing.
                postInvalidate()
                true
            }
            else -> {
                // ACTION_UP and other actions return false, and the strokes drawn so far stay in
                // the path.
                false
            }
        }
    }

    fun onClear() {
        path.reset()
        // Also removes any background, so an earlier image is cleared along with the strokes.
        background = null;
        postInvalidate()
    }

    /**
     * True until a move has added a segment, because a bare moveTo leaves the path empty.
     */
    fun isEmpty(): Boolean {
        return path.isEmpty
    }

    fun setWritable(canWrite: Boolean) {
        this.canWrite = canWrite
    }
}

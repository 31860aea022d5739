/*
 * Draws a circle whose radius follows the audio level of the active call, with fading rings that
 * spread outward after each drop in level. run reposts itself: every 20 ms it reads the outgoing
 * or playing level, moves the current level and the rings, invalidates the view and posts itself
 * again. onDraw paints only while running is true. onSizeChanged sets the centre and the radius
 * range that levelToRadius maps levels into.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.ln
import kotlin.math.min

class RoundAudioLevelIndicator(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : View(context, attrs, defStyle), Runnable {
    private var mMaxRadius = 0f
    private var mMinRadius = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mIsActive = false
    private var mTargetLevel = 0f
    private var mCurrentLevel = 0f
    /**
     * Holds the size of the last rise while positive; it is set to -1 once a ring starts for that
     * rise, so each rise starts at most one ring.
     */
    private var mPeakLevel = 0f
    private val mWaves = HashSet<Wave>()

    /** Whether the animation runs, the level shown now and the level that it moves to. */
    var running: Boolean
        get() = mIsActive
        set(value) { mIsActive = value }
    var level: Float
        get() = mCurrentLevel
        set(value) { mCurrentLevel = value }
    var targetLevel: Float
        get() = mTargetLevel
        set(value) { mTargetLevel = value }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mIsActive) {
            return
        }
        canvas.drawCircle(mCenterX, mCenterY, levelToRadius(mCurrentLevel), secondaryPaint)
        for (wave in mWaves) {
            // Ring opacity scales the primary alpha of 255 by the ring's strength, so a strength
            // of 0.5 gives 127.
            wavePaint.alpha = (primaryPaint.alpha * wave.strength).toInt()
            canvas.drawCircle(mCenterX, mCenterY, levelToRadius(wave.level), wavePaint)
        }
    }

    // Maps a level onto the radius range on a logarithmic scale
    private fun levelToRadius(level: Float): Float {
        // Level 0 gives the minimum radius, 100 the maximum, and 9 about halfway, since ln 10 / ln
        // 101 is about 0.5; levels above 100 draw past the maximum.
        val scaled = ln(1 + level) * 100 / ln(101.0f)
        return (mMaxRadius - mMinRadius) * scaled / 100 + mMinRadius
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        mCenterX = (width / 2).toFloat()
        mCenterY = (height / 2).toFloat()
        // A 200 by 300 view gives a centre of (100, 150), a maximum radius of 96 and a minimum of
        // 52.
        mMaxRadius = min(mCenterX, mCenterY) - 4.0f
        mMinRadius = (mMaxRadius / 2) + 4.0f
    }

    override fun run() {
        // Returns without reposting, so the loop stops when there is no session.
        val session = kotlin.reflect.d0_2.h ?: return
        val mgr = session.callManager
        val rxSession = mgr.rxSession
        val txSession = mgr.currentSession
        // Outgoing talk takes priority over playback; with neither, both levels decay by 5% on
        // this tick.
        if (txSession != null) {
            mTargetLevel = txSession.state
        } else if (rxSession != null) {
            mTargetLevel = rxSession.status
        } else {
            mTargetLevel *= 0.95f
            mCurrentLevel *= 0.95f
        }

        val target = mTargetLevel
        val level = mCurrentLevel
        val waves = mWaves
        // A rise jumps straight to the target. A fall or hold starts one ring at the current level
        // that moves outward by the rise size each tick, then decays the level by 5%.
        if (target > level) {
            mPeakLevel = target - level
            mCurrentLevel = target
        } else {
            val peak = mPeakLevel
            if (peak > 0) {
                val wave = Wave()
                wave.speed = peak
                wave.level = level
                wave.strength = 1f
                waves.add(wave)
                mPeakLevel = -1f
            }
            mCurrentLevel *= 0.95f
        }
        for (wave in waves) {
            wave.level += wave.speed
            wave.strength *= 0.95f
        }
        // A ring's strength drops below 0.1 after 45 ticks, about 0.9 s, unless the ring passes
        // level 200 first.
        val someWavesToRemove = waves.filter { wave -> wave.level > 200f || wave.strength < 0.1 }
        waves.removeAll(someWavesToRemove)

        invalidate()
        // Removing before posting keeps at most one pending run for this view.
        removeCallbacks(this)
        postDelayed(this, 20)
    }

    private val primaryPaint: Paint
        get() = primaryPaintLazy.value
    private val secondaryPaint: Paint
        get() = secondaryPaintLazy.value
    private val wavePaint: Paint
        get() = wavePaintLazy.value

    private val primaryPaintLazy =
        lazy {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = -0x3600
            paint.strokeWidth = 4.0f
            paint.style = Paint.Style.STROKE
            paint.alpha = 255
            paint
        }

    private val secondaryPaintLazy =
        lazy {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = -0x3600
            paint.strokeWidth = 4.0f
            paint.style = Paint.Style.STROKE
            paint.alpha = 255
            paint
        }

    private val wavePaintLazy =
        lazy { Paint(secondaryPaint) }

    companion object {
        /** A new paint with the settings of the view's secondary paint, as the wave paint is made. */
        @JvmStatic
        fun createSecondaryPaintCopy(view: RoundAudioLevelIndicator): Paint = Paint(view.secondaryPaint)
    }
}

/** The voice that plays now (the chat item of the call manager) and the talk going out now. */
private val app.messages.VoiceController.rxSession: app.messages.ChatItem? get() = getActiveChatItem()
private val app.messages.VoiceController.currentSession: app.messages.FailedState? get() = activeSession()

/** The audio levels of both, as the overlay buttons read them (see overlay.OverlayLevelUpdater). */
private val app.messages.FailedState.state: Float get() = state().toFloat()
private val app.messages.ChatItem.status: Float get() = status().toFloat()

/*
 * Shows a screenshot preview in a dialog sized to 60% of the screen, then shrinks and slides its
 * content toward a corner and calls the activity's close() when the animation ends. onCreate sets
 * the content view, and Dialog runs onCreate on the first show(). For that reason loadImage and
 * playShotAnimation, which look up views by id, only work after showSafely() has shown the dialog.
 * ModeHolder.mode chooses between swapped window dimensions and between two upward slide
 * distances.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.activity.ShotBigImgActivity
import com.fenvaro.screen.ui.utils.loadThumbnailPx
import app.recorder.ModeHolder
import app.settings.screenHeight
import app.settings.screenWidth

/**
 * Previews a screenshot and plays a shrink-and-slide animation,
 * then hands control back to ShotBigImgActivity.
 */
class ShotImageDialog(context: Context) : Dialog(context) {

    /**
     * Inflation comes first so prepare() and onContextReady() could already find views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateLayout()
        prepare()
        onContextReady(getContext())
    }

    // Size / style configuration; width and height are swapped when the mode is not 0.
    fun setWindowSize() {
        // Returns without changes when the dialog has no window.
        val window = window ?: return
        val params = window.attributes
        // On a 1080x2400 screen, mode 0 gives 648x1440, and any other mode swaps this to 1440x648.
        if (ModeHolder.mode == 0) {
            params.width = (screenWidth() * 0.6).toInt()
            params.height = (screenHeight() * 0.6).toInt()
        } else {
            params.width = (screenHeight() * 0.6).toInt()
            params.height = (screenWidth() * 0.6).toInt()
        }
        // Darkens the screen behind the dialog to 80%.
        params.dimAmount = 0.8f
        window.attributes = params
        window.setBackgroundDrawableResource(R.drawable.dialog_translate_shot_bg_shape)
    }

    fun onContextReady(context: Context) {}

    fun prepare() {
    }

    // ---------------------------------------------------------------------------
    // Layout inflation
    // ---------------------------------------------------------------------------

    fun inflateLayout() {
        setContentView(R.layout.dialog_shot_img)
    }

    /**
     * Loads the image at [uri] into the preview ImageView. Does nothing when
     * [uri] is null.
     */
    fun loadImage(uri: Uri?) {
        val view = findViewById<ImageView>(R.id.shot_img_iv)
        if (uri != null) {
            // Passes the view's current pixel size to the loader; before layout both are 0.
            view!!.loadThumbnailPx(context, uri, R.drawable.bg_shot_save, view.width, view.height)
        }
    }

    /**
     * Animates the root ConstraintLayout shrinking and sliding towards the
     * corner, then notifies the activity via its close() method.
     */
    fun playShotAnimation(mActivity: ShotBigImgActivity) {
        var mStartTime = 0L

        // If the root is missing, nothing animates and close() is never called.
        val root = findViewById<ConstraintLayout>(R.id.shot_img_root) ?: return

        val animatorSet = AnimatorSet()

        // Both branches scale to 35% from the current scale and move 200 px right; mode 0 rises
        // 200 px, other modes rise 500 px.
        if (ModeHolder.mode == 0) {
            val valueAnimatorX = ObjectAnimator.ofFloat(root, "scaleX", 0.35f)
            val valueAnimatorY = ObjectAnimator.ofFloat(root, "scaleY", 0.35f)
            val valueTX = ObjectAnimator.ofFloat(root, "translationX",
                0f, 200f)
            val valueTY = ObjectAnimator.ofFloat(root, "translationY",
                0f, -200f)

            animatorSet.playTogether(valueAnimatorX, valueAnimatorY, valueTX, valueTY)
            animatorSet.duration = 400
        } else {
            val valueAnimatorX = ObjectAnimator.ofFloat(root, "scaleX", 0.35f)
            val valueAnimatorY = ObjectAnimator.ofFloat(root, "scaleY", 0.35f)
            val valueTX = ObjectAnimator.ofFloat(root, "translationX",
                0f, 200f)
            val valueTY = ObjectAnimator.ofFloat(root, "translationY",
                0f, -500f)

            animatorSet.playTogether(valueAnimatorX, valueAnimatorY, valueTX, valueTY)
            animatorSet.duration = 400
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mStartTime = System.currentTimeMillis()
            }

            override fun onAnimationEnd(animation: Animator) {
                mStartTime = System.currentTimeMillis() - mStartTime

                // Runs close() even if clearing the animation throws, since that error is only
                // printed.
                if (animatorSet.isRunning) {
                    try {
                        root.clearAnimation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Animator also calls onAnimationEnd after a cancel, so close() runs whether the
                // animation finishes or is cancelled.
                mActivity.close()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // The 150 ms delay plus the 400 ms duration means close() comes about 550 ms after
        // start().
        animatorSet.startDelay = 150
        animatorSet.start()
    }

    /**
     * Show this dialog, applying screen-appropriate dimensions and dim amount.
     */
    fun showSafely(context: Context) {
        // Any exception from showing, such as a window that is already gone, is swallowed, which
        // leaves the dialog unshown and unsized.
        try {
            // The dialog cannot be dismissed by back or outside taps; it ends through the
            // animation's close() call.
            setCancelable(false)
            show()
            setWindowSize()
        } catch (_: Exception) {
        }
    }
}

/*
 * Banner page that plays a Lottie animation from an asset folder chosen by its index, then reports
 * that index through a shared static callback one second after each play ends. The index comes
 * from the "index" argument and defaults to 0. The view is a LottieAnimationView built in code,
 * configured in onViewCreated and restarted on every onResume.
 */
package com.tools.app.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.MainThread

class PayBannerFragment : Fragment() {
    private val index: Int by lazy {
        arguments?.getInt("index", 0) ?: 0
    }
    private lateinit var lottieView: LottieAnimationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        lottieView = LottieAnimationView(requireContext())
        lottieView.scaleType = ImageView.ScaleType.CENTER_CROP
        return lottieView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAnimation(view as LottieAnimationView)
    }

    override fun onResume() {
        super.onResume()
        lottieView.playAnimation()
    }

    private fun setupAnimation(view: LottieAnimationView) {
        // For index 2 this loads vip_banner2/data.json with images from vip_banner2/images.
        val dirName = "vip_banner$index"
        view.apply {
            imageAssetsFolder = "$dirName/images"
            setAnimation("$dirName/data.json")
            // A repeatCount of 0 plays the animation once per playAnimation call, so
            // onAnimationEnd fires after each resume's play.
            repeatCount = 0
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    val fragment = this@PayBannerFragment
                    // The callback is read when the 1000 ms delay expires, not when the runnable
                    // is posted.
                    MainThread.getHandler().postDelayed({
                        // Stays silent while no host has set callback.
                        callback?.onIndexReady(fragment.index)
                    }, 1000)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    companion object {
        /**
         * Every PayBannerFragment shares this field, so all banners report to whichever callback
         * was set last.
         */
        var callback: IndexCallback? = null
    }

    fun interface IndexCallback {
        fun onIndexReady(index: Int)
    }
}

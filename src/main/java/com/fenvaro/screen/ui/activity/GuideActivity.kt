/*
 * Runs a four-page onboarding pager: each page shows an image, a caption and a dot in a row of
 * four, and the first and last pages also show an ad frame. initData fills the image and caption
 * lists and calls applyTheme, which chooses light or dark colours from a stored preference, paints
 * the screen and requests an ad whose callbacks restyle the Next button. initViews wires the Next
 * button, the ViewPager2 adapter and PageChangeListener, which updates the dots, caption, ad frame
 * and button on each page change. The guide ends through finishGuide, from the Next button on the
 * last page or from back on the first or last page.
 */
package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ad.AdResult
import callback.AdLoadCallback
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import consent.ConsentInfoUpdateListener
import fenvaro.iab.lib.vip.KuxunVipState
import app.ui.binding.GuideBinding
import app.recorder.AppSettings
import util.DensityUtils

class GuideActivity : BaseActivity<GuideBinding>() {
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Set by the ad callbacks in applyTheme and read by applyNextButtonStyle, so a failed or
     * pending ad keeps the full-size button even on ad pages.
     */
    private var adLoaded: Boolean = false
    private var isVip: Boolean = false
    /**
     * Holds the resolved preference: 2 means light, and any other value was painted dark.
     */
    private var themeMode: Int = 0
    /**
     * Indexed by page position, like guideTextList; both hold four entries to match the literal 3
     * used as the last page index.
     */
    private lateinit var images: List<Int>
    private lateinit var guideTextList: List<Int>
    /**
     * -1 is opaque white as an ARGB int, the light-theme background.
     */
    private var bgColor: Int = -1
    private var textColor: Int = Color.BLACK

    override fun initData() {
        super.initData()
        isVip = KuxunVipState.getInstance().isVipNow
        images = listOf(
            R.mipmap.bg_guide_page_01,
            R.mipmap.bg_guide_page_02,
            R.mipmap.bg_guide_page_03,
            R.mipmap.bg_guide_page_04
        )
        guideTextList = listOf(
            R.string.guide_text_1,
            R.string.guide_text_2,
            R.string.guide_text_3,
            R.string.guide_text_4
        )
        // Runs after guideTextList is set, because applyTheme reads it for the current page's
        // caption.
        applyTheme()
    }

    override fun initViews() {
        super.initViews()
        binding.tvNext.setOnClickListener {
            // 3 is the last index of the four pages; changing the page count means updating this
            // and the back handler.
            if (binding.viewPager.currentItem < 3) {
                binding.viewPager.setCurrentItem(
                    binding.viewPager.currentItem + 1,
                    true
                )
            } else {
                finishGuide()
            }
        }
        binding.viewPager.setAdapter(GuideAdapter(binding.viewPager.context, images))
        // With four pages, a limit of 2 keeps the neighbouring pages created, so swipes do not
        // rebind images.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.setCurrentItem(0)
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(binding, this))
    }

    override fun onPreCreateHook() {
        enableEdgeToEdge()
        // Pads the root by the system bar heights so content clears the status and navigation bars
        // under edge-to-edge. Returning the insets passes them on to children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, insets: WindowInsetsCompat ->
            val combinedSystemInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                0,
                combinedSystemInsets.top, 0,
                combinedSystemInsets.bottom
            )
            insets
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): GuideBinding {
        return GuideBinding.inflate(layoutInflater)
    }

    private fun applyTheme() {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The default of 1 means follow the system when no theme was saved.
        var theme: Int = preferences.getInt(
            "theme",
            1
        )
        // 1 follows the system night mode
        if (theme == 1) {
            // UiModeManager night mode 2 is "yes", so a dark system resolves to 3 and any other
            // mode, including auto, resolves to 2 (light).
            theme =
                if ((getSystemService("uimode") as UiModeManager).nightMode == 2) 3 else 2
        }
        themeMode = theme
        if (theme == 2) {
            // Light gets night mode 1 ("no"); every other resolved value, not just 3, gets night
            // mode 2 ("yes") with black background and white text.
            AppCompatDelegate.setDefaultNightMode(1)
            bgColor = -1
            textColor = Color.BLACK
        } else {
            AppCompatDelegate.setDefaultNightMode(2)
            bgColor = Color.BLACK
            textColor = -1
        }
        binding.root.setBackgroundColor(bgColor)
        binding.tvGuide.setTextColor(textColor)
        // Resets the caption for the current page so it matches after the theme is applied.
        binding.tvGuide.setText(getString(guideTextList[binding.viewPager.currentItem]))
        binding.tvGuide.invalidate()
        // Tints the gradient with the background colour so it blends into the screen edge.
        binding.viewGradient.setBackgroundTintList(ColorStateList.valueOf(bgColor))
        getWindow().setNavigationBarColor(bgColor)
        getWindow().setStatusBarColor(bgColor)
        // Both outcomes restyle the button for the page shown now, because adLoaded changes
        // whether the compact style applies.
        AdsHelper.getInstance(application)
            .showAd(
                this,
                binding.adFrame,
                callback = object : AdLoadCallback<AdResult> {
                    override fun onLoaded(ad: AdResult) {
                        adLoaded = true
                        applyNextButtonStyle(
                            binding.tvNext,
                            binding.viewPager.currentItem
                        )
                    }

                    override fun onFailed(errorMsg: String) {
                        adLoaded = false
                        applyNextButtonStyle(
                            binding.tvNext,
                            binding.viewPager.currentItem
                        )
                    }
                }
            )
    }

    private fun finishGuide() {
        AppSettings.setSoundEnabled(false)
        MainActivity.start(this)
        // Closing this activity keeps back from MainActivity from returning to the guide.
        finish()
    }

    private fun applyNextButtonStyle(view: TextView, currentItem: Int) {
        // The first and last pages show the ad frame, so the button is made compact there
        val isAdPosition: Boolean = (currentItem == 0 || currentItem == 3) && adLoaded
        if (isAdPosition) {
            view.setHeight(-2)
            view.setPadding(
                view.paddingLeft,
                DensityUtils.dpToPx(view.context, 8f),
                view.paddingRight,
                DensityUtils.dpToPx(view.context, 8f)
            )
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
            view.setLayoutParams(layoutParams)
        } else {
            view.setHeight(
                DensityUtils.dpToPx(
                    this,
                    48f
                )
            )
            view.setPadding(
                view.paddingLeft,
                DensityUtils.dpToPx(view.context, 0f),
                view.paddingRight,
                DensityUtils.dpToPx(view.context, 0f)
            )
            val layoutParams2 =
                view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams2.bottomMargin =
                DensityUtils.dpToPx(this, 12f)
            view.setLayoutParams(layoutParams2)
        }
        if (currentItem == 3) {
            view.setText(view.context.getString(R.string.start))
            // Sets the whole flag set to just bit 8, while the other pages clear only that bit and
            // keep the rest.
            view.setPaintFlags(8)
            return
        }
        view.setText(view.context.getString(R.string.next))
        view.setPaintFlags(view.paintFlags and 8.inv())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so every back press goes through this handler.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only pages 1 and 2 step back. On page 0 or 3 back finishes the guide, so back on
                // the last page exits instead of showing page 2.
                if (1 <= binding.viewPager.currentItem && binding.viewPager.currentItem < 3) {
                    binding.viewPager.setCurrentItem(
                        binding.viewPager.currentItem - 1,
                        true
                    )
                } else {
                    finishGuide()
                }
            }
        }
        // Registered without a lifecycle owner, so onDestroy removes it by hand.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Asks for a consent update each time the activity is created. ConsentUpdateListener
        // ignores both outcomes.
        AdsHelper.getInstance(application)
            .requestConsentInfoUpdate(this, ConsentUpdateListener())
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
    }

    /**
     * Both callbacks are empty, so the consent result changes nothing on this screen.
     */
    private class ConsentUpdateListener : ConsentInfoUpdateListener {
        override fun onConsentInfoUpdateSuccess() {

        }

        override fun onConsentInfoUpdateFailure(s: String) {
        }
    }

    /**
     * Keeps the activity to reach its private guideTextList and applyNextButtonStyle, which Kotlin
     * lets a nested class use.
     */
    private class PageChangeListener(
        private val binding: GuideBinding,
        private val activity: GuideActivity,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Dims all four dots first, then the when block raises the selected one to full
            // opacity.
            binding.dot1.setAlpha(0.2f)
            binding.dot2.setAlpha(0.2f)
            binding.dot3.setAlpha(0.2f)
            binding.dot4.setAlpha(0.2f)
            binding.tvGuide.setText(activity.getString(activity.guideTextList[position]))
            activity.applyNextButtonStyle(binding.tvNext, position)
            // The ad frame shows only on pages 0 and 3, the same pages where applyNextButtonStyle
            // may use the compact button. Positions outside 0 to 3 leave every dot dim.
            when (position) {
                0 -> {
                    binding.dot1.setAlpha(1f)
                    binding.adFrame.setVisibility(View.VISIBLE)
                }

                1 -> {
                    binding.dot2.setAlpha(1f)
                    binding.adFrame.setVisibility(View.GONE)
                }

                2 -> {
                    binding.dot3.setAlpha(1f)
                    binding.adFrame.setVisibility(View.GONE)
                }

                3 -> {
                    binding.dot4.setAlpha(1f)
                    binding.adFrame.setVisibility(View.VISIBLE)
                }

                else -> {

                }
            }
        }
    }

    class GuideAdapter(
        private var context: Context,
        private val images: List<Int>,
    ) :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val guidePage: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_guide_page, parent, false)
            return GuideViewHolder(guidePage)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            // The position indexes the images list directly, so the item count and the page
            // indices stay tied to its size.
            holder.imageView.setImageResource(images[position])
        }

        override fun getItemCount(): Int {
            return images.size
        }

        class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once when the holder is made, so binding each page only sets the image
             * resource.
             */
            val imageView: ImageView

            init {
                imageView = itemView.findViewById(R.id.iv_guide)
            }
        }
    }
}

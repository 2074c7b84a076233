/*
 * Fills a small native ad view from a Google Mobile Ads NativeAd. The layout resource is the same
 * whatever ad count is passed in, and populateAdView does all the work. It puts a new MediaView
 * into the media frame and registers the child views it finds on the NativeAdView. It then shows,
 * hides or rewires each view according to which ad fields are present, and finally hands the ad to
 * the view. The constraints on the sponsored tag and the headline are rewritten on every call when
 * the media frame exists, one way with media and the other way without. The three text getters
 * pass a different numeric key to resolveText.
 */
package app.ads.small

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.promotion.ads.admob.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class SmallNativeAdLayout : AdLayoutBase() {

    /**
     * Returns the class's simple name, which is held in className.
     */
    override fun getName(): String = className

    private val className = SmallNativeAdLayout::class.java.simpleName

    /**
     * adCount is ignored, so every count maps to the same small layout.
     */
    override fun getLayoutResource(adCount: Float): Int {
        return R.layout.promotion_ads_layout_native_content_small_type
    }

    /**
     * Returns a constant 300 whatever the ad holds.
     */
    fun getPreferredHeight(): Int {
        return 300
    }

    override fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Kiểm tra media layout và setup
        val mediaContainer = adView.findViewById<FrameLayout>(R.id.ads_media_view_layout)
        // When the frame exists, its old children are removed before the new MediaView is added,
        // so repeated calls on the same view leave only one MediaView. Setting it as
        // adView.mediaView lets the SDK render media into it.
        mediaContainer?.let { container ->
            // Khởi tạo và thêm MediaView vào container
            MediaView(adView.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                container.removeAllViews()
                container.addView(this)
                adView.mediaView = this
            }
        }

        // Khởi tạo các view components
        val headlineView = adView.findViewById<TextView>(R.id.ads_headline_text_view)
        val bodyView = adView.findViewById<TextView>(R.id.ads_body_text_view)
        val callToActionView = adView.findViewById<View>(R.id.ads_call_to_action_button)
        val advertiserView = adView.findViewById<TextView>(R.id.ads_advertiser_text_view)
        val logoView = adView.findViewById<ImageView>(R.id.ads_app_icon_image_view)
        val sponsoredView = adView.findViewById<TextView>(R.id.ads_text_view)

        // Gán các view references
        adView.apply {
            // Registering these views on the NativeAdView ties them to the ad's assets, and this
            // must be done before setNativeAd is called at the end.
            this.headlineView = headlineView
            this.bodyView = bodyView
            this.callToActionView = callToActionView
            this.iconView = logoView
            this.advertiserView = advertiserView
        }

        // Populate headline
        headlineView?.let {
            // Each optional asset follows the same pattern: VISIBLE with its value when present,
            // otherwise hidden. Headline, body, icon and rating use GONE, which collapses their
            // space. Call to action and advertiser use INVISIBLE, which keeps their space in the
            // layout.
            if (nativeAd.headline != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.headline
            } else {
                it.visibility = View.GONE
            }
        }

        // Media content handling với layout adjustments
        adView.mediaView?.also { mediaView ->
            if (nativeAd.mediaContent != null) {
                // With media, the sponsored tag is pinned below the media frame and aligned to its
                // end, its start constraint is cleared, and it gets the tag margin on all four
                // sides. The headline's start is then tied to the media frame.
                mediaContainer?.visibility = View.VISIBLE
                mediaView.apply {
                    setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    setMediaContent(nativeAd.mediaContent!!)

                    // The as? cast skips this rewiring when the tag's params are not
                    // ConstraintLayout params.
                    val sponsoredLayoutParams = sponsoredView.layoutParams as? ConstraintLayout.LayoutParams
                    sponsoredLayoutParams?.let { params ->
                        params.topToBottom = R.id.ads_media_view_layout
                        params.endToEnd = R.id.ads_media_view_layout
                        params.startToStart = ConstraintLayout.LayoutParams.UNSET

                        val marginDimen = sponsoredView.resources.getDimensionPixelOffset(
                            R.dimen.promotion_native_ads_tag_margin
                        )
                        params.setMargins(marginDimen, marginDimen, marginDimen, marginDimen)
                        sponsoredView.layoutParams = params
                    }

                    // Adjust headline layout for media
                    if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
                        val headlineParams = headlineView?.layoutParams as ConstraintLayout.LayoutParams
                        headlineParams.startToStart = R.id.ads_media_view_layout
                        headlineView?.layoutParams = headlineParams
                    }
                }
            } else {
                // Without media, the frame collapses and the constraints are set the other way.
                // The tag sits under the headline with zero margins and no end constraint, and the
                // headline starts at the tag. Assigning layoutParams again makes the view request
                // a new layout.
                mediaContainer?.visibility = View.GONE

                // Reset sponsored text layout when no media
                val sponsoredLayoutParams = sponsoredView.layoutParams as? ConstraintLayout.LayoutParams
                sponsoredLayoutParams?.let { params ->
                    params.topToBottom = R.id.ads_headline_text_view
                    params.startToStart = R.id.ads_media_view_layout
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.setMargins(0, 0, 0, 0)
                    sponsoredView.layoutParams = params
                }

                // Reset headline layout
                if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
                    val headlineParams = headlineView?.layoutParams as ConstraintLayout.LayoutParams
                    headlineParams.startToStart = R.id.ads_text_view
                    headlineView?.layoutParams = headlineParams
                }
            }
        }

        // Populate remaining views
        bodyView?.let {
            if (nativeAd.body != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.body
            } else {
                it.visibility = View.GONE
            }
        }

        callToActionView?.let {
            if (nativeAd.callToAction != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.callToAction
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        logoView?.let {
            val icon = nativeAd.icon
            // The icon is shown only when both the image object and its drawable are non-null, so
            // an icon without a drawable counts as missing.
            val logo = icon?.drawable

            if (icon != null && logo != null) {
                it.visibility = View.VISIBLE
                (it as ImageView).setImageDrawable(logo)
            } else {
                it.visibility = View.GONE
            }
        }

        adView.starRatingView?.let {
            // starRating is a Double, and RatingBar takes a Float, hence the conversion.
            if (nativeAd.starRating != null) {
                it.visibility = View.VISIBLE
                (it as RatingBar).rating = nativeAd.starRating!!.toFloat()
            } else {
                it.visibility = View.GONE
            }
        }

        adView.advertiserView?.let {
            if (nativeAd.advertiser != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.advertiser
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // Binding comes last, after every asset view is filled and registered.
        adView.setNativeAd(nativeAd)
    }

    /**
     * The three text getters differ only in the numeric key they pass to resolveText along with
     * the call-to-action value.
     */
    override fun getPrimaryText(ctx: Context, callToAction: Int): String {
        return resolveText(ctx, callToAction, 6319)
    }

    override fun getSecondaryText(ctx: Context, callToAction: Int): String {
        return resolveText(ctx, callToAction, 6320)
    }

    override fun getTertiaryText(ctx: Context, callToAction: Int): String {
        return resolveText(ctx, callToAction, 6318)
    }
}

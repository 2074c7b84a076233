/*
 * A full-screen popup shown while connecting to a device. It shows a Lottie loading animation, a
 * "connecting to" line with the device name, and a close card that runs the caller's callback. The
 * XPopup lifecycle sets the order of work: onCreate binds the views and colors the close card,
 * beforeShow fills in the text, onShow wires up the close card, doAfterShow starts the animation,
 * and onDestroy stops it.
 */
package com.fenvaro.ui.cast.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.ui.cast.R
import com.fenvaro.xpopup.XPopup
import com.fenvaro.xpopup.core.BasePopupView
import com.fenvaro.xpopup.impl.FullScreenAnimPopupView
import com.google.android.material.card.MaterialCardView

@SuppressLint("ViewConstructor")
class ConnectLoadingPopup(
    context: Context,
    private val deviceName: String?,
    private val callback: (() -> Unit)?

) : FullScreenAnimPopupView(context) {
    companion object {
        /**
         * Touches outside the popup are set not to dismiss it, so the close card is the only way
         * out that this file provides.
         */
        fun create(context: Context, deviceName: String?, callback: () -> Unit): BasePopupView =
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(ConnectLoadingPopup(context, deviceName, callback))

    }

    private lateinit var loadingView: LottieAnimationView
    private lateinit var deviceNameTv: AppCompatTextView
    private lateinit var closeLayout: MaterialCardView
    override fun beforeShow() {
        super.beforeShow()
        // With a null device name, the text view keeps whatever its layout sets. For example, the
        // name TV gives the connecting string followed directly by "TV ...".
        deviceName?.let {
            val strConnect = "${context.getString(R.string.cast2_connecting_to)}${it} ..."
            deviceNameTv.text = strConnect
        }
    }

    override fun onShow() {
        super.onShow()
        setOutsideCancel(false)
        // The callback runs before the animation is cancelled and the popup dismissed.
        closeLayout.setOnClickListener {
            callback?.invoke()
            loadingView.cancelAnimation()
            dismiss()
        }
    }

    override fun onCreate() {
        loadingView = findViewById(R.id.loading_view)
        deviceNameTv = findViewById(R.id.device_name_tv)
        closeLayout = findViewById(R.id.close_layout)
        // A shared CastConfig flag chooses between a transparent and a fixed gray close-card
        // background.
        if (CastConfig.transparentCloseLayout) {
            closeLayout.setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            closeLayout.setCardBackgroundColor(Color.parseColor("#969698"))
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        loadingView.playAnimation()
    }

    override fun getImplLayoutId() = R.layout.popup_connect_loading
    override fun getInnerLayoutId() = R.layout.popup_base_device_connect
    override fun onDestroy() {
        super.onDestroy()
        loadingView.cancelAnimation()
    }
}

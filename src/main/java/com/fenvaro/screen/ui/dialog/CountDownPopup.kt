/*
 * Offers a countdown choice of off, 3, 5 or 10 seconds in a centered popup and returns the chosen
 * value through a callback when OK is tapped. setArgs must be called before the popup is created,
 * because onCreate marks the initial option from the stored seconds. A non-off choice goes through
 * the overlay permission check. While that permission is missing, the value is held in
 * pendingWhich so the host can later call confirmPendingSelection to apply and confirm it.
 */
package com.fenvaro.screen.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.binding.CheckOptionsBinding
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.utils.checkFloatPermission
import com.lxj.xpopup.core.CenterPopupView
import overlay.OverlayPermissionHelper

class CountDownPopup(
    val ctx: Context
) : CenterPopupView(ctx) {
    private var initialSeconds: Int = 0
    private var callback: ((Int) -> Unit)? = null
    private lateinit var binding: CheckOptionsBinding
    /**
     * Value passed to the callback on OK. It starts as initialSeconds and changes on every option
     * tap, even before the permission is granted.
     */
    private var which: Int = 0
    /**
     * -1 means nothing is pending. Off also uses -1, and setWhich never stores it here.
     */
    private var pendingWhich: Int = -1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_count_down
    }


    fun setArgs(
        initialSeconds: Int,
        callBack: (Int) -> Unit,
    ) {
        this.initialSeconds = initialSeconds
        this.callback = callBack
        this.which = initialSeconds
    }


    override fun onCreate() {
        super.onCreate()
        updateCheckedState()
        bindListeners()
    }

    /**
     * Binds the views and marks only the option equal to initialSeconds. Any other value leaves
     * every icon as laid out.
     */
    fun updateCheckedState() {
        binding = CheckOptionsBinding.bind(contentView)
        when (initialSeconds) {
            -1 -> {
                binding.ivCheckOff.setImageResource(R.mipmap.ic_checked)
            }

            3 -> {
                binding.ivCheck3.setImageResource(R.mipmap.ic_checked)
            }

            5 -> {
                binding.ivCheck5.setImageResource(R.mipmap.ic_checked)
            }

            10 -> {
                binding.ivCheck10.setImageResource(R.mipmap.ic_checked)
            }
        }
    }


    fun confirm() {
        callback?.invoke(which)
        dismiss()
    }

    fun bindListeners() {
        val onClickListener = View.OnClickListener { onClick(it) }
        binding.tvInfoOk.setOnClickListener(onClickListener)
        binding.layoutOff.setOnClickListener(onClickListener)
        binding.layout3.setOnClickListener(onClickListener)
        binding.layout5.setOnClickListener(onClickListener)
        binding.layout10.setOnClickListener(onClickListener)
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.tvInfoOk -> {
                confirm()
            }

            R.id.layout_off -> {
                setWhich(-1)
            }

            R.id.layout_3 -> {
                setWhich(3)
            }

            R.id.layout_5 -> {
                setWhich(5)
            }

            R.id.layout_10 -> {
                setWhich(10)
            }
        }
    }

    private fun setWhich(int: Int) {
        which = int
        val binding = binding
        // Off needs no permission and is marked at once. Other values change their icons only
        // inside the block passed to checkFloatPermission, and nothing is marked when ctx is not
        // an Activity.
        if (int != -1) {
            (ctx as? Activity)?.let { activity ->
                if (!OverlayPermissionHelper.canDrawOverlay(activity)) {
                    // Recorded before the permission request. For example, tapping 5 without
                    // overlay permission sets both which and pendingWhich to 5.
                    pendingWhich = int
                }

                activity.checkFloatPermission {
                    when (int) {
                        -1 -> {
                            binding.ivCheckOff.setImageResource(R.mipmap.ic_checked)
                            binding.ivCheck3.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck5.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck10.setImageResource(R.mipmap.ic_unchecked)
                        }

                        3 -> {
                            binding.ivCheck3.setImageResource(R.mipmap.ic_checked)
                            binding.ivCheckOff.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck5.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck10.setImageResource(R.mipmap.ic_unchecked)
                        }

                        5 -> {
                            binding.ivCheck5.setImageResource(R.mipmap.ic_checked)
                            binding.ivCheckOff.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck3.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck10.setImageResource(R.mipmap.ic_unchecked)
                        }

                        10 -> {
                            binding.ivCheck10.setImageResource(R.mipmap.ic_checked)
                            binding.ivCheckOff.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck3.setImageResource(R.mipmap.ic_unchecked)
                            binding.ivCheck5.setImageResource(R.mipmap.ic_unchecked)
                        }
                    }
                }
            }
        } else {
            binding.ivCheckOff.setImageResource(R.mipmap.ic_checked)
            binding.ivCheck3.setImageResource(R.mipmap.ic_unchecked)
            binding.ivCheck5.setImageResource(R.mipmap.ic_unchecked)
            binding.ivCheck10.setImageResource(R.mipmap.ic_unchecked)
        }
    }

    /** A choice is waiting for the overlay permission. */
    fun hasPendingSelection(): Boolean = pendingWhich != -1

    fun confirmPendingSelection() {
        // Re-runs the selection with the held value. pendingWhich is cleared after that call, so a
        // value setWhich stores again is dropped. confirm then sends which and dismisses.
        setWhich(pendingWhich)
        pendingWhich = -1
        confirm()
    }
}

/*
 * Shows whether the phone is on Wi-Fi, runs a device search through the view model, and lists the
 * found devices in two lists: an "available" list fed by addedDevices and a "more" list fed by
 * newDevices. Network state events and onResume both go through onNetWorkStateChange, which
 * updates the Wi-Fi header, sets wifiConnected and restarts the search when the state is WIFI. The
 * view model's connectState drives a loading popup and then a follow-up dialog. All lateinit views
 * are assigned in applyTheme, so that must run before initListeners or any network callback
 * touches them.
 */
package com.fenvaro.ui.cast.ui.activity.search

import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.fenvaro.network_state.enums.NetworkState
import com.fenvaro.ui.cast.R
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.widget.popup.ConnectLoadingPopup
import com.fenvaro.xpopup.core.BasePopupView
import adapter.DeviceAdapter
import event.Subscriber
import networkstate.NetworkStateHelper
import app.cast.CastRepository
import helper.AdHelper
import helper.DeviceListHelper
import app.media.IntentLauncher
import app.media.WifiUtils

class SearchDeviceActivity : BaseActivity(), View.OnClickListener {

    companion object

    /**
     * Activity-scoped view model; its LiveData fields are observed in initListeners with this
     * activity as the lifecycle owner.
     */
    internal val viewModel: SearchDeviceViewModel by viewModels()

    // WIFI信息
    private lateinit var wifiLayout: LinearLayoutCompat
    private lateinit var wifiIv: AppCompatImageView
    private lateinit var wifiNameTv: AppCompatTextView
    private lateinit var wifiBgIv: AppCompatImageView
    private lateinit var wifiDescTv: AppCompatTextView

    // 设备列表
    private lateinit var deviceListLayout: FrameLayout
    private lateinit var searchLayout: FrameLayout
    private lateinit var connectContainerLayout: ConstraintLayout
    private lateinit var connectTipLayout: LinearLayoutCompat
    private lateinit var connectTopLayout: LinearLayoutCompat
    private lateinit var deviceAvailableNoTipTv: AppCompatTextView
    private lateinit var deviceMoreNoTipTv: AppCompatTextView
    private lateinit var connectDeviceAvailableListView: RecyclerView
    private lateinit var connectDeviceMoreListView: RecyclerView

    // 底部广告
    private lateinit var googleBottomAdFl: FrameLayout

    // 连接设备中的Loading
    private var connectLoadingPopup: BasePopupView? = null

    // 是否连接WiFi
    private var wifiConnected: Boolean = false

    // 选择连接的设备名称
    private var selectedDeviceName: String? = null

    /**
     * Layout that holds every view id looked up in applyTheme.
     */
    override fun getLayoutId(): Int = R.layout.activity_search_device

    /**
     * Starts the search bound to this lifecycle; onNetWorkStateChange calls the same method again
     * each time the state is WIFI.
     */
    override fun initData() {
        super.initData()
        viewModel.initSearch(lifecycle)
    }

    override fun initListeners() {
        super.initListeners()
        // 注册网络监听
        com.fenvaro.network_state.NetworkStateManager.instance.register(this)
        // 选择WiFi
        wifiLayout.setOnClickListener(this)
        // 重新搜索
        searchLayout.setOnClickListener(this)

        // Each added device hides the status text and reveals the list container at once, but the
        // row itself is inserted 1000 ms later, so a device emitted at t=0 appears at t=1000.
        viewModel.addedDevices.observe(this) {
            wifiDescTv.visibility = View.INVISIBLE
            // 展示设备列表
            revealDeviceList()
            deviceListLayout.postDelayed({
                // 当前设备放在第一位，其余都是正常add
                if (CastRepository.Companion.device == it) {
                    DeviceListHelper.insertDevice(
                        connectDeviceAvailableListView,
                        deviceIndex = 0,
                        device = it
                    )
                } else {
                    DeviceListHelper.addDevice(connectDeviceAvailableListView, it)
                }
                // 需要更新第一栏显示/隐藏
                updateAvailableListVisible()
            }, 1000L)
        }

        // New devices go only to the second list, with the same 1000 ms delay and visibility
        // refresh as the first.
        viewModel.newDevices.observe(this) {
            wifiDescTv.visibility = View.INVISIBLE
            // 展示设备列表
            revealDeviceList()
            // 添加到更多列表
            deviceListLayout.postDelayed({
                DeviceListHelper.addDevice(connectDeviceMoreListView, it)
                // 需要更新第二栏显示/隐藏
                updateMoreListVisible()
            }, 1000L)
        }

        // An update is sent to both lists and DeviceListHelper applies it wherever the device is
        // present; both empty tips are then recomputed because an update may change either count.
        viewModel.updatedDevices.observe(this) {
            DeviceListHelper.updateDevice(connectDeviceAvailableListView, it)
            DeviceListHelper.updateDevice(connectDeviceMoreListView, it)

            // 需要更新第一栏和第二栏
            updateAvailableListVisible()
            updateMoreListVisible()
        }

        // When the search ends, the list container is hidden and the status text prompts to search
        // again; the search block's click in onClick starts the next round.
        viewModel.searchEnded.observe(this) {
            wifiDescTv.text = getString(R.string.cast2_cast_to_device_connect_again)
            wifiDescTv.visibility = View.VISIBLE
            deviceListLayout.visibility = View.GONE
        }

        // State codes: -1 timeout, 0 connecting, 1 connected; any other value is ignored.
        viewModel.connectState.observe(this) {
            when (it) {
                // 连接超时
                -1 -> {
                    connectLoadingPopup?.dismiss()
                    // The popup is dismissed before the toast; the null-safe call covers a timeout
                    // that arrives before any popup was created.
                    showToast(getString(R.string.cast2_connect_timeout))
                }

                // 正在连接
                0 -> {
                    // 产生一个loading popup
                    connectLoadingPopup =
                        ConnectLoadingPopup.create(
                            this@SearchDeviceActivity,
                            selectedDeviceName,
                            SearchDeviceActivityInitListenerClosure5x1(this)
                        )
                            .show()
                }

                // 连接成功
                1 -> {
                    // On success the popup is closed first, then the retry dialog is posted 600 ms
                    // later on the toolbar; if toolbar is null nothing is posted and no dialog
                    // appears.
                    connectLoadingPopup?.dismiss()
                    toolbar?.postDelayed({
                        AdHelper.showRetryDialog(
                            this,
                            SearchDeviceActivityInitListenerClosure5x2x1(this)
                        )
                    }, 600L)
                }
            }
        }

    }

    override fun applyTheme() {
        super.applyTheme()
        // Every view reference is bound here, before the adapters below are given their layout
        // managers and bind callbacks.
        wifiLayout = findViewById(R.id.wifi_layout)
        wifiIv = findViewById(R.id.wifi_iv)
        wifiNameTv = findViewById(R.id.wifi_name_tv)
        wifiBgIv = findViewById(R.id.wifi_bg_iv)
        wifiDescTv = findViewById(R.id.wifi_desc_tv)
        deviceListLayout = findViewById(R.id.device_list_layout)
        searchLayout = findViewById(R.id.search_layout)
        connectContainerLayout = findViewById(R.id.connect_container_layout)
        connectTipLayout = findViewById(R.id.connect_tip_layout)
        connectTopLayout = findViewById(R.id.connect_top_layout)
        deviceAvailableNoTipTv = findViewById(R.id.device_available_no_tip_tv)
        deviceMoreNoTipTv = findViewById(R.id.device_more_no_tip_tv)
        connectDeviceAvailableListView = findViewById(R.id.connect_device_available_list_view)
        connectDeviceMoreListView = findViewById(R.id.connect_device_more_list_view)
        googleBottomAdFl = findViewById(R.id.google_bottom_ad_fl)

        // 第一行
        connectDeviceAvailableListView.layoutManager =
            DeviceListHelper.createLayoutManager(connectDeviceAvailableListView)
        // Binds each row of the first list: name, close block visibility, row click to connect,
        // and a close block click that stops casting.
        connectDeviceAvailableListView.adapter =
            DeviceAdapter(R.layout.item_search_device) { itemView, device, _ ->
                val friendlyName = device.friendlyName
                itemView.findViewById<AppCompatTextView>(R.id.friendly_name_tv).text = friendlyName
                // 是否正在投屏
                if (CastRepository.Companion.device != null) {
                    itemView.findViewById<FrameLayout>(R.id.close_connect_layout).visibility =
                        if (device.udn == CastRepository.Companion.device?.udn) View.VISIBLE else View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.close_connect_layout).visibility =
                        View.GONE
                }
                // Stores the name before connecting so the loading popup created on state 0 can
                // show it; the intent extra defaults to true when absent.
                itemView.setOnClickListener {
                    selectedDeviceName = friendlyName
                    viewModel.connect(device, intent.getBooleanExtra("clear_media_data", true))
                }
                // 关闭连接块
                val closeConnectLayout = itemView.findViewById<FrameLayout>(R.id.close_connect_layout)
                closeConnectLayout.setOnClickListener {
                    // Clearing the repository device only hides this row's close block; other rows
                    // keep their state until they are bound again.
                    CastRepository.Companion.replaceDevice(null)
                    closeConnectLayout.visibility = View.GONE
                    showToast(getString(R.string.cast2_screen_projection_interrupt))
                }
            }

        // 第二行
        connectDeviceMoreListView.layoutManager =
            DeviceListHelper.createLayoutManager(connectDeviceMoreListView)
        // The second list binds name, close block visibility and row click the same way as the
        // first, but sets no click handler on the close block.
        connectDeviceMoreListView.adapter =
            DeviceAdapter(R.layout.item_search_device) { itemView, device, _ ->
                val friendlyName = device.friendlyName
                itemView.findViewById<AppCompatTextView>(R.id.friendly_name_tv).text = friendlyName
                // 是否正在投屏
                if (CastRepository.Companion.device != null) {
                    itemView.findViewById<FrameLayout>(R.id.close_connect_layout).visibility =
                        if (device.udn == CastRepository.Companion.device?.udn) View.VISIBLE else View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.close_connect_layout).visibility =
                        View.GONE
                }
                itemView.setOnClickListener {
                    selectedDeviceName = friendlyName
                    viewModel.connect(device, intent.getBooleanExtra("clear_media_data", true))
                }
            }

        // 展示底部广告
        AdHelper.showAdaptive(application, googleBottomAdFl)
    }

    /**
     * 是否清空或放开可连接设备栏
     */
    private fun updateAvailableListVisible() {
        // Shows the list when it has at least one row, otherwise hides it and shows the empty tip;
        // the second list uses the same rule in the method below.
        if (DeviceListHelper.count(connectDeviceAvailableListView) > 0) {
            // 列表显示
            connectDeviceAvailableListView.visibility = View.VISIBLE
            deviceAvailableNoTipTv.visibility = View.GONE
        } else {
            connectDeviceAvailableListView.visibility = View.GONE
            deviceAvailableNoTipTv.visibility = View.VISIBLE
        }
    }

    /**
     * 是否清空或放开更多设备
     */
    private fun updateMoreListVisible() {
        if (DeviceListHelper.count(connectDeviceMoreListView) > 0) {
            // 列表显示
            connectDeviceMoreListView.visibility = View.VISIBLE
            deviceMoreNoTipTv.visibility = View.GONE
        } else {
            connectDeviceMoreListView.visibility = View.GONE
            deviceMoreNoTipTv.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // 查看无线网络
            R.id.wifi_layout -> {
                // Opens the system Wi-Fi picker through the platform intent action.
                IntentLauncher.INSTANCE.startAction(this, "android.net.wifi.PICK_WIFI_NETWORK")
            }
            // 重新搜索
            R.id.search_layout -> {
                // A new search runs only while Wi-Fi is connected; otherwise the tap does nothing.
                // Both lists are cleared before refreshSearch so old rows cannot mix with new
                // results.
                if (wifiConnected) {
                    wifiDescTv.text = getString(R.string.cast2_searching_loading)
                    wifiDescTv.visibility = View.VISIBLE
                    // 需要把搜索块从底部顶到上面去
                    showSearchingLayout()
                    // 清空相关设备列表
                    DeviceListHelper.clear(connectDeviceAvailableListView)
                    DeviceListHelper.clear(connectDeviceMoreListView)
                    viewModel.refreshSearch()
                }
            }
        }
    }

    // 需要把上下控件的位置逻辑调换
    private fun showSearchingLayout() {
        // Moves the tip block up under the top block and hides the list container;
        // revealDeviceList does the reverse by constraining the tip under the list.
        val set = ConstraintSet()
        set.clone(connectContainerLayout)
        set.connect(
            connectTipLayout.id,
            ConstraintSet.TOP,
            connectTopLayout.id,
            ConstraintSet.BOTTOM
        )
        // The transition has to begin before applyTo so the constraint change is animated rather
        // than applied at once.
        TransitionManager.beginDelayedTransition(connectContainerLayout)
        set.applyTo(connectContainerLayout)
        // 隐藏设备列表框
        deviceListLayout.visibility = View.GONE
    }

    /**
     * Matches the register call in initListeners and the ad load in applyTheme.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消网络监听
        com.fenvaro.network_state.NetworkStateManager.instance.unregister(this)
        // 释放底部广告
        AdHelper.destroy(application, googleBottomAdFl)
    }

    /**
     * Network state handler; onResume also calls it directly with the current state.
     */
    @Subscriber
    fun onNetWorkStateChange(networkState: NetworkState) {
        // On WIFI, the header turns blue, shows the network name, drops the click listener so the
        // picker cannot open, and restarts the search. Any other state turns the header gray,
        // hides the list and shows the not-connected text.
        if (networkState == NetworkState.WIFI) {
            wifiConnected = true

            wifiDescTv.visibility = View.INVISIBLE
            wifiBgIv.setImageResource(R.drawable.ic_circle_blue)
            wifiIv.setImageResource(R.drawable.ic_connect_wifi_white)
            wifiNameTv.text = WifiUtils.getWifiName(this)
            // 取消点击事件
            wifiLayout.setOnClickListener(null)
            // 重新开启重新搜索
            viewModel.initSearch(lifecycle)
        } else {
            wifiConnected = false

            wifiDescTv.visibility = View.VISIBLE
            // 隐藏设备列表框
            deviceListLayout.visibility = View.GONE
            wifiBgIv.setImageResource(R.drawable.ic_circle_gray)
            wifiIv.setImageResource(R.drawable.ic_connect_wifi_black)
            wifiNameTv.text = getString(R.string.cast2_wifi_not_connected)
            wifiDescTv.text = getString(R.string.cast2_wifi_not_connected_desc)
            // 恢复点击事件
            wifiLayout.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs with the network state on every resume, so returning on Wi-Fi from the system
        // picker restarts the search.
        onNetWorkStateChange(NetworkStateHelper.currentState(this))
    }

    private fun revealDeviceList() {
        // The visibility check keeps repeated device events from re-running the transition while
        // the list is already shown.
        if (deviceListLayout.visibility != View.VISIBLE) {
            val set = ConstraintSet()
            set.clone(connectContainerLayout)
            set.connect(
                connectTipLayout.id,
                ConstraintSet.TOP,
                deviceListLayout.id,
                ConstraintSet.BOTTOM
            )
            TransitionManager.beginDelayedTransition(connectContainerLayout)
            set.applyTo(connectContainerLayout)
            // 显示设备列表
            deviceListLayout.visibility = View.VISIBLE
        }
    }

    internal fun finishWithResult() {
        // Sets RESULT_OK before leaving so the caller receives the result, then closes through the
        // back dispatcher.
        setResult(RESULT_OK)
        onBackPressedDispatcher.onBackPressed()
    }
}

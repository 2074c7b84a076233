/*
 * A centered single-list chooser. setArgs supplies the title, rows, starting index and callback.
 * B() builds a FrameRateAdapter over those rows, and tapping a row child moves the highlighted
 * index. OK passes the adapter's current selectedIndex to the callback and does nothing else.
 */
package com.fenvaro.screen.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.FrameRateAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvaro.screen.ui.R
import com.lxj.xpopup.core.CenterPopupView

class MyListPopup(ctx: Context) : CenterPopupView(ctx) {

    private var multiSelect = false
    private lateinit var listAdapter: FrameRateAdapter
    var selectedIndex = 0
    var listData = mutableListOf<String>()
    var title = ""
    var callback : ((Int) -> Unit)? =null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_list_popup
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is created here, so setArgs must run before B(); changing multiSelect or
        // selectedIndex later does not reach the adapter.
        listAdapter = FrameRateAdapter(multiSelect,selectedIndex,R.layout.layout_list_item_popup,listData)
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        recyclerView.adapter =listAdapter
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            onOkClick(it)
        }
    }

    private fun onOkClick(view: View) {
        callback?.invoke(listAdapter.selectedIndex)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedIndex = position
        listAdapter.selectedIndex = position
        // The whole list is redrawn so the old row loses its mark and the new row gains it.
        listAdapter.notifyDataSetChanged()
    }

    fun setArgs(multiSelect: Boolean, title: String, listData: List<String>, selectedIndex: Int,callback: (Int) -> Unit) {
        this.multiSelect = multiSelect
        this.title = title
        // Rows are appended, so a second call adds its list after the first instead of replacing
        // it.
        this.listData.addAll(listData)
        this.selectedIndex = selectedIndex
        this.callback = callback
    }
}

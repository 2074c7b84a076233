package helper

import adapter.DeviceAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.mm2d.upnp.Device

/** Edits the renderer lists of the search page (RecyclerViews with a [DeviceAdapter]); a device is listed once. */
object DeviceListHelper {
    fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager =
        LinearLayoutManager(recyclerView.context)

    fun insertDevice(recyclerView: RecyclerView, deviceIndex: Int, device: Device) {
        val adapter = adapterOf(recyclerView) ?: return
        if (device in adapter.devices) return
        val index = deviceIndex.coerceIn(0, adapter.devices.size)
        adapter.devices.add(index, device)
        adapter.notifyItemInserted(index)
    }

    fun addDevice(recyclerView: RecyclerView, device: Device) {
        insertDevice(recyclerView, adapterOf(recyclerView)?.devices?.size ?: 0, device)
    }

    /** A device that left the network: its row goes. */
    fun updateDevice(recyclerView: RecyclerView, device: Device) {
        val adapter = adapterOf(recyclerView) ?: return
        val index = adapter.devices.indexOf(device)
        if (index < 0) return
        adapter.devices.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    fun count(recyclerView: RecyclerView): Int = adapterOf(recyclerView)?.itemCount ?: 0

    fun clear(recyclerView: RecyclerView) {
        val adapter = adapterOf(recyclerView) ?: return
        val size = adapter.devices.size
        adapter.devices.clear()
        adapter.notifyItemRangeRemoved(0, size)
    }

    private fun adapterOf(recyclerView: RecyclerView): DeviceAdapter? = recyclerView.adapter as? DeviceAdapter
}

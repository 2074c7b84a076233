package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import net.mm2d.upnp.Device

/** Rows of renderers: each row is [layoutId] filled by [bind] (row view, device, position). */
class DeviceAdapter(
    @LayoutRes private val layoutId: Int,
    private val bind: (View, Device, Int) -> Unit,
) : RecyclerView.Adapter<DeviceAdapter.Holder>() {

    val devices = ArrayList<Device>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.itemView, devices[position], position)
    }

    override fun getItemCount(): Int = devices.size
}

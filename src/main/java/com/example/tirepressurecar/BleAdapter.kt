package com.example.tirepressurecar

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of scanned BLE devices for BleDeviceActivity: name, address and the state kept in the
 * bean's minor (1 connected, 2 not connected, 3 connecting, anything else blank).
 */
class BleAdapter(list: List<BleDeviceBean>?) : RecyclerView.Adapter<BleAdapter.ViewHolder>() {

    /** Called when a row is tapped, with the row's position and device. */
    interface BleAdapterInterface {
        fun bleAdapterCallback(p: Int, device: BluetoothDevice?)
    }

    private val rows = ArrayList<BleDeviceBean>()
    private var bleInterface: BleAdapterInterface? = null

    init {
        if (list != null) rows.addAll(list)
    }

    fun setBleInterface(bleInterface: BleAdapterInterface) {
        this.bleInterface = bleInterface
    }

    /**
     * Replaces all rows and redraws them. The rows are copied into the adapter's own list (the
     * caller keeps refilling its list), the beans themselves are shared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<BleDeviceBean>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    /** Sets the row bean's minor (1 connected, 2 not connected) and redraws that row. */
    fun setConnectState(index: Int, state: Int) {
        if (index < 0 || index >= rows.size) return
        rows[index].minor = state
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.item_ble_device, parent, false))
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = rows[position]
        val device = bean.device
        // getName needs BLUETOOTH_CONNECT on Android 12+, and may be null for unnamed devices.
        val name = try {
            device?.name
        } catch (e: SecurityException) {
            null
        }
        holder.tvBleName.text = name ?: ""
        holder.tvBleMac.text = device?.address ?: ""
        val context = holder.itemView.context
        holder.tvBleState.text = when (bean.minor) {
            1 -> context.getString(R.string.bleConnected)
            2 -> context.getString(R.string.bleNotConnected)
            3 -> context.getString(R.string.bleConnecting)
            else -> ""
        }
        holder.itemView.setOnClickListener {
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION && p < rows.size) {
                bleInterface?.bleAdapterCallback(p, rows[p].device)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBleName: TextView = itemView.findViewById<TextView>(R.id.tvBleName)!!
        val tvBleMac: TextView = itemView.findViewById<TextView>(R.id.tvBleMac)!!
        val tvBleState: TextView = itemView.findViewById<TextView>(R.id.tvBleState)!!
    }
}

/*
 * Lets the user pick a wheel pair from a list and posts the swap request over EventBus. The
 * adapter keeps its own highlighted row and reports every tap through a callback that sets
 * selectedIndex, which stays -1 until the first tap. tvStar then posts the chosen index or, while
 * it is still -1, shows a toast. Resources pass through withSavedLanguage, so the six row labels
 * do too.
 */
package com.example.tirepressurecar

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.tirepressurecar.databinding.ActivityBarExchangeLayoutBinding
import org.greenrobot.eventbus.EventBus

/**
 * Swaps the sensors of two wheels on the USB receiver. The row index is the exchange index of
 * MainActivity.tirePressureExchange (state 17), which writes the frame.
 */
class BarExchangeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBarExchangeLayoutBinding

    /** The chosen row, or -1 while none is chosen. */
    var selectedIndex = -1
        /**
         * Only the adapter callback in onCreate writes it; other classes can only read it.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarExchangeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivFanHui.setOnClickListener { finish() }

        // Same order as the indexes 0 to 5 of MainActivity.tirePressureExchange.
        val pairs = listOf(
            getString(R.string.pages_exchange_lf_rf),
            getString(R.string.pages_exchange_lf_lr),
            getString(R.string.pages_exchange_lf_rr),
            getString(R.string.pages_exchange_rf_lr),
            getString(R.string.pages_exchange_rf_rr),
            getString(R.string.pages_exchange_lr_rr)
        )
        binding.exchangeRecyclerView.layoutManager = LinearLayoutManager(this)
        // The lambda receives the adapter position, so tapping the third row sets selectedIndex to
        // 2.
        binding.exchangeRecyclerView.adapter = ExchangeAdapter(pairs) { selectedIndex = it }

        binding.tvStar.setOnClickListener {
            if (selectedIndex < 0) {
                Toast.makeText(this, getString(R.string.pages_exchange_choose), Toast.LENGTH_SHORT).show()
            } else {
                // MainActivity checks the USB link and shows the result toast.
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 17, selectedIndex))
            }
        }
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()

    /**
     * One row per wheel pair; a tap selects the row and highlights it.
     */
    private class ExchangeAdapter(
        private val items: List<String>,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.Adapter<ExchangeAdapter.Holder>() {

        // The highlight state lives here, apart from selectedIndex; the same tap sets both.
        private var selected = -1

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * The item layout's root must be a TextView, or this cast throws.
             */
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_exchange, parent, false) as TextView
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = items[position]
            // The colour is set in both branches on every bind, because a recycled view would
            // otherwise keep the red from another row.
            holder.text.setBackgroundColor(
                if (position == selected) {
                    ContextCompat.getColor(holder.text.context, R.color.color_F23E3E)
                } else {
                    Color.TRANSPARENT
                }
            )
            holder.text.setOnClickListener {
                // The position is read at tap time rather than captured at bind time, since it can
                // change after the list changes; NO_POSITION means the row is leaving the list.
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val old = selected
                selected = pos
                // Example: with row 1 highlighted, tapping row 4 redraws rows 1 and 4 and reports
                // 4. On the first tap old is -1, so only the tapped row is redrawn.
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(pos)
                onSelect(pos)
            }
        }

        override fun getItemCount(): Int = items.size
    }
}

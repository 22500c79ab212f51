@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_set_warning

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.example.tirepressurecar.R

/*
 * Synthetic view properties for activity_set_warning, as Kotlin Android Extensions would generate
 * them: each name looks its view up by the id of the same name.
 */

val Activity.ivFanHui: ImageView get() = findViewById(R.id.ivFanHui)

val Activity.tvTirePressure: TextView get() = findViewById(R.id.tvTirePressure)

val Activity.tvSetValueTime: TextView get() = findViewById(R.id.tvSetValueTime)

val Activity.ibReduceTime: ImageButton get() = findViewById(R.id.ibReduceTime)

val Activity.ibAddTime: ImageButton get() = findViewById(R.id.ibAddTime)

val Activity.btPreserve: Button get() = findViewById(R.id.btPreserve)

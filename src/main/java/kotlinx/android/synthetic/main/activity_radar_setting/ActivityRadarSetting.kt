/*
 * Gives an Activity one property per view of activity_radar_setting. Each getter calls
 * findViewById on every read and keeps no reference, so each access searches the view tree again.
 * The declared type is used as findViewById's type argument, so a view of another class fails with
 * a cast error when the property is read.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_radar_setting

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.example.tirepressurecar.R

/*
 * Synthetic view properties for activity_radar_setting, as Kotlin Android Extensions would
 * generate them: each name looks its view up by the id and type the layout gives it (the same as
 * ActivityRadarSettingBinding).
 */

val Activity.voiceSwitch: Switch get() = findViewById(R.id.voice_switch)

/**
 * Reads the current window state afresh each time, because nothing is cached between accesses.
 */
val Activity.windowSwitch: Switch get() = findViewById(R.id.window_switch)

val Activity.tvSettings: ImageView get() = findViewById(R.id.tv_settings)

val Activity.tvConnectDevices: TextView get() = findViewById(R.id.tv_connect_devices)

val Activity.rbDistance1: RadioButton get() = findViewById(R.id.rb_distance_1)

val Activity.rbDistance3: RadioButton get() = findViewById(R.id.rb_distance_3)

val Activity.rgDistance: RadioGroup get() = findViewById(R.id.rg_distance)

val Activity.btAlarmSound: Button get() = findViewById(R.id.bt_AlarmSound)

/**
 * Typed as AppCompatSeekBar, so the layout's view must be that class or a subclass of it.
 */
val Activity.sbFixedBrightness: AppCompatSeekBar get() = findViewById(R.id.sb_fixed_brightness)

val Activity.tvBrightness: TextView get() = findViewById(R.id.tv_brightness)

/**
 * The radio buttons below are reached through their own ids, not through this group.
 */
val Activity.rgDengMode: RadioGroup get() = findViewById(R.id.rg_deng_mode)

val Activity.rbDeng1: RadioButton get() = findViewById(R.id.rb_deng_1)

val Activity.rbDeng2: RadioButton get() = findViewById(R.id.rb_deng_2)

val Activity.rbDeng3: RadioButton get() = findViewById(R.id.rb_deng_3)

val Activity.btTestOpen: Button get() = findViewById(R.id.bt_TestOpen)

val Activity.btTestOpenNo: Button get() = findViewById(R.id.bt_TestOpenNo)

val Activity.btWorkingStatus: Button get() = findViewById(R.id.bt_working_status)

val Activity.btGuoLvYes: Button get() = findViewById(R.id.bt_GuoLvYes)

val Activity.btGuoLvNo: Button get() = findViewById(R.id.bt_GuoLvNo)

val Activity.btQueryGuoLv: Button get() = findViewById(R.id.bt_QueryGuoLv)

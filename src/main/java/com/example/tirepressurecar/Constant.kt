/*
 * Collects preference keys, notification IDs, language and unit label strings, and a few
 * process-wide mutable values. The const vals are fixed at compile time. The vars are plain global
 * state that any code may read or overwrite. The language strings double as the stored values that
 * the activities' getResources methods match on.
 */
package com.example.tirepressurecar

object Constant {

    const val NOTICE_ID = 123
    const val ALERT_NOTICE_ID = 124
    const val FloatingWindowCar = "floating_window_car"
    const val FloatingWindowMoto = "floating_window_moto"
    const val Model_Select = "ModelSelect"
    /**
     * Mutable global, starting at 2.
     */
    var modelType = 2
    var lowPressure = ""
    var highPressure = ""

    const val QX_TIME = "qx_time"
    const val LEIDA_DISTANCE = "leiDaDistance"
    const val ALARM_TIME = "ALARM_TIME"
    const val SHOW_MAC_KEY = "showMac"

    const val HIGH_PRESSURE = "HIGH_PRESSURE"
    const val LOW_PRESSURE = "LOW_PRESSURE"
    const val FETAL_TEMPERATURE = "FETAL_TEMPERATURE"

    const val FIVE_ROUND = "FIVE_ROUND"
    const val POWER_SAVING = "POWER_SAVING"
    const val PROMPT_SOUND = "PROMPT_SOUND"

    const val SP_DB_NAME = "sp_db_car_name"
    const val LastTimeTimeCar = "LastTimeTimeCar"
    const val LastTimeTimeMT = "LastTimeTimeMT"
    const val LastTimeTimeTruck = "LastTimeTimeTruck"
    const val LastTimeTimeWheeled = "LastTimeTimeWheeled"

    const val TPMS_GSON = "TirePressureCar"            //记录车的数据
    const val TPMS_GSON_TWO = "TirePressureCarTwo"            //记录车的数据
    const val TPMS_GSON_MOTO = "TirePressureMoto"          //记录摩托的数据
    const val TPMS_GSON_TRUCK = "TirePressureTruck"        //记录Truck的数据
    const val TPMS_GSON_WHEELED = "TirePressureWheeled"    //记录wheeled的数据

    const val SHOW_WINDOW_KEY = "showWindow"
    const val TPMS_TYPE_KEY = "TpmsTypeKey"

    const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    const val ACTION_USB_AlWAYS_USE = "AlwaysUse"
    const val USER_EXPLAIN = "UserDescription"             //用户描述


    // tire unit
    const val TIRE_PRESSURE_UNIT = "TIRE_PRESSURE_UNIT"
    /**
     * Starts empty, and nothing here assigns it.
     */
    var barUnit: String = ""

    //fetal unit
    const val FETAL_TEMPERATURE_UNIT = "FETAL_TEMPERATURE_UNIT"
    var temUnit: String = ""
    var fetalTemperature: String = ""

    // 语言
    const val LANGUAGE = "LANGUAGE"
    /**
     * These exact strings are compared against the saved LANGUAGE preference. Changing one makes
     * already saved values fall through to the Locale.US branch.
     */
    const val TRADITIONAL_CHINESE_CHARACTER = "Traditional"
    const val CHINESE_TEXT = "简体中文"
    const val ENGLISH_TEXT = "English"
    const val VIETNAM_TEXT = "TiếngViệt"
    /**
     * Passed to the Locale constructor as a language code, with no country.
     */
    const val VIETNAM_LOCALE = "vi"

    const val BAR_MSG = "bar"
    const val PSI_MSG = "psi"

    const val CELSIUS_MSG = "℃"
    const val F_DEGREE_MSG = "℉"

    //CMD Check
    const val CMD_INDEX = 12
    /**
     * Messages must be longer than this, so at least 9 bytes, before indices up to 7 are read.
     */
    const val CMD_CHECK_SIZE = 8
}

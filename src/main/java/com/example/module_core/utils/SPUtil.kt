/*
 * Wraps one private SharedPreferences file, named sp_module_core unless a name is given, with
 * typed getters and setters. Each getter returns its default when the key is absent, and each put
 * saves in the background through apply.
 */
package com.example.module_core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed reads and writes over one SharedPreferences file.
 */
class SPUtil(context: Context, name: String = "sp_module_core") {
    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The platform getter is typed as nullable, so the elvis turns a null result into defValue.
     */
    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}

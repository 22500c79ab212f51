package com.example.module_core

/**
 * The module's data-binding mapper: module_core has no data-binding layouts of its own.
 */
class DataBinderMapperImpl : androidx.databinding.library.baseAdapters.DataBinderMapperImpl()

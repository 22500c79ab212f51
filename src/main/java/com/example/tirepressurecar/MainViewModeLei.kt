package com.example.tirepressurecar

import com.example.module_core.base.BaseViewModel

/**
 * View model of the radar main page (activity_main_lei_da binds no expression from it).
 */
class MainViewModeLei : BaseViewModel()

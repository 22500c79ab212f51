package com.example.tirepressurecar

import com.example.module_core.base.BaseViewModel

/**
 * View model of the motorcycle page (activity_motorcycle binds no expression from it).
 */
class MotorcycleMode : BaseViewModel()

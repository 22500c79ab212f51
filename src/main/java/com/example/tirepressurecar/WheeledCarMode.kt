package com.example.tirepressurecar

import com.example.module_core.base.BaseViewModel

/**
 * View model of the wheeled-car page (activity_wheeled_car binds no expression from it).
 */
class WheeledCarMode : BaseViewModel()

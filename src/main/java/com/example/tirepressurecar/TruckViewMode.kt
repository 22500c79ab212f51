package com.example.tirepressurecar

import com.example.module_core.base.BaseViewModel

/**
 * View model of the truck page (activity_truck_layout binds no expression from it).
 */
class TruckViewMode : BaseViewModel()

package com.example.tirepressurecar;

/**
 * Binding variable ids, as the data-binding build generates them (the names in
 * DataBinderMapperImpl's table).
 */
public class BR {
  public static final int _all = 0;

  public static final int mainViewMode = 1;

  public static final int mainViewModeLei = 2;

  public static final int motorcycleMode = 3;

  public static final int splashVM = 4;

  public static final int titleBarViewModel = 5;

  public static final int truckViewMode = 6;

  public static final int wheeledCarMode = 7;
}

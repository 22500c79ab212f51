/*
 * Maps layout resource ids and root-view tags to data binding classes for this app module's six
 * bound layouts. getDataBinder first turns the platform layout id into a small internal number
 * through INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag to choose between the portrait
 * and landscape binding classes. getLayoutId goes the other way, from a tag string to a layout id.
 * convertBrIdToString names binding variable ids, and collectDependencies supplies three further
 * mappers. Every lookup table is filled in a static initializer and only read after that.
 */
package com.example.tirepressurecar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.databinding.ActivityMainBindingImpl;
import com.example.tirepressurecar.databinding.ActivityMainBindingLandImpl;
import com.example.tirepressurecar.databinding.ActivityMainLeiDaBindingImpl;
import com.example.tirepressurecar.databinding.ActivityMainLeiDaBindingLandImpl;
import com.example.tirepressurecar.databinding.ActivityMotorcycleBindingImpl;
import com.example.tirepressurecar.databinding.ActivityMotorcycleBindingLandImpl;
import com.example.tirepressurecar.databinding.ActivitySplashLayoutBindingImpl;
import com.example.tirepressurecar.databinding.ActivityTruckLayoutBindingImpl;
import com.example.tirepressurecar.databinding.ActivityTruckLayoutBindingLandImpl;
import com.example.tirepressurecar.databinding.ActivityWheeledCarBindingImpl;
import com.example.tirepressurecar.databinding.ActivityWheeledCarBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * 0 has to mean "not a layout of this module". Each constant is also a case label in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMAINLEIDA = 2;

  private static final int LAYOUT_ACTIVITYMOTORCYCLE = 3;

  private static final int LAYOUT_ACTIVITYSPLASHLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYTRUCKLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYWHEELEDCAR = 6;

  /**
   * Keyed by R.layout id and valued by the internal numbers above, with the initial capacity set
   * for the six entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Only the base layout is registered. The portrait and landscape variants share one R.layout
    // id and are told apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_lei_da, LAYOUT_ACTIVITYMAINLEIDA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motorcycle, LAYOUT_ACTIVITYMOTORCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_layout, LAYOUT_ACTIVITYSPLASHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_truck_layout, LAYOUT_ACTIVITYTRUCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wheeled_car, LAYOUT_ACTIVITYWHEELEDCAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not put in the table, get returns 0, the test below fails and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which resource variant was inflated. A view without a tag cannot be
      // matched, so the method throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality, so the order of the portrait and
      // landscape checks does not change the result. An unrecognised tag for a known layout throws
      // IllegalArgumentException naming that tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Example: a root view inflated from the landscape file carries
          // "layout-land/activity_main_0". It fails this test and matches the next one, which
          // gives ActivityMainBindingLandImpl.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          if ("layout-land/activity_main_0".equals(tag)) {
            return new ActivityMainBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINLEIDA: {
          if ("layout-land/activity_main_lei_da_0".equals(tag)) {
            return new ActivityMainLeiDaBindingLandImpl(component, view);
          }
          if ("layout/activity_main_lei_da_0".equals(tag)) {
            return new ActivityMainLeiDaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_lei_da is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOTORCYCLE: {
          if ("layout/activity_motorcycle_0".equals(tag)) {
            return new ActivityMotorcycleBindingImpl(component, view);
          }
          if ("layout-land/activity_motorcycle_0".equals(tag)) {
            return new ActivityMotorcycleBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_motorcycle is invalid. Received: " + tag);
        }
        // Only one tag is accepted here, so this layout has no landscape binding class.
        case  LAYOUT_ACTIVITYSPLASHLAYOUT: {
          if ("layout/activity_splash_layout_0".equals(tag)) {
            return new ActivitySplashLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRUCKLAYOUT: {
          if ("layout/activity_truck_layout_0".equals(tag)) {
            return new ActivityTruckLayoutBindingImpl(component, view);
          }
          if ("layout-land/activity_truck_layout_0".equals(tag)) {
            return new ActivityTruckLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_truck_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHEELEDCAR: {
          if ("layout-land/activity_wheeled_car_0".equals(tag)) {
            return new ActivityWheeledCarBindingLandImpl(component, view);
          }
          if ("layout/activity_wheeled_car_0".equals(tag)) {
            return new ActivityWheeledCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wheeled_car is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only the first view's tag is
    // read and checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so 0 stands for "no layout" in both
    // cases.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-land/activity_truck_layout_0" and "layout/activity_truck_layout_0" both
    // give R.layout.activity_truck_layout. The null check guards the unboxing of a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 7, so the result can be null. For
    // example, 4 gives "splashVM".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list of three mapper instances is built on every call, and the capacity matches the
    // three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.module_core.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is filled when the class is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Key 0 is the "_all" entry. Keys 1 to 7 name the binding variables in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "mainViewMode");
      sKeys.put(2, "mainViewModeLei");
      sKeys.put(3, "motorcycleMode");
      sKeys.put(4, "splashVM");
      sKeys.put(5, "titleBarViewModel");
      sKeys.put(6, "truckViewMode");
      sKeys.put(7, "wheeledCarMode");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Eleven entries: five layouts with a portrait and a landscape tag, plus the splash layout
     * with one tag. These match the tags getDataBinder accepts. The holder is initialised on the
     * first getLayoutId call that has a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", com.example.tirepressurecar.R.layout.activity_main);
      sKeys.put("layout-land/activity_main_0", com.example.tirepressurecar.R.layout.activity_main);
      sKeys.put("layout-land/activity_main_lei_da_0", com.example.tirepressurecar.R.layout.activity_main_lei_da);
      sKeys.put("layout/activity_main_lei_da_0", com.example.tirepressurecar.R.layout.activity_main_lei_da);
      sKeys.put("layout/activity_motorcycle_0", com.example.tirepressurecar.R.layout.activity_motorcycle);
      sKeys.put("layout-land/activity_motorcycle_0", com.example.tirepressurecar.R.layout.activity_motorcycle);
      sKeys.put("layout/activity_splash_layout_0", com.example.tirepressurecar.R.layout.activity_splash_layout);
      sKeys.put("layout/activity_truck_layout_0", com.example.tirepressurecar.R.layout.activity_truck_layout);
      sKeys.put("layout-land/activity_truck_layout_0", com.example.tirepressurecar.R.layout.activity_truck_layout);
      sKeys.put("layout-land/activity_wheeled_car_0", com.example.tirepressurecar.R.layout.activity_wheeled_car);
      sKeys.put("layout/activity_wheeled_car_0", com.example.tirepressurecar.R.layout.activity_wheeled_car);
    }
  }
}

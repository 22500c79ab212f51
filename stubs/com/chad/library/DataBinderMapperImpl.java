/* Stand-in for the data-binding mapper of the com.chad.library adapter library, which no registry
 * here serves: that library brings no data-binding layouts, like the baseAdapters one. */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}

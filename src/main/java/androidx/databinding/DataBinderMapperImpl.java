package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding build generates it: the app module's mapper and,
 * through it, those of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.tirepressurecar.DataBinderMapperImpl());
  }
}

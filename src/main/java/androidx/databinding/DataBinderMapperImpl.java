package androidx.databinding;

/**
 * The app-level mapper the data-binding compiler generates: DataBindingUtil creates it and it
 * hands every lookup to the app module's mapper, which collects the module mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brivetia.DataBinderMapperImpl());
  }
}

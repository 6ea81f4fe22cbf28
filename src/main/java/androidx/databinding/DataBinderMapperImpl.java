/*
 * A root mapper that merges other mappers: the constructor registers the app's own mapper, so
 * layout lookups reach the app's bindings.
 */
package androidx.databinding;

/**
 * The data binding compiler's generated root mapper (written by hand here, in its generated form):
 * DataBindingUtil creates it and it adds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velnevo.readingeggs.android.DataBinderMapperImpl());
  }
}

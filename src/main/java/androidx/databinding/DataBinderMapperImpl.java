package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the data binding compiler writes it: it
 * merges the app's own layout-to-binding mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sydaren.mobile.DataBinderMapperImpl());
    }
}

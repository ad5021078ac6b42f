package androidx.databinding;

/**
 * The entry that DataBindingUtil loads (written by hand: no data-binding compiler runs in this
 * build); it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valbezo.haihe.yangyubao.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/** The mapper DataBindingUtil loads by this name; the Gradle plugin would generate it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bytedance.djxdemo.DataBinderMapperImpl());
    }
}

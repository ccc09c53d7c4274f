package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil creates (the data-binding compiler would
 * generate it): the library's adapters and the app's own mapper,
 * com.pelvonor.chat.DataBinderMapperImpl. The app's mapper is registered by its package, so the
 * merged mapper loads it when it first needs a layout it does not know yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.pelvonor.chat");
    }
}

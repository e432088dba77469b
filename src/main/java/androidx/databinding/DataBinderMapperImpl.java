package androidx.databinding;

/**
 * The app's data-binding entry (AGP generates it; written here since the build has no AGP).
 * DataBindingUtil creates it and it joins the app's root mapper, which lists every module's.
 * The root is added by name so it joins once it is built; base, common and built modules are
 * added directly.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syvazo.carego.module_base.DataBinderMapperImpl());
        addMapper(new com.syvazo.common.DataBinderMapperImpl());
        addMapper(new com.syvazo.carego.module_device.DataBinderMapperImpl());
        addMapper(new com.syvazo.carego.module_login.DataBinderMapperImpl());
        // A feature is named by its package; the class name is added to it.
        addMapper("com.syvazo.carego");
    }
}

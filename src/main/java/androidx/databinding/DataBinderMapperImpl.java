package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil instantiates (the data-binding compiler generates it
 * in the app module): it chains the mappers of the modules that have data-binding layouts. The
 * video tools' mapper is named by package, so MergedDataBinderMapper loads
 * com.fenvaro.videotoolui.DataBinderMapperImpl by name when a layout is not found yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvaro.nanohttpd.DataBinderMapperImpl());
        addMapper("com.fenvaro.videotoolui");
    }
}

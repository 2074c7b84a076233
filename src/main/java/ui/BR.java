package ui;

/**
 * Field ids of the data-binding variables (what the data-binding compiler generates as BR for the
 * module of com.fenvaro.videotoolui.DataBinderMapperImpl): _all plus the variables the bindings in
 * app.databinding notify, in alphabetical order.
 */
public class BR {
    public static final int _all = 0;

    public static final int clickListener = 1;

    public static final int context = 2;

    public static final int item = 3;

    public static final int mediaItem = 4;

    public static final int viewModel = 5;
}

package android.databinding;

import android.view.View;

import pl.com.meldalia.donpedro.DataBinderMapperImpl;

/**
 * The mapper that data binding runtime 1.3.1's DataBindingUtil creates and asks for each layout's
 * binding. It hands one view and several views to the app's DataBinderMapperImpl.
 */
public class DataBinderMapper {
    /**
     * The app's minSdkVersion, which ViewDataBinding reads to choose how views are tagged.
     */
    static final int TARGET_MIN_SDK = 21;

    private DataBinderMapper impl;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return impl().getDataBinder(bindingComponent, views, layoutId);
    }

    /**
     * Layouts are bound by their layout id only, so no tag names one here.
     */
    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    private DataBinderMapper impl() {
        // Created on first use: DataBinderMapperImpl extends this class and overrides both
        // getDataBinder methods.
        if (impl == null) {
            impl = new DataBinderMapperImpl();
        }
        return impl;
    }
}

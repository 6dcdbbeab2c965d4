/*
 * Resolves the app's two data binding layouts in both directions. getDataBinder builds a binding
 * only when the requested layout id and the root view's tag agree. getLayoutId turns a root tag
 * back into a layout id. Any other input gives null, or 0 for ids.
 */
package com.bytedance.djxdemo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.djxdemo.databinding.ActivitySettingBindingImpl;
import com.bytedance.djxdemo.databinding.FragmentMyBindingImpl;

/** Maps the app's data binding layouts (stripped form, root tagged "layout/<name>_0") to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both checks must pass, so a fragment_my id paired with a root tagged
        // layout/activity_setting_0 falls through to null instead of building a binding over the
        // wrong views.
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_my && "layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_setting && "layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is inflated with several roots, so every layout id gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_my_0".equals(tag)) return R.layout.fragment_my;
        if ("layout/activity_setting_0".equals(tag)) return R.layout.activity_setting;
        // 0 marks a tag that matches neither layout, including a null tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR holds only _all (0): no layout declares variables.
        return localId == 0 ? "_all" : null;
    }
}

/*
 * Declares the typed view fields of the setting layout's binding. The implementation class
 * resolves each view and passes it to the constructor, so every field is set once at construction.
 * localFieldCount goes to ViewDataBinding as the number of observed fields.
 */
package com.bytedance.djxdemo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;

/** Binding of activity_setting: one field per view id. */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull public final TextView imgBack;
    @NonNull public final LinearLayout llAccountSecure;
    @NonNull public final LinearLayout llPrivateProfile;
    @NonNull public final LinearLayout llUpdate;
    @NonNull public final LinearLayout llUserProfile;
    @NonNull public final SwitchButton switchGexinghua;
    @NonNull public final TextView tvExit;

    /**
     * Parameters are positional, and four of them are LinearLayout. Passing two rows in the wrong
     * order would compile and bind the wrong view to a field.
     */
    protected ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount,
            TextView imgBack, LinearLayout llAccountSecure, LinearLayout llPrivateProfile, LinearLayout llUpdate,
            LinearLayout llUserProfile, SwitchButton switchGexinghua, TextView tvExit) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.llAccountSecure = llAccountSecure;
        this.llPrivateProfile = llPrivateProfile;
        this.llUpdate = llUpdate;
        this.llUserProfile = llUserProfile;
        this.switchGexinghua = switchGexinghua;
        this.tvExit = tvExit;
    }
}

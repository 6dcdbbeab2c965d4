/*
 * Builds the setting binding from an inflated root. mapBindings walks the view tree into an array
 * of 8 slots keyed by sViewsWithIds, and the private constructor casts each slot into the base
 * class fields. The layout declares no variables, so a binding pass only clears the dirty flags.
 */
package com.bytedance.djxdemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.djxdemo.R;

/** Binding of activity_setting, which declares no variables: it only holds the views below. */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * Maps each view id to its slot in the mapBindings array. Adding a view means adding a slot
     * here and raising the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root.
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.ll_user_profile, 2);
        sViewsWithIds.put(R.id.ll_private_profile, 3);
        sViewsWithIds.put(R.id.ll_update, 4);
        sViewsWithIds.put(R.id.ll_account_secure, 5);
        sViewsWithIds.put(R.id.switch_gexinghua, 6);
        sViewsWithIds.put(R.id.tv_exit, 7);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to a single bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root in slot 0 plus the seven ids, so the count must stay one above the
        // highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Slots go by number, not by argument position; for example, slot 5
        // (ll_account_secure) is the second view argument, llAccountSecure.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One set bit is enough to make hasPendingBindings report true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flags is the whole pass and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}

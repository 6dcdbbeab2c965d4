/*
 * Binds the views of the "my" fragment layout without evaluating any binding expressions. A static
 * table gives each id-bearing view a fixed slot in the array that mapBindings fills from the
 * inflated root; the constructor casts those slots into the superclass view fields. The single
 * dirty flag only records that a rebind was asked for: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reports it.
 */
package com.bytedance.djxdemo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.djxdemo.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 18 and index the array from mapBindings; slot 0 is kept for the
        // root LinearLayout, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_setting, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_point, 4);
        sViewsWithIds.put(R.id.tv_amount, 5);
        sViewsWithIds.put(R.id.img_withdraw, 6);
        sViewsWithIds.put(R.id.gifImageView, 7);
        sViewsWithIds.put(R.id.rlVip, 8);
        sViewsWithIds.put(R.id.tv_vip_name, 9);
        sViewsWithIds.put(R.id.tv_expire_date, 10);
        sViewsWithIds.put(R.id.ll_drama_history, 11);
        sViewsWithIds.put(R.id.ll_drama_favorate, 12);
        sViewsWithIds.put(R.id.ll_novel_history, 13);
        sViewsWithIds.put(R.id.ll_novel_favorate, 14);
        sViewsWithIds.put(R.id.llKefu, 15);
        sViewsWithIds.put(R.id.ll_clear_cache, 16);
        sViewsWithIds.put(R.id.ll_setting, 17);
        sViewsWithIds.put(R.id.banner_ad_container, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is slot 0 for the root plus the 18 slots in the table, so any view added to the
        // table needs this count raised with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which fits onFieldChange never reporting a
        // change. The casts follow the order of the superclass constructor parameters, not slot
        // order, so the first argument is slot 18 (the banner container).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[18]
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then tags the root so the binding can be
        // found from it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, though that pass has nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used, per the flag mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to run, clearing the flags is the whole pass and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

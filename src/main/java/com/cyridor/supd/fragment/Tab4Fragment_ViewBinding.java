/*
 * Sets and clears the two view fields of Tab4Fragment. unbind nulls target first, so a second call
 * throws instead of clearing twice.
 */
package com.cyridor.supd.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;

public class Tab4Fragment_ViewBinding implements Unbinder {
    private Tab4Fragment target;

    /**
     * Binds list and topbar for Tab4Fragment. The list shows the picked items.
     */
    public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
        this.target = target;
        // The list must be a RecyclerView, because Tab4Fragment sets a grid layout manager and an
        // adapter on it.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        Tab4Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this point the fragment's fields no longer point into the old layout.
        this.target = null;
        target.list = null;
        target.topbar = null;
    }
}

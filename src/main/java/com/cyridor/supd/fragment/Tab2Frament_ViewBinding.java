/*
 * Binds Tab2Frament's single topbar field from the inflated layout and clears it on unbind, which
 * throws if it is called a second time.
 */
package com.cyridor.supd.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;

    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        this.target = target;
        // Fails at once if the layout has no topbar of this type.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        Tab2Frament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topbar = null;
    }
}

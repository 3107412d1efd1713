package com.cyridor.supd.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;

public class Tab3Frament_ViewBinding implements Unbinder {
    /**
     * list is required here even though Tab3Frament never reads it.
     */
    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        // A layout without list would throw at bind time.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }
}

package com.cyridor.supd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab: inflates getLayoutId(), binds the @BindView fields, then calls initView()
 * and bindListeners() once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout params only; the fragment manager attaches the view
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, so it comes before initView() and bindListeners(),
        // which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, since the fragment can outlive its view; unbinder is set only
        // between onViewCreated and here.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Runs after initView(); does nothing by default.
     */
    protected void bindListeners() {
    }

    /**
     * A short tip about what the view just did.
     */
    protected void showTip(View view, String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}

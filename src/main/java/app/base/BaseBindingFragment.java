/*
 * Fixes the order of a fragment's setup. onCreateView keeps the binding the subclass inflates and
 * returns its root; then onViewCreated calls initView before initListener. binding is valid from
 * onCreateView until onDestroyView sets it to null, so callbacks that outlive the view must check
 * it.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A fragment built on a view binding: subclasses inflate the binding, then set up their views
 * and their listeners once the view exists. The binding is dropped with the view.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    protected abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses should inflate without attaching to container, since the fragment manager
        // adds the returned root itself.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super. The fragment can outlive its view on the back stack, and clearing
        // this means it holds no views of a destroyed layout.
        binding = null;
    }
}

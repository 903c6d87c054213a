/*
 * Gives every fragment subclass one lifecycle. onAttach keeps the host as an Activity,
 * onCreateView inflates the subclass layout without attaching it and binds views with ButterKnife,
 * and onViewCreated then calls initData. onDestroyView releases the binding. Inside initData, both
 * activity and getView() are therefore already set.
 */
package com.example.useflashlight.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutResID(), binds the @BindView fields through the *_ViewBinding classes, and
 * calls initData() once the view exists; the host activity is kept in {@code activity}.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    private Unbinder unbinder;

    public abstract int getLayoutResID();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is attached to a context that is
        // not an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this needs that method to have run for the
        // same view.
        unbinder.unbind();
    }
}

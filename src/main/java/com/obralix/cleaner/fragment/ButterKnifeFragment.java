package com.obralix.cleaner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * this fragment inflates the layout given by getLayoutId()
 * and binds it with butterKnife in onCreateView;
 * the bindings are released again in onDestroyView()
 */
public abstract class ButterKnifeFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * layoutId inflated for this fragment
     */
    public abstract int getLayoutId();

    /**
     * do anything with views in this method
     *
     * @param v: root view on current fragment
     */
    protected abstract void initViews(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(getLayoutId(), container, false);
        // Kept so that onDestroyView() releases exactly these bindings.
        unbinder = ButterKnife.bind(this, v);
        // Runs after binding, so subclasses can already use their bound fields here.
        initViews(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this requires that onCreateView ran.
        unbinder.unbind();
    }
}

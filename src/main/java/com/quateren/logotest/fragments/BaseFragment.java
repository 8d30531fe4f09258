/*
 * A template for the app's screens. Subclasses supply the layout, the action-bar item and the
 * setup steps, and get shared access to the default Realm, the host BaseActivity and
 * ExceptionManager. On every resume the screen sends its action-bar item to the activity, so
 * returning to a screen restores its title.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.managers.ExceptionManager;

import io.realm.Realm;

/**
 * Base of the app's screens: each time its view is made, the bundle, the views and then the
 * content are set up.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract ActionBarItem getActionBarItem();

    protected abstract int getFragmentLayout();

    protected abstract void initFragmentView(View v);

    protected abstract void initFragmentContent();

    protected void initBundle(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // Subclasses always get a bundle, empty when no arguments were set, so initBundle needs no
        // null check.
        initBundle(getArguments() != null ? getArguments() : new Bundle());
        // The bundle is read before the views and the content are set up, so both steps can use
        // the values it stores.
        initFragmentView(view);
        initFragmentContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null item hides the bar. The cast in getBaseActivity requires every host activity to
        // be a BaseActivity.
        getBaseActivity().setActionBarItem(getActionBarItem());
    }

    protected Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected ExceptionManager getExceptionManager() {
        return ExceptionManager.getInstance();
    }

    protected String getName() {
        return getClass().getSimpleName();
    }

    protected boolean isActivityRunning() {
        // True only while the fragment is attached to a host that is not finishing. Code running
        // after that point can check this before it touches the activity.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}

/*
 * Hosts a stack of drawer screens: addDrawerFragment places a StatusFragment in
 * fragment_drawer_container, replaceDrawerContent stacks further fragments over it with slide
 * animations and a back-stack entry, and clearBackStack pops the latest entry. close asks the
 * hosting MainActivity to shut its drawer. The last two do nothing unless isScreenVisible reports
 * true.
 */
package com.zalsator.meltavan.ui.availability;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.core.ui.BaseFragment;
import app.shared.common.ui.drawer.DrawerCallback;

import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public class DrawerFragment extends BaseFragment implements DrawerCallback {

    public DrawerFragment() {
    }

    public void addDrawerFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // No back-stack entry is recorded, so popping never removes this base StatusFragment; a
        // second call would stack another one.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        StatusFragment drawerContentFragment = new StatusFragment();
        fragmentTransaction.add(R.id.fragment_drawer_container, drawerContentFragment);
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @Override
    public void close() {
        Activity activity = getActivity();

        // A detached fragment, a finishing activity or a host that is not MainActivity makes close
        // a no-op.
        if (isAdded() && activity != null && !activity.isFinishing() && activity instanceof MainActivity)
            ((MainActivity) activity).closeDrawer();
    }

    @Override
    public String getScreenName() {
        return "DrawerFragment";
    }

    @Override
    public void replaceDrawerContent(Fragment fragment) {
        if (isScreenVisible()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // For a StatusFragment argument the entry is named "StatusFragment to DrawerFragment".
            transaction.addToBackStack(fragment.getClass().getSimpleName() + " to " + this.getClass().getSimpleName());
            transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, R.animator.slide_out_right);
            // Uses add, not replace, so earlier content stays underneath and reappears when this
            // entry pops.
            transaction.add(R.id.fragment_drawer_container, fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void clearBackStack() {
        if (isScreenVisible()) {
            FragmentManager fm = getChildFragmentManager();
            // Pops only the topmost entry, asynchronously, so one call undoes one
            // replaceDrawerContent.
            fm.popBackStack();
        }
    }
}

/*
 * Offers subclasses helpers for swapping fragments in the host activity's containerFrame view and
 * managing the back stack. Each method goes through the activity's support fragment manager, so it
 * needs the fragment to be attached.
 */
package com.welmenix.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmenix.R;

public class BaseContainerFragment extends Fragment {
    public static String TAG = BaseContainerFragment.class.getName();

    public static boolean isAnimated = false;
    RelativeLayout relHeaderContainer;
    ImageView ivMenuIcon;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Tagging with the class name lets findFragmentByTag locate it later;
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved.
        transaction.replace(R.id.containerFrame, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return getActivity().getSupportFragmentManager().findFragmentById(R.id.containerFrame);
    }

    public void popFragment() {
        // Pops synchronously, so getCurrentFragment reflects the change right after this returns.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    public void startHomeScreen() {
        // A null name with the inclusive flag pops every back stack entry, returning to the
        // container's base content.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}

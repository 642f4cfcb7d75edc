package com.bradarex.customworkflow.fragments;

import draleVel.android.support.v4.app.Fragment;

/**
 * Root of the app's fragments: the wrapped support fragment.
 */
public class BaseFragment extends Fragment {
}

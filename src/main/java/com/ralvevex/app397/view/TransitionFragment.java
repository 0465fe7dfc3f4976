package com.ralvevex.app397.view;

import com.ralvevex.app397.base.fragment.BaseFragment;

/**
 * Base of the screens opened with a shared-element transition
 * (NavigationControllerImpl.replaceFragmentWithTransition sets their transitions).
 */
public abstract class TransitionFragment extends BaseFragment {
}

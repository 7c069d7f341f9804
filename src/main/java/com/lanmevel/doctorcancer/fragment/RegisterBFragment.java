/*
 * Inflates fragment_register_b without attaching it to the container. The fragment manager adds
 * the view itself.
 */
package com.lanmevel.doctorcancer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.doctorcancer.R;

/**
 * A tab of RegisterActivity with its own input field.
 */
public class RegisterBFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_b, container, false);
    }
}

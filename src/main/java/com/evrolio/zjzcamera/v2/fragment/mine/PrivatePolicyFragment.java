/*
 * Shows the fixed private_policy_text string in the text page, titled with private_policy.
 */
package com.evrolio.zjzcamera.v2.fragment.mine;

import android.view.View;
import android.widget.TextView;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;

/**
 * The privacy policy.
 */
public class PrivatePolicyFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = inflatePage(R.layout.fragment_text, getString(R.string.private_policy));
        ((TextView) root.findViewById(R.id.text)).setText(R.string.private_policy_text);
        return root;
    }
}

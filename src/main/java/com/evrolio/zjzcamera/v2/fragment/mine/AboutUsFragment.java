/*
 * Fills the about_text template with the app name and the versionName read from the package
 * manager.
 */
package com.evrolio.zjzcamera.v2.fragment.mine;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;

/**
 * The app's name and version.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = inflatePage(R.layout.fragment_text, getString(R.string.about_us));
        String version;
        try {
            // Flag 0 asks for no extra package details.
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is left blank instead of failing the page.
            version = "";
        }
        ((TextView) root.findViewById(R.id.text)).setText(getString(R.string.about_text, getString(R.string.app_name), version));
        return root;
    }
}

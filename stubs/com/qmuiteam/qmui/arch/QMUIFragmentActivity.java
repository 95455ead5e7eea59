/*
 * Swaps fragments with plain androidx transactions and no transition animation, unlike QMUI, which
 * slides each started fragment in and out.
 */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

/**
 * Replaces QMUI arch's QMUIFragmentActivity (not served): a fragment container with the id of
 * getContextViewId(), opened on the fragment that @DefaultFirstFragment names. Back pops a started
 * fragment, else finishes.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
        DefaultFirstFragment first = getClass().getAnnotation(DefaultFirstFragment.class);
        if (savedInstanceState == null && first != null) {
            try {
                getSupportFragmentManager().beginTransaction().add(getContextViewId(), first.value().newInstance()).commitNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void startFragment(QMUIFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(getContextViewId(), fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContextViewId());
    }
}

/*
 * On send, checks the text; if it holds more than white space, starts a chooser for a mailto
 * intent to feedback_email with the text as body.
 */
package com.evrolio.zjzcamera.v2.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.evrolio.zjzcamera.v2.util.ToastUtil;

/**
 * A feedback text, handed to a mail app; an empty text is refused.
 */
public class FeedbackFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View root = inflatePage(R.layout.fragment_feedback, getString(R.string.feedback));
        EditText text = root.findViewById(R.id.feedback_text);
        root.findViewById(R.id.feedback_send).setOnClickListener(v -> {
            // Trimming means text of only spaces counts as empty and only shows a toast.
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                ToastUtil.showToast(getActivity(), getString(R.string.feedback_empty));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
            // The body is the text as typed, untrimmed.
            intent.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
            // The chooser wraps the mail intent, so the started intent carries it under
            // EXTRA_INTENT.
            startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
        });
        return root;
    }
}

/*
 * Drives the photo home page: entry cells open the spec list or the guide, a banner ad fills its
 * container, and one row per preset size offers album or camera. Choosing either option first
 * stores that size in selectSize, which both paths later pass on as the SIZE extra. The album path
 * requests storage permissions and opens a single-image picker with REQUEST_CODE_CHOOSE.
 * onActivityResult then sends the picked file through DetectTask and opens the preview only on
 * success. selectSize survives recreation through onSaveInstanceState and onCreate.
 */
package com.evrolio.zjzcamera.v2.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.evrolio.zjzcamera.CameraActivity;
import com.evrolio.zjzcamera.Const;
import com.evrolio.zjzcamera.PicturePreviewActivity;
import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.ad.AdSdk;
import com.evrolio.zjzcamera.model.PicSize;
import com.evrolio.zjzcamera.net.DetectTask;
import com.evrolio.zjzcamera.v2.GuideActivity;
import com.evrolio.zjzcamera.v2.SpecListActivity;
import com.evrolio.zjzcamera.v2.base.BaseFragment;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.evrolio.zjzcamera.view.HomeItemView;
import com.leo.matisse.Glide4Engine;
import com.matisse.Matisse;
import com.matisse.MimeTypeManager;
import com.matisse.ucrop.util.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Objects;

public class PhotoFragment extends BaseFragment {

    /**
     * Request code that ties the picker launched in openAlbum to the branch in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Holds the size of the row last chosen in a dialog, kept in the instance state. It is sent as
     * the "SIZE" extra and stays null until a row is used.
     */
    private PicSize selectSize = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the last chosen size after recreation; on a first start it stays null.
        if (savedInstanceState != null)
            selectSize = (PicSize) savedInstanceState.getSerializable("SIZE");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SIZE", selectSize);
    }

    @Override
    protected View onCreateView() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo, null);
        ButterKnife.bind(this, root);
        LinearLayout layout = root.findViewById(R.id.content);

        // This entry opens the spec list without an ENTER_TYPE extra, while cell1 and cell2 pass 0
        // and 1.
        root.findViewById(R.id.section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.cell1).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SpecListActivity.class);
            intent.putExtra("ENTER_TYPE", 0);
            startActivity(intent);
        });
        FrameLayout adContainer = root.findViewById(R.id.ad_container);
        AdSdk.getInstance().showBanner(getActivity(), adContainer);
        root.findViewById(R.id.cell2).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SpecListActivity.class);
            intent.putExtra("ENTER_TYPE", 1);
            startActivity(intent);
        });
        root.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
        // Adds one HomeItemView per preset size to the content layout in list order; an empty list
        // adds no rows.
        for (PicSize item : Const.picSizeList) {
            HomeItemView homeItemView = new HomeItemView(getActivity());
            // The first listener is the album choice and the second is the camera choice. Each
            // records item before opening, so the later intent carries the right size, and then
            // dismisses the dialog.
            homeItemView.setItemData(item, (dialog, which) -> {
                        selectSize = item;
                        openAlbum();
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        selectSize = item;
                        openCamera();
                        dialog.dismiss();
                    }
            );
            layout.addView(homeItemView);
        }

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored apart from the super call.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> photoList = Matisse.Companion.obtainResult(data);
            // The picker allows one image, so only the first URI is used, and it is turned into a
            // file path for DetectTask.
            String pickImgPath = FileUtils.getPath(getActivity(), photoList.get(0));


            DetectTask detectTask = new DetectTask(getActivity(), pickImgPath);
            // On success, the path that DetectTask returns, not the picked one, goes to the
            // preview. On failure a toast appears only when the error text is non-empty.
            detectTask.start(new DetectTask.DetectBack() {
                @Override
                public void onSuccess(String imagePath) {
                    openPreview(imagePath);
                }

                @Override
                public void onFail(String detectError) {
                    if (!TextUtils.isEmpty(detectError)) {
                        ToastUtil.showToast(getActivity(), detectError);
                    }
                }
            });
        }
    }


    /**
     * Starts the preview with the image path and whatever size selectSize holds at that moment.
     */
    public void openPreview(String pickImgPath) {
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra("PICK_IMG", pickImgPath);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openCamera() {
        // The camera screen receives only the SIZE extra.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openAlbum() {

        // requireNonNull throws if the fragment has no activity, before any permission request is
        // made.
        RxPermissions rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            // RxPermissions emits true only when every requested permission is granted. On denial
            // nothing opens, and errors are printed.
            if (granted) {
                // The picker is set to images only with at most one selection, using Glide for
                // thumbnails. Its result returns to onActivityResult under REQUEST_CODE_CHOOSE.
                Matisse.Companion.from(PhotoFragment.this)
                        .choose(MimeTypeManager.Companion.ofImage(), false)
                        .countable(true)
                        .maxSelectablePerMediaType(1, 1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .maxSelectable(1)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        }, Throwable::printStackTrace);

    }

}

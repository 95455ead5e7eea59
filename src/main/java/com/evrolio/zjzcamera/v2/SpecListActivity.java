/*
 * Lists every photo size and lets the user fill each one either with the camera or from the
 * gallery. The camera route starts CameraActivity with the size directly. The album route asks for
 * storage permissions, opens a single-image Matisse picker, and runs DetectTask on the picked file
 * when the result arrives. When detection accepts the image, openPreview starts
 * PicturePreviewActivity with that path and the size remembered in selectSize. That is why
 * selectSize is saved across recreation while the picker is open.
 */
package com.evrolio.zjzcamera.v2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrolio.zjzcamera.CameraActivity;
import com.evrolio.zjzcamera.Const;
import com.evrolio.zjzcamera.PicturePreviewActivity;
import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.model.PicSize;
import com.evrolio.zjzcamera.net.DetectTask;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.evrolio.zjzcamera.view.HomeItemView;
import com.leo.matisse.Glide4Engine;
import com.matisse.Matisse;
import com.matisse.MimeTypeManager;
import com.matisse.ucrop.util.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class SpecListActivity extends AppCompatActivity {
    /**
     * Intent extra key read in onCreate; callers that omit it leave enterType at -1.
     */
    public static final String ENTER_TYPE = "ENTER_TYPE";
    /**
     * 入口类型
     */
    private int enterType = -1;

    /**
     * 获取入口类型
     */
    public int getEnterType() {
        return enterType;
    }


    private QMUITopBar topBar;

    private RecyclerView rvList;


    /**
     * Set by openCamera or openAlbum before leaving this screen, kept in the instance state, and
     * later read by openPreview. It is null if neither ran.
     */
    private PicSize selectSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec);
        initTopBar();
        initList();
        // Stays -1 when the launching intent has no ENTER_TYPE extra, as when GuideActivity opens
        // this screen.
        enterType = getIntent().getIntExtra(ENTER_TYPE, -1);
        // Restores the size chosen before the activity was recreated, for instance while the
        // picker was in front. Without it, openPreview would send a null size.
        if (savedInstanceState != null)
            selectSize = (PicSize) savedInstanceState.getSerializable("SIZE");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SIZE", selectSize);
    }

    private void initList() {
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new SpecAdapter());
    }

    private void initTopBar() {
        topBar = (QMUITopBar) findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setTitle("全部尺寸");
    }


    /**
     * 选择图片的结果
     */
    private static final int REQUEST_CODE_CHOOSE = 23;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 ties this result to chooseImage, and cancelled picks and other requests
        // are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Only the first result is read, which matches the picker's one-image limit.
            Uri uri = Matisse.Companion.obtainResult(data).get(0);
            // If no path can be resolved, DetectTask sees an empty path and reports a failure
            // instead of starting.
            String path = FileUtils.getPath(this, uri);
            new DetectTask(this, path).start(new DetectTask.DetectBack() {
                @Override
                public void onSuccess(String filePath) {
                    //打开预览页面
                    openPreview(filePath);
                }

                @Override
                public void onFail(String errorMsg) {
                    // Empty messages are skipped because DetectTask sends an empty one when the
                    // user chooses to redo after a failed pose check.
                    if (!TextUtils.isEmpty(errorMsg))
                        ToastUtil.showToast(SpecListActivity.this, errorMsg);
                }
            });
        }
    }

    public void openPreview(String path) {
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("PICK_IMG", path);
        // selectSize comes from openAlbum, or from the restored state if the activity was
        // recreated in the meantime.
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }


    /**
     * 打开相机拍照
     */
    private void openCamera(PicSize picSize) {
        Intent intent = new Intent(this, CameraActivity.class);
        // Remembered here as well, although startActivity rather than startActivityForResult means
        // this screen gets no result back from the camera.
        selectSize = picSize;
        intent.putExtra("SIZE", picSize);
        startActivity(intent);
    }

    /**
     * 打开相册
     */
    private void openAlbum(PicSize picSize) {
        // Set before asking for permissions, so the size is already saved if the activity is
        // recreated during the permission prompt or the picker.
        selectSize = picSize;
        //动态权限获取
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    // RxPermissions emits true only when every requested permission is granted,
                    // and a denial leaves the screen as it was.
                    if (b) {
                        //进行相册选取
                        chooseImage();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void chooseImage() {
        // Picks one image at a time, from images only, with the result delivered to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.Companion.from(this)
                .choose(MimeTypeManager.Companion.ofImage(), false)
                .countable(true)
                .maxSelectablePerMediaType(1, 1) //最大选取多少张
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    public static class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.SpecHolder> {

        /**
         * Shares the list object from Const.allPicList, so its order and count decide the rows
         * shown.
         */
        private List<PicSize> sizes = Const.allPicList;

        @NonNull
        @Override
        public SpecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SpecHolder(new HomeItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull SpecHolder holder, int position) {
            PicSize picSize = sizes.get(position);
            holder.initView(picSize);
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        public static class SpecHolder extends RecyclerView.ViewHolder {
            private HomeItemView itemView;

            public SpecHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = (HomeItemView) itemView;
            }

            public void initView(PicSize picSize) {
                // The first listener opens the album and the second the camera, in the order
                // setItemData takes them. Each one closes its dialog first when a dialog is
                // passed. The casts rely on the item view's context being this SpecListActivity.
                itemView.setItemData(picSize, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //打开相册
                    ((SpecListActivity) itemView.getContext()).openAlbum(picSize);
                }, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //拍证件照
                    ((SpecListActivity) itemView.getContext()).openCamera(picSize);
                });
            }
        }
    }
}

/*
 * Gets a photo from the device camera app, checks it with DetectTask and hands the checked path
 * and the SIZE extra on to PicturePreviewActivity. onCreate reads the size and fixes the output
 * file, then starts the capture. The camera app writes into that file through a FileProvider URI,
 * and onActivityResult runs the check on the same path. Denied permission or a detection error
 * ends the screen, while an empty detection error starts the capture again.
 */
package com.evrolio.zjzcamera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evrolio.zjzcamera.model.PicSize;
import com.evrolio.zjzcamera.net.DetectTask;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * Takes the photo through the device's camera app, checks it like an album pick, then opens the
 * preview for the SIZE extra. A cancelled capture only closes this screen.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * Request code of the capture; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_CODE_CAPTURE = 24;
    private PicSize picSize;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
        // A fixed name under the cache directory, so each capture overwrites the last one and the
        // path is the same after the activity is recreated.
        photo = new File(getCacheDir(), "camera.jpg");
        // A restored instance does not start a second capture; the result of the capture already
        // running still reaches onActivityResult.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app gets a content URI rather than a path. The authority is the
                // package name plus .fileprovider, and FileProvider throws if no provider with
                // that authority covers the file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            } else {
                finish();
            }
        }, Throwable::printStackTrace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        // Any result other than OK ends here, before detection runs.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        new DetectTask(this, photo.getPath()).start(new DetectTask.DetectBack() {
            @Override
            public void onSuccess(String filePath) {
                Intent intent = new Intent(CameraActivity.this, PicturePreviewActivity.class);
                intent.putExtra("PICK_IMG", filePath);
                intent.putExtra("SIZE", picSize);
                startActivity(intent);
                // Closing this screen means back from the preview does not land on it.
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                // An empty message means the user chose to retake.
                if (TextUtils.isEmpty(errorMsg)) {
                    takePhoto();
                } else {
                    ToastUtil.showToast(CameraActivity.this, errorMsg);
                    finish();
                }
            }
        });
    }
}

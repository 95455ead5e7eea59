/*
 * onCreate decodes the file named by PICK_IMG at full size, crops it with cut and puts the result
 * in the preview image; the back arrow acts as the system back.
 */
package com.evrolio.zjzcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrolio.zjzcamera.model.PicSize;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Shows the PICK_IMG photo cut to the proportions of the SIZE extra, under the size's name.
 */
public class PicturePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        PicSize picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        topBar.setTitle(picSize.name);
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("PICK_IMG"));
        ((ImageView) findViewById(R.id.preview)).setImageBitmap(cut(photo, picSize));
    }

    /**
     * The largest centred part of the photo with the size's width-to-height ratio.
     */
    static Bitmap cut(Bitmap photo, PicSize picSize) {
        // Integer maths with the multiply first. For example, a 3000x4000 photo for 295x413 px
        // gives width min(3000, 4000*295/413 = 2857) = 2857 and height min(4000, 3000*413/295 =
        // 4200) = 4000.
        int width = Math.min(photo.getWidth(), photo.getHeight() * picSize.widthPx / picSize.heightPx);
        int height = Math.min(photo.getHeight(), photo.getWidth() * picSize.heightPx / picSize.widthPx);
        // The offsets halve the leftover, here (3000-2857)/2 = 71 on x and 0 on y, so the crop
        // stays centred.
        return Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
    }
}

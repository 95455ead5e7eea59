/*
 * Inflates its row layout in the constructor. setItemData then writes the size's name and its
 * millimetre and pixel sizes into the row, and wires the caller's listeners to the dialog items.
 */
package com.evrolio.zjzcamera.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrolio.zjzcamera.R;
import com.evrolio.zjzcamera.model.PicSize;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * A size row; a tap opens a dialog with the album and camera actions.
 */
public class HomeItemView extends FrameLayout {

    public HomeItemView(Context context) {
        super(context);
        // Inflating into this frame adds the layout as its child.
        LayoutInflater.from(context).inflate(R.layout.view_home_item, this);
    }

    public void setItemData(PicSize picSize, DialogInterface.OnClickListener albumListener, DialogInterface.OnClickListener cameraListener) {
        ((TextView) findViewById(R.id.item_name)).setText(picSize.name);
        ((TextView) findViewById(R.id.item_size)).setText(getResources().getString(R.string.size_format,
                picSize.widthMm, picSize.heightMm, picSize.widthPx, picSize.heightPx));
        // Each call replaces the earlier tap handler; the dialog is built anew on every tap,
        // titled with the size's name.
        setOnClickListener(v -> new QMUIDialog.MenuDialogBuilder(getContext())
                .setTitle(picSize.name)
                .addItem(getResources().getString(R.string.album), albumListener)
                .addItem(getResources().getString(R.string.camera), cameraListener)
                .show());
    }
}

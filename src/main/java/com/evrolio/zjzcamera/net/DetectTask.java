/*
 * Checks a chosen photo before it is used: it compresses the photo with Luban, fetches an access
 * token, posts the compressed image as Base64 to the body-analysis endpoint, and judges the
 * result. Each stage starts the next from its own success callback, so compressImage, getToken and
 * detectBody run in that order after start. Every stage shares the loading dialog created during
 * compression and the stored DetectBack. Each failure dismisses the dialog and reports a message
 * through onFail. The context must be an Activity that is also a LifecycleOwner, because both
 * network calls cast it to bind their subscriptions.
 */
package com.evrolio.zjzcamera.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.evrolio.zjzcamera.model.BodyData;
import com.evrolio.zjzcamera.model.TokenData;
import com.evrolio.zjzcamera.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 检测任务：
 * 1.压缩
 * 2.生成token
 * 3.人脸检测
 */
public class DetectTask {

    /**
     * Used for the dialogs, Luban and the toast, and cast to LifecycleOwner so RxLife binds both
     * requests to this screen's lifecycle.
     */
    private Activity context;
    private final String filePath;

    public DetectTask(Activity context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    public void start(DetectBack detectBack) {
        // Stored first because every later asynchronous stage reports through this field rather
        // than through a parameter.
        this.detectBack = detectBack;
        if (!TextUtils.isEmpty(filePath))
            compressImage(filePath);
        else {
            if (detectBack != null)
                detectBack.onFail("图片不能为空");
        }
    }

    private DetectBack detectBack;

    /**
     * Created in compressImage, shown when compression starts, and dismissed on each failure and
     * once body analysis returns.
     */
    QMUITipDialog tipDialog;

    /**
     * 压缩图片
     *
     * @param path 图片路径
     */
    private void compressImage(String path) {
        tipDialog = new QMUITipDialog.Builder(context).setTipWord("图片检测中").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        Luban.with(context)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        tipDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed copy's path, not the original, travels through the
                        // remaining stages and is the path onSuccess finally receives.
                        getToken(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the dialog and reports onFail.
                        tipDialog.dismiss();
                        detectBack.onFail("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 得到token
     *
     * @param sourcePath 图片地址
     */
    private void getToken(final String sourcePath) {
        RxHttp.get("")
                .setUrl(Url.genToken)
                .asObject(TokenData.class)
                .as(RxLife.asOnMain(((LifecycleOwner) context)))
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) throws Exception {
                        // The token is passed straight on and is not cached, so every DetectTask
                        // fetches a fresh one.
                        detectBody(tokenData.access_token, sourcePath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A token failure closes the dialog and reports onFail.
                        tipDialog.dismiss();
                        detectBack.onFail("图片检测失败");
                    }
                });
    }

    private void detectBody(String access_token, final String sourcePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        String file_base64 = Base64Utils.convertBitmapToBase64(bitmap);
        // The token goes in the query string and the image in the form field named image, sent as
        // a URL-encoded form post.
        RxHttp.postForm(Url.detectBody + "?access_token=" + access_token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .add("image", file_base64)
                .asObject(BodyData.class)
                .as(RxLife.asOnMain(((LifecycleOwner) context)))
                .subscribe(new Consumer<BodyData>() {
                    @Override
                    public void accept(BodyData bodyData) throws Exception {
                        tipDialog.dismiss();
                        // More than one person only shows a toast: neither onSuccess nor onFail is
                        // called, so the caller gets no callback for this case.
                        if (bodyData.person_num > 1) {
                            ToastUtil.showToast(context, "检测到多张人脸");
                        } else if (bodyData.person_num == 1) {
                            //这里认为人体检测应该只有一个，取第一个
                            BodyData.BodyPart parts = bodyData.person_info.get(0).body_parts;
                            // An empty tag means the pose passed. Each failing check overwrites
                            // it, so the nose message wins when both checks fail.
                            String tag = "";
                            // Fails when either eye's confidence is under 0.8 or the eyes' y
                            // positions differ by more than 20. For example, y values 100 and 125
                            // differ by 25 and fail even with both scores at 0.9.
                            if ((parts.left_eye.score < 0.8) || (parts.right_eye.score < 0.8) || (Math.abs(parts.left_eye.y - parts.right_eye.y) > 20)) {
                                tag = "眼部姿态不正确";
                            }
                            if (parts.nose.score < 0.8) {
                                tag = "人体姿态不正确";
                            }
                            if (TextUtils.isEmpty(tag)) {
                                detectBack.onSuccess(sourcePath);
                            } else {
                                // On a failed check the user chooses. The first action drops this
                                // photo with an empty message, which SpecListActivity does not
                                // toast. The second action keeps the photo and continues as if the
                                // check had passed.
                                new QMUIDialog.MessageDialogBuilder(context)
                                        .addAction("是", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                detectBack.onFail("");
                                            }
                                        })
                                        .addAction("否", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                detectBack.onSuccess(sourcePath);
                                            }
                                        })
                                        .setMessage(tag + "是否继续重新操作?").create().show();
                            }

                        } else {
                            detectBack.onFail("没有检测到人脸");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tipDialog.dismiss();
                        detectBack.onFail("图片检测失败");
                    }
                });
    }

    /**
     * On the paths that report back, exactly one of these is called, and onSuccess receives the
     * compressed file's path.
     */
    public interface DetectBack {
        void onSuccess(String filePath);

        void onFail(String errorMsg);
    }

}

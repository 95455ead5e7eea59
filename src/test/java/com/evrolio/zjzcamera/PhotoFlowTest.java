package com.evrolio.zjzcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrolio.zjzcamera.model.PicSize;
import com.evrolio.zjzcamera.net.DetectTask;
import com.evrolio.zjzcamera.v2.MainActivity;
import com.evrolio.zjzcamera.v2.SpecListActivity;
import com.matisse.Matisse;
import com.matisse.PickerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A photo from the album or the camera is checked by the body-analysis service, then previewed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
    /**
     * Served first in every check, before the detection reply.
     */
    static final String TOKEN = "{\"access_token\":\"t1\"}";
    /** Scores of 0.8 and eyes 20 apart in height are just good enough. */
    static final String ONE_PERSON = person(0.8, 60, 0.8);
    /**
     * Each entry is success, or fail: followed by the error message, so an empty message shows as
     * fail: alone.
     */
    final List<String> outcomes = new ArrayList<>();
    final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 8086);
        // Granted up front so the album and camera actions reach the picker or camera directly;
        // deniedStoragePermissionOpensNoPicker takes one of them back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Taps the row of the size in the list, then the dialog's action: R.string.album or R.string.camera. */
    static void choose(Activity activity, int list, String size, int action) {
        Ui.click(activity.findViewById(list), size);
        Ui.clickInDialog(activity.getString(action));
        Ui.idle();
    }

    /** Answers the picker that the activity opened with the uri. */
    static void pick(Activity activity, Uri uri) {
        // Asserts that the started activity is Matisse's PickerActivity before answering it, so a
        // flow that skipped the picker fails here.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        // The result holds a one-element ArrayList of uris under Matisse's selection key, as the
        // picker returns it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(uri))));
    }

    void replies(String reply) {
        // MockWebServer serves queued responses first in, first out, so the token answer must be
        // queued before the detection answer.
        server.enqueue(new MockResponse().setBody(TOKEN));
        server.enqueue(new MockResponse().setBody(reply));
    }

    @Test
    public void albumPhotoIsCheckedThenPreviewed() throws Exception {
        replies(ONE_PERSON);
        MainActivity main = Ui.launch();
        choose(main, R.id.content, "一寸", R.string.album);
        pick(main, Uri.fromFile(Ui.photo(400, 400)));
        // Waits until background detection has started the preview.
        Intent preview = Ui.started(main, PicturePreviewActivity.class);

        // The first request is the token request, with the client-credentials grant and the key
        // pair in its query.
        assertEquals("/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_API_KEY&client_secret=YOUR_SECRET_KEY",
                server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // The photo is sent form-encoded in an image field.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8().startsWith("image="));
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        // 一寸 is 295 x 413 px: the square photo is cut to 285 x 400.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview)).getDrawable()).getBitmap();
        // 400 × 295 / 413 ≈ 285.7, kept as 285.
        assertEquals(285, shown.getWidth());
        assertEquals(400, shown.getHeight());
        assertEquals("一寸", ((PicSize) preview.getSerializableExtra("SIZE")).name);
    }

    @Test
    public void cameraPhotoIsCheckedThenPreviewed() throws Exception {
        replies(ONE_PERSON);
        MainActivity main = Ui.launch();
        choose(main, R.id.content, "二寸", R.string.camera);
        // Main starts CameraActivity rather than the capture itself, and the same intent is reused
        // for both runs below.
        Intent start = shadowOf(main).getNextStartedActivity();
        // FileProvider keeps its roots for the process, so both captures run in this one test.
        CameraActivity cancelled = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        // Runs posted work so the capture request has been started before it is read.
        Ui.idle();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        Ui.idle();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a 300 × 200 JPEG to the EXTRA_OUTPUT uri, as a camera app would, before the
        // result is delivered.
        try (OutputStream out = camera.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Ui.photo(300, 200).toPath()));
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // Waits for detection to start the preview with the chosen size.
        assertEquals("二寸", ((PicSize) Ui.started(camera, PicturePreviewActivity.class).getSerializableExtra("SIZE")).name);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void cancelledPickDoesNothing() {
        SpecListActivity specs = Robolectric.buildActivity(SpecListActivity.class).setup().get();
        choose(specs, R.id.rv_list, "一寸", R.string.album);
        shadowOf(specs).receiveResult(shadowOf(specs).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Ui.idle();
        assertEquals(0, server.getRequestCount());
        // latestDialog may be null when no dialog ever showed, and instanceof is false in that
        // case too.
        assertFalse(Ui.latestDialog() instanceof QMUITipDialog);
    }

    @Test
    public void deniedStoragePermissionOpensNoPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Ui.launch();
        choose(main, R.id.content, "一寸", R.string.album);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so the first requested permission
        // is granted and the second is denied.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        Ui.idle();
        // The first activity started for a result is Robolectric's record of the permission
        // request itself. Nothing follows it, so no picker was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void allSizesListEveryRowWithTheSameFlows() throws Exception {
        replies(ONE_PERSON);
        SpecListActivity specs = Robolectric.buildActivity(SpecListActivity.class).setup().get();
        assertEquals(Const.allPicList.size(), ((RecyclerView) specs.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        choose(specs, R.id.rv_list, "小一寸", R.string.camera);
        // The camera action starts its activity at once, carrying the size, before any detection.
        assertEquals("小一寸", ((PicSize) shadowOf(specs).getNextStartedActivity().getSerializableExtra("SIZE")).name);
        choose(specs, R.id.rv_list, "身份证", R.string.album);
        // The album action uses the replies queued at the top of this test.
        pick(specs, Uri.fromFile(Ui.photo(100, 100)));
        assertEquals("身份证", ((PicSize) Ui.started(specs, PicturePreviewActivity.class).getSerializableExtra("SIZE")).name);
    }

    static String person(double leftEyeScore, int rightEyeY, double noseScore) {
        // The left eye is at (60, 40), the right eye at (40, rightEyeY) with score 0.9, and the
        // nose at (50, 50), so the eyes' height gap is rightEyeY − 40.
        return String.format(Locale.ROOT, "{\"person_num\":1,\"person_info\":[{\"body_parts\":{\"left_eye\":{\"x\":60,\"y\":40,"
                + "\"score\":%s},\"right_eye\":{\"x\":40,\"y\":%d,\"score\":0.9},\"nose\":{\"x\":50,\"y\":50,\"score\":%s}}}]}",
                leftEyeScore, rightEyeY, noseScore);
    }

    /** DetectTask on a photo, with the given body-analysis reply after the token, reporting into outcomes. */
    void detect(String reply) throws Exception {
        replies(reply);
        detect();
    }

    /** DetectTask on a photo, with the replies already queued. */
    void detect() throws Exception {
        // A fresh SpecListActivity gives DetectTask its context; the dialogs it shows are what
        // later tests read through Ui.latestDialog.
        SpecListActivity activity = Robolectric.buildActivity(SpecListActivity.class).setup().get();
        new DetectTask(activity, Ui.photo(100, 100).getPath()).start(new DetectTask.DetectBack() {
            public void onSuccess(String filePath) {
                outcomes.add("success");
            }

            public void onFail(String errorMsg) {
                outcomes.add("fail:" + errorMsg);
            }
        });
    }

    @Test
    public void pickWithNoPathIsRefused() {
        SpecListActivity specs = Robolectric.buildActivity(SpecListActivity.class).setup().get();
        choose(specs, R.id.rv_list, "一寸", R.string.album);
        // A content uri that resolves to no file path is refused with a toast.
        pick(specs, Uri.parse("content://media/1"));
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPersonFails() throws Exception {
        // person_num 0 reaches onFail with the no-face message.
        detect("{\"person_num\":0}");
        Ui.waitFor(() -> !outcomes.isEmpty());
        assertEquals(Collections.singletonList("fail:没有检测到人脸"), outcomes);
    }

    @Test
    public void severalPeopleOnlyTell() throws Exception {
        // Two people only produce a toast: the loading dialog closes and neither callback runs.
        detect("{\"person_num\":2}");
        Ui.waitFor(() -> "检测到多张人脸".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Ui.latestDialog().isShowing());
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void failedTokenOrDetectionIsReported() throws Exception {
        // A 500 on the token request stops the task before detection is attempted.
        server.enqueue(new MockResponse().setResponseCode(500));
        detect();
        Ui.waitFor(() -> !outcomes.isEmpty());
        assertFalse(Ui.latestDialog().isShowing());
        assertEquals(Collections.singletonList("fail:图片检测失败"), outcomes);

        outcomes.clear();
        server.enqueue(new MockResponse().setBody(TOKEN));
        server.enqueue(new MockResponse().setResponseCode(500));
        detect();
        Ui.waitFor(() -> !outcomes.isEmpty());
        // One request in the first run, plus the token and detection requests in the second.
        assertEquals(3, server.getRequestCount());
        assertEquals(Collections.singletonList("fail:图片检测失败"), outcomes);
    }

    @Test
    public void badPoseAsksWhetherToRetake() throws Exception {
        // Scores of 0.5, below the 0.8 that passes, fail the body-pose check; the eyes are level
        // here.
        detect(person(0.5, 40, 0.5));
        Ui.waitFor(() -> Ui.find(Ui.latestDialog().getWindow().getDecorView(), "人体姿态不正确是否继续重新操作?") != null);
        // Choosing 是 (retake) ends in onFail with an empty message.
        Ui.clickInDialog("是");
        assertEquals(Collections.singletonList("fail:"), outcomes);

        outcomes.clear();
        // The scores pass, but the eyes are 61 − 40 = 21 apart, one more than the 20 that passes,
        // so the eye check fails.
        detect(person(0.9, 61, 0.9));
        Ui.waitFor(() -> Ui.find(Ui.latestDialog().getWindow().getDecorView(), "眼部姿态不正确是否继续重新操作?") != null);
        // Choosing 否 (carry on) ends in onSuccess.
        Ui.clickInDialog("否");
        assertEquals(Collections.singletonList("success"), outcomes);
    }
}

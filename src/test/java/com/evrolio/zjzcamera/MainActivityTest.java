/*
 * Drives MainActivity under Robolectric: each test gets a freshly launched activity, clicks views
 * or selects tabs, and checks started intents, toasts, shown dialogs and the current fragment.
 * Started activities are read with getNextStartedActivity, which takes each intent off the queue,
 * so one click is checked against one intent.
 */
package com.evrolio.zjzcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evrolio.zjzcamera.v2.GuideActivity;
import com.evrolio.zjzcamera.v2.MainActivity;
import com.evrolio.zjzcamera.v2.ShopListActivity;
import com.evrolio.zjzcamera.v2.SpecListActivity;
import com.evrolio.zjzcamera.v2.fragment.HomeFragment;
import com.evrolio.zjzcamera.v2.fragment.ShopFragment;
import com.evrolio.zjzcamera.v2.fragment.fav.SizeListFragment;
import com.evrolio.zjzcamera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.AboutUsFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.FeedbackFragment;
import com.evrolio.zjzcamera.v2.fragment.mine.PrivatePolicyFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The launch, the exit, and the photo, fav, mine and shop tabs, from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set anew before each test, so no state carries over.
     */
    MainActivity main;

    @Before
    public void setUp() {
        main = Ui.launch();
    }

    /**
     * The tests use 1 for the fav tab, 2 for shop and 3 for mine.
     */
    void tab(int position) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(position);
        Ui.idle();
    }

    /**
     * Text searches start from the decor view so they cover whichever fragment is shown.
     */
    View root() {
        return main.getWindow().getDecorView();
    }

    @Test
    public void launchShowsTheNewInterstitialAndFiveTabs() {
        assertTrue(Ui.latestDialog().isShowing());
        assertTrue(Ui.find(Ui.latestDialog().getWindow().getDecorView(), "AD new_inter") != null);
        assertEquals(5, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(HomeFragment.class, main.getCurrentFragment().getClass());

        // A fake ad whose render reports failure through the listener it was given. The test
        // expects the failure message as a toast and no show call, which would throw
        // AssertionError.
        main.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd() {
            TTNativeExpressAd.AdInteractionListener listener;

            public View getExpressAdView() {
                return null;
            }

            public void setExpressInteractionListener(AdInteractionListener listener) {
                this.listener = listener;
            }

            public void render() {
                listener.onRenderFail(null, "render failed", 1);
            }

            public void showInteractionExpressAd(Activity activity) {
                throw new AssertionError("shown after a failed render");
            }
        }));
        assertEquals("render failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        // The first back on home shows the exit alert along with the inter ad.
        main.onBackPressed();
        Ui.idle();
        assertTrue(Ui.find(Ui.latestDialog().getWindow().getDecorView(), "AD inter") != null);
        // The negative button keeps the activity.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        main.onBackPressed();
        // Cancelling the alert must not finish it either.
        latestAlert().cancel();
        Ui.idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Only the positive button finishes.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(main.isFinishing());
    }

    AlertDialog latestAlert() {
        // Keeps the last AlertDialog among all shown dialogs; get throws NoSuchElementException
        // when none was shown.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
    }

    @Test
    public void photoTabOpensSizeListsGuideAndBanner() {
        LinearLayout content = main.findViewById(R.id.content);
        // The last common size, 身份证, must be on the photo tab.
        assertTrue(Ui.find(content, Const.picSizeList.get(Const.picSizeList.size() - 1).name) != null);
        assertTrue(((FrameLayout) main.findViewById(R.id.ad_container)).getChildCount() > 0);
        // Each view is paired with the ENTER_TYPE it must send. Since -1 is also the default of
        // getIntExtra, the first case passes whether the extra is -1 or missing.
        int[] views = {R.id.section_view, R.id.cell1, R.id.cell2};
        int[] enterTypes = {-1, 0, 1};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SpecListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(enterTypes[i], intent.getIntExtra(SpecListActivity.ENTER_TYPE, -1));
        }
        main.findViewById(R.id.banner).performClick();
        // The banner view opens GuideActivity.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideGoesOnToTheSizeList() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_photo).performClick();
        assertEquals(SpecListActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // A second guide instance tests the back arrow, because the first is already finishing.
        GuideActivity other = Robolectric.buildActivity(GuideActivity.class).setup().get();
        other.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void favCardsOpenTipsAndSizeLists() {
        tab(1);
        main.findViewById(R.id.fav_take_photo_skills).performClick();
        Ui.idle();
        assertEquals(TakePhotoSkillsFragment.class, main.getCurrentFragment().getClass());
        // Back pops the pushed page before the next card is clicked.
        main.onBackPressed();
        Ui.idle();
        main.findViewById(R.id.fav_visa_photos_reference).performClick();
        Ui.idle();
        assertEquals(SizeListFragment.class, main.getCurrentFragment().getClass());
        // The visa list must hold visa sizes and no ID size, and the ID list the reverse.
        assertTrue(Ui.find(root(), "美国签证") != null);
        assertNull(Ui.find(root(), "身份证"));
        main.onBackPressed();
        Ui.idle();
        main.findViewById(R.id.fav_id_photos_reference).performClick();
        Ui.idle();
        assertTrue(Ui.find(root(), "身份证") != null);
        assertNull(Ui.find(root(), "美国签证"));
    }

    @Test
    public void mineItemsOpenPagesOrTell() {
        tab(3);
        Ui.click(root(), main.getString(R.string.check_update));
        assertEquals(main.getString(R.string.last_version), ShadowToast.getTextOfLatestToast());
        Ui.click(root(), main.getString(R.string.clear_cache));
        assertEquals(main.getString(R.string.clear_history), ShadowToast.getTextOfLatestToast());
        Ui.click(root(), main.getString(R.string.about_us));
        assertEquals(AboutUsFragment.class, main.getCurrentFragment().getClass());
        // Passes only if the version name contains 1.0.
        assertTrue(((TextView) main.findViewById(R.id.text)).getText().toString().contains("1.0"));
        main.onBackPressed();
        Ui.idle();
        // After back, the current fragment is expected to be HomeFragment again.
        assertEquals(HomeFragment.class, main.getCurrentFragment().getClass());
        Ui.click(root(), main.getString(R.string.private_policy));
        assertEquals(PrivatePolicyFragment.class, main.getCurrentFragment().getClass());
        main.onBackPressed();
        Ui.idle();
        Ui.click(root(), main.getString(R.string.feedback));
        assertEquals(FeedbackFragment.class, main.getCurrentFragment().getClass());
        // An empty text must show a toast and start nothing.
        main.findViewById(R.id.feedback_send).performClick();
        assertEquals(main.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) main.findViewById(R.id.feedback_text)).setText("更多尺寸");
        main.findViewById(R.id.feedback_send).performClick();
        // The started intent is the chooser; the mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("更多尺寸", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shopEntriesOpenTheirPages() {
        tab(2);
        // The first shop entry must start WebPage with the title and link at index 0 of the two
        // arrays.
        String title = main.getResources().getStringArray(R.array.shop_titles)[0];
        Ui.click(root(), title);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(WebPage.TITLE));
        assertEquals(main.getResources().getStringArray(R.array.shop_links)[0], page.getStringExtra(WebPage.LINK));
        // ShopListActivity must host ShopFragment in its shop container.
        ShopListActivity shop = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        assertEquals(ShopFragment.class, shop.getSupportFragmentManager().findFragmentById(R.id.shop).getClass());
    }
}

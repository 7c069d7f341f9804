/*
 * Exercises the image-news screen, which is opened with a news id in its intent. open() builds and
 * sets up the activity, and openLoaded() also waits until the page counter has text. The tests
 * treat that text as the sign that the news body has been bound. Using text() to read views, the
 * tests cover page turning, the one-time like, the caption size buttons and the share chooser.
 * They also check how the screen behaves when the body request fails, either for an unknown id or
 * an unreachable server.
 */
package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.adapter.HackyViewPager;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;
import com.lanmevel.doctorcancer.utils.UrlPath;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewImageListActivityTest extends ServerTest {

    static NewImageListActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewImageListActivity.class)
                .putExtra(NewImageListActivity.DATA_NEWS_ID, newsId);
        return Robolectric.buildActivity(NewImageListActivity.class, intent).setup().get();
    }

    static NewImageListActivity openLoaded(int newsId) throws Exception {
        final NewImageListActivity activity = open(newsId);
        // tv_num stays empty until the body arrives, so waiting on it keeps the asserts off the
        // blank layout.
        await(() -> text(activity, R.id.tv_num).length() > 0);
        return activity;
    }

    static String text(NewImageListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewsAndTurnsItsPages() throws Exception {
        NewImageListActivity activity = openLoaded(42);
        assertEquals("冬季血压管理要点", text(activity, R.id.title_tv));
        assertEquals("5", text(activity, R.id.new_like_tv));
        // News 42 has three images here, so the counter reads 1/3 on the first page.
        assertEquals("1/3", text(activity, R.id.tv_num));
        assertEquals("早晚各测一次", text(activity, R.id.content_tv));

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.viewpage);
        // Turning to index 2, the last page, must update both the counter and the caption to that
        // image's text.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity, R.id.tv_num));
        assertEquals("记录每次读数", text(activity, R.id.content_tv));
        // The pager's last child is taken as the page at index 2. Its pending ImageLoader uri is
        // checked by prefix only, because the loader appends a size suffix.
        ImageView page = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(page).startsWith("http://localhost/img/4.png"));
    }

    @Test
    public void likeCountsOnceAndStaysPraised() throws Exception {
        final NewImageListActivity activity = openLoaded(42);
        final TextView like = (TextView) activity.findViewById(R.id.new_like_tv);
        like.performClick();
        // The count changes only after the server answers, going from the 5 shown before to 6.
        await(() -> "6".equals(like.getText().toString()));
        assertNotNull(like.getCompoundDrawables()[0]);
        // A praised like shows a left drawable and stops being clickable, so a second tap cannot
        // count again.
        assertFalse(like.isClickable());

        // A fresh activity for the same news must still show the praised state, so that state
        // outlives the first activity instance.
        TextView again = (TextView) openLoaded(42).findViewById(R.id.new_like_tv);
        assertNotNull(again.getCompoundDrawables()[0]);
        assertFalse(again.isClickable());
    }

    @Test
    public void textSizeChangesOnlyTheCaption() throws Exception {
        NewImageListActivity activity = openLoaded(42);
        TextView caption = (TextView) activity.findViewById(R.id.content_tv);
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        float size = caption.getTextSize();
        float titleSize = title.getTextSize();
        // Up then down must return the caption exactly to its starting size, while the title's
        // size stays unchanged throughout.
        activity.findViewById(R.id.textSize_up).performClick();
        assertTrue(caption.getTextSize() > size);
        activity.findViewById(R.id.textSize_down).performClick();
        assertEquals(size, caption.getTextSize(), 0.01);
        assertEquals(titleSize, title.getTextSize(), 0.01);
    }

    @Test
    public void shareOpensTheChooserWithTheNews() throws Exception {
        NewImageListActivity activity = openLoaded(42);
        activity.findViewById(R.id.new_share_tv).performClick();
        // The chooser wraps the share intent: the title becomes the subject, and the summary
        // followed by the news link becomes the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("冬季血压管理要点", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("天气转冷，血压容易波动，注意按时测量。 http://localhost/news/42",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedAnswersShowTheirTipAndTheScreenStays() throws Exception {
        // News 99 does not exist on the server, so the body request ends with the not-found
        // message as the tip.
        NewImageListActivity activity = open(99);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该资讯不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The reset lets the next wait see only the toast from the second activity, not the one
        // just checked.
        ShadowToast.reset();
        // UrlPath.SERVER is kept here and put back before the like click, so liking can reach the
        // server again even though the body never loaded.
        String url = UrlPath.SERVER;
        pointAtClosedPort();
        new PrefrencesDataUtil(activity).putStrValue(PrefrencesDataUtil.USER, "{\"userId\":1}");
        activity = open(42);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Without the news body: share starts nothing, saving is undone, like still counts.
        activity.findViewById(R.id.new_share_tv).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        CheckBox save = (CheckBox) activity.findViewById(R.id.new_save_tv);
        save.performClick();
        assertFalse(save.isChecked());
        UrlPath.SERVER = url;
        final TextView like = (TextView) activity.findViewById(R.id.new_like_tv);
        like.performClick();
        await(() -> "6".equals(like.getText().toString()));
    }
}

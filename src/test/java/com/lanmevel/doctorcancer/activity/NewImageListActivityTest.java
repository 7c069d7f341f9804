package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewImageListActivityTest extends ServerTest {

    private NewImageListActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewImageListActivity.class)
                .putExtra(NewImageListActivity.DATA_NEWS_ID, newsId);
        return Robolectric.buildActivity(NewImageListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewsAndPages() throws Exception {
        final NewImageListActivity activity = open(42);
        final TextView title = (TextView) activity.findViewById(R.id.title_tv);
        await(() -> title.getText().length() > 0);
        assertEquals("冬季血压管理要点", title.getText().toString());
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }
}

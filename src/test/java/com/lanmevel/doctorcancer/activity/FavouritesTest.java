/*
 * Checks the save box on the news detail screen. A guest's tick is undone and LoginActivity is
 * opened. A logged-in user's tick stores a local database row keyed by userId and news 42. The
 * screen is reopened both from a full NewsItem extra and by id, and the user is switched to show
 * that the saved state belongs to each user.
 */
package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.dao.DBHelperUtils;
import com.lanmevel.doctorcancer.model.NewsItem;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FavouritesTest extends ServerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void logIn(int userId) {
        // Writes under the same key that PrefrencesDataUtil.getUser reads; userId alone is enough
        // for it to return a User.
        new PrefrencesDataUtil(app).putStrValue(PrefrencesDataUtil.USER, "{\"userId\":" + userId + "}");
    }

    private static CheckBox saveBox(NewImageListActivity activity) {
        return (CheckBox) activity.findViewById(R.id.new_save_tv);
    }

    private Object savedRow(int userId) {
        // The row saved for news 42 by this user; the assertions treat null as not saved.
        return DBHelperUtils.getInstance(app).getFirstByQuery(
                Selector.from(NewsItem.class).where("userId", "=", userId).and("newsId", "=", 42));
    }

    @Test
    public void guestIsSentToLogIn() throws Exception {
        NewImageListActivity activity = NewImageListActivityTest.openLoaded(42);
        saveBox(activity).setChecked(true);
        // The tick is undone at once, so the box reads unchecked straight after setChecked(true).
        assertFalse(saveBox(activity).isChecked());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedNewsStaysCheckedUntilUnchecked() throws Exception {
        logIn(1);
        saveBox(NewImageListActivityTest.openLoaded(42)).setChecked(true);
        assertNotNull(savedRow(1));

        // Builds the item from the server's first news entry, so this opening goes through the
        // bean extra rather than an id.
        NewsItem item = new Gson().fromJson(server.data.getAsJsonArray("news").get(0), NewsItem.class);
        Intent intent = new Intent(app, NewImageListActivity.class).putExtra(NewImageListActivity.beanKey, item);
        assertTrue(saveBox(Robolectric.buildActivity(NewImageListActivity.class, intent).setup().get()).isChecked());
        NewImageListActivity byId = NewImageListActivityTest.openLoaded(42);
        // Opened by id, the box must also show the stored state.
        assertTrue(saveBox(byId).isChecked());

        saveBox(byId).setChecked(false);
        // Unticking deletes the row.
        assertNull(savedRow(1));
        saveBox(byId).setChecked(true);
        // The re-tick saves again for user 1; user 2 then opens the same news and must see it
        // unsaved, since rows match on userId.
        logIn(2);
        assertFalse(saveBox(NewImageListActivityTest.openLoaded(42)).isChecked());
    }
}

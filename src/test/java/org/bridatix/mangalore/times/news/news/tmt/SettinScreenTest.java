/*
 * Tests the settings screen by calling its click handlers directly with a null view, then reading
 * field errors, toasts, preferences and database rows. It covers the news count, user details, the
 * font-size dialog and the notifications checkbox, plus the DataBaseAccesoor table methods on
 * their own.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import org.android.themt.news.tmt.DataBaseAccesoor;
import org.bridatix.mangalore.times.news.view.tmt.SettinScreen;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettinScreenTest extends AppTest {

	/**
	 * The field is returned so that its error can be checked after the handler runs.
	 */
	static EditText field(SettinScreen screen, int id, String value) {
		EditText field = (EditText) screen.findViewById(id);
		field.setText(value);
		return field;
	}

	static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	@Test
	public void newsCountIsSavedThenModified() {
		SettinScreen screen = Robolectric.setupActivity(SettinScreen.class);
		// A lone space is rejected as a count.
		EditText count = field(screen, R.id.editText1NewsCount, " ");
		screen.updateNewsCount(null);
		assertEquals("Please Add Valid Number", count.getError());
		field(screen, R.id.editText1NewsCount, "5");
		screen.updateNewsCount(null);
		assertEquals("Saved Settings", toast());
		field(screen, R.id.editText1NewsCount, "7");
		screen.updateNewsCount(null);
		assertEquals("Modified Settings", toast());
		// The first valid count is saved and a later one modified; a fresh screen reads back 7, so
		// the value was stored.
		assertEquals("7", text(Robolectric.setupActivity(SettinScreen.class), R.id.editText1NewsCount));
	}

	@Test
	public void userDetailsAreValidatedAndNeedARegistration() {
		SettinScreen screen = Robolectric.setupActivity(SettinScreen.class);
		EditText name = field(screen, R.id.editText2UseName, "");
		screen.updateUserInfo(null);
		assertEquals("Please Enter Valid Name", name.getError());
		field(screen, R.id.editText2UseName, "Asha");
		// These two addresses bracket what is accepted: "asha@mail", with no dotted domain, fails,
		// while one with capitals, a hyphen, a digit and a two-part domain passes.
		EditText email = field(screen, R.id.editText3UserId, "asha@mail");
		screen.updateUserInfo(null);
		assertEquals("Please Enter Valid Email", email.getError());
		field(screen, R.id.editText3UserId, "asha@Coast-News2.co.in");
		screen.updateUserInfo(null);
		// Valid details are refused while no registration row exists.
		assertEquals("Enable it Via Writing A Comment", toast());
		DataBaseAccesoor db = db();
		// Once a row exists the same call updates it; columns 0 and 1 of the first registration
		// row then hold the new name and email.
		db.insertRegistration("Old", "old@mail.com");
		screen.updateUserInfo(null);
		assertEquals("Updated SuccessFully", toast());
		Cursor c = db().getAllRegistration();
		c.moveToFirst();
		assertEquals("Asha", c.getString(0));
		assertEquals("asha@Coast-News2.co.in", c.getString(1));
	}

	@Test
	public void fontSizeIsSavedAndReloadsTheHomeScreen() {
		Robolectric.setupActivity(SettinScreen.class).loadTextSize(null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog opens with item 1 checked. Clicking item 2 stores size 30 straight away,
		// before OK is pressed.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(2);
		assertEquals(30, preferences().getInt("size", -1));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handling run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = started(FacebookSlider.class);
		assertEquals("update", home.getStringExtra("flag"));
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void notificationsCheckBoxIsKept() {
		CheckBox box = (CheckBox) Robolectric.setupActivity(SettinScreen.class).findViewById(R.id.checkBox1);
		box.setChecked(true);
		// Checking the box shows a toast, stores cbs true, and leaves size 15 in preferences.
		assertEquals("You've Succesfully registered", toast());
		assertTrue(preferences().getBoolean("cbs", false));
		assertEquals(15, preferences().getInt("size", -1));
		box = (CheckBox) Robolectric.setupActivity(SettinScreen.class).findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		// The device is marked registered on the server first, and unchecking then gives the
		// unregistered toast and cbs false.
		GCMRegistrar.setRegisteredOnServer(app(), true);
		box.setChecked(false);
		assertEquals("You've Succesfully Unregistered", toast());
		assertFalse(preferences().getBoolean("cbs", true));
	}

	@Test
	public void databaseTablesStoreAndUpdateRows() {
		DataBaseAccesoor db = db();
		db.insertNews(1, "", "First", "d", "0", "0", "2013-01-01");
		db.insertNews(2, "", "Second", "d", "0", "0", "2013-01-02");
		// A null image is refused with -1, while the empty image above was stored.
		assertEquals(-1, db.insertNews(3, null, "No image", "d", "0", "0", "2013-01-03"));
		Cursor c = db.getSelectedNews("2");
		assertTrue(c.moveToFirst());
		assertEquals("Second", c.getString(c.getColumnIndex("title")));
		// getAllNewsreverse puts the higher id first, so "Second" leads.
		c = db.getAllNewsreverse();
		c.moveToFirst();
		assertEquals("Second", c.getString(c.getColumnIndex("title")));
		db.deleteNews();
		assertEquals(0, db.getAllNews().getCount());
		assertTrue(db.insertSettings("10", "1") > 0);
		// updateSettings is false for a missing row 5 and true for row 1, which the insert just
		// made. updateRegistration is false with no registration row.
		assertFalse(db.updateSettings(5, "12", "0"));
		assertTrue(db.updateSettings(1, "12", "0"));
		c = db.getAllSettings();
		c.moveToFirst();
		assertEquals("12", c.getString(0));
		assertFalse(db.updateRegistration(1, "A", "a@b.c"));
		db.insertNotif("device-1");
		assertEquals(1, db.getAllNotification().getCount());
		db.close();
	}
}

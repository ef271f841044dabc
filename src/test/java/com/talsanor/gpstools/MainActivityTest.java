/*
 * Robolectric tests that drive the main screen and the screens reached from its menu. They check
 * what the user sees, what lands in the database, and which files, toasts, intents and mails
 * result. Helpers at the end start the main activity, feed simulated GPS fixes, open menu items by
 * index, mark places through the edit dialog, and read text views over a range of ids. open also
 * asserts that the menu hides and that the expected activity is launched.
 */
package com.talsanor.gpstools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.location.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import com.icegreen.greenmail.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void fixIsShownAndStoredOnce() {
		MainActivity a = start();
		fix(31.2, 121.5);
		// fields reads every id from lat_value through speed_value, so those ids must be
		// consecutive. The expected text shows each fix value with six decimals.
		assertEquals("31.200000 121.500000 12.500000 90.000000 3.000000 ", fields(a.getWindow().getDecorView(), R.id.lat_value, R.id.speed_value));
		// Four fixes are fed in total here, counting the one above, yet only two automatic rows
		// are expected in the database.
		fix(31.3, 121.5, 31.4, 121.5);
		fix(0, 0);
		assertEquals("2", sql("select count(*) from gps where info_type=" + Constant.GPS_AUTO_LOCAL));
	}

	@Test
	public void gpsOffAtStartOrLaterAsksForSettings() {
		MainActivity a = start();
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();
		assertGpsOff(a);
		assertGpsOff(start());
	}

	@Test
	public void markStoresThePlaceWithItsDescription() {
		MainActivity a = start();
		// The first mark comes before any fix and the second is cancelled, so only the third is
		// expected to store an edited row, at latitude 31.2.
		mark(a, "学校", DialogInterface.BUTTON_POSITIVE);
		fix(31.2, 121.5);
		mark(a, "学校", DialogInterface.BUTTON_NEGATIVE);
		mark(a, "学校", DialogInterface.BUTTON_POSITIVE);
		assertEquals("学校", ShadowToast.getTextOfLatestToast());
		assertEquals("31.2|学校", sql("select group_concat(latitude||'|'||descript) from gps where info_type=" + Constant.GPS_EDIT_LOCAL));
	}

	@Test
	public void exitStopsUpdatesAndCloses() {
		// recreate checks that exit still removes every location listener after the activity has
		// been rebuilt.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		a.findViewById(R.id.exit).performClick();
		assertTrue(a.isFinishing());
		assertTrue(gps().getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void menuKeyShowsAndHidesTheMenu() {
		MainActivity a = start();
		PopupWindow menu = menu(a);
		String shown = "";
		for(int i = 0; i < 4; i++)
			shown += fields(menuItem(menu, i), R.id.custom_menu_item_caption, R.id.custom_menu_item_caption);
		// Items are read by position in the first table row, so this expects at least four items
		// per line.
		assertEquals("导出 设置 帮助 反馈 ", shown);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShowing());
	}

	@Test
	public void helpItemOpensTheHelp() {
		HelpActivity h = open(HelpActivity.class, 2);
		ViewGroup help = (ViewGroup)((ViewGroup)shadowOf(h).getContentView()).getChildAt(0);
		// Child 16 of the help layout's first child is expected to show the help_8_detail string.
		assertEquals(h.getString(R.string.help_8_detail), ((TextView)help.getChildAt(16)).getText().toString());
	}

	@Test
	public void exportListsPagesSwitchesAndWritesXmlAndCsvOrSaysFail() throws Exception {
		// A page size of 2 is saved before the main screen starts, so the three fixes are expected
		// to fill two pages.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SETTING_PREF, Context.MODE_PRIVATE).edit().putString(Constant.PAGE_SIZE_PREF, "2").commit();
		MainActivity a = start();
		fix(31.1, 121.5);
		fix(31.2, 121.5);
		fix(31.3, 121.5);
		mark(a, "\"学校\"<1>", DialogInterface.BUTTON_POSITIVE);
		DataListActivity d = open(DataListActivity.class, 0);
		ListView list = d.findViewById(R.id.data_list_items);
		// A 0 means no click. Each expected string is the page info, then the latitude and
		// description of every shown row. Previous on the first page and next on the last page
		// change nothing, and switching shows the edited type on page 1.
		int[] buttons = {0, R.id.previousPage, R.id.nextPage, R.id.nextPage, R.id.swith};
		String[] pages = {"1/2 31.3  31.2  ", "1/2 31.3  31.2  ", "2/2 31.1  ", "2/2 31.1  ", "1/1 31.3 \"学校\"<1> "};
		for(int i = 0; i < buttons.length; i++){
			if(buttons[i] != 0)
				d.findViewById(buttons[i]).performClick();
			String shown = fields(d.getWindow().getDecorView(), R.id.pageInfo, R.id.pageInfo);
			for(int j = 0; j < list.getAdapter().getCount(); j++){
				View item = list.getAdapter().getView(j, null, list);
				shown += fields(item, R.id.lat_value, R.id.lat_value) + fields(item, R.id.descript_value, R.id.descript_value);
			}
			assertEquals(pages[i], shown);
		}
		d.findViewById(R.id.export).performClick();
		File dir = d.getExternalFilesDir(null);
		assertEquals("成功 " + dir, ShadowToast.getTextOfLatestToast());
		// The only edited row has id 4, after the three automatic fixes. Its quotes and angle
		// brackets appear HTML-escaped in the XML and with doubled quotes in the CSV. The time is
		// matched only by its shape: 19 digits, dashes, colons or spaces.
		assertTrue(read(dir, "gps.xml").matches("(?s)<\\?xml .*\n<gps>\n\t<point _id=\"4\" latitude=\"31.3\" longitude=\"121.5\" high=\"12.5\" direct=\"90\" speed=\"3\" gps_time=\"[-: \\d]{19}\" info_type=\"2\" descript=\"&quot;学校&quot;&lt;1&gt;\" />\n</gps>\n"));
		assertTrue(read(dir, "gps.csv").matches("_id,latitude,longitude,high,direct,speed,gps_time,info_type,descript\n\"4\",\"31.3\",\"121.5\",\"12.5\",\"90\",\"3\",\"[-: \\d]{19}\",\"2\",\"\"\"学校\"\"<1>\"\n"));
		new File(dir, "gps.xml").delete();
		// Putting a directory where gps.xml should be makes the next write fail, so the fail text
		// is expected.
		new File(dir, "gps.xml").mkdir();
		d.findViewById(R.id.export).performClick();
		assertEquals("失败", ShadowToast.getTextOfLatestToast());
		// With XML export off only the CSV file is written, so export succeeds again.
		Constant.EXPORT_XML = false;
		d.findViewById(R.id.export).performClick();
		assertEquals("成功 " + dir, ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.back).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void settingsApplyAtOnce() {
		SettingActivity s = open(SettingActivity.class, 1);
		// Opens the page-size list, picks its first entry, then toggles the XML checkbox. The
		// expected values 10, false and true show that each change reached Constant at once.
		shadowOf(s.getListView()).performItemClick(0);
		idle();
		shadowOf((AlertDialog)ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		idle();
		shadowOf(s.getListView()).performItemClick(1);
		assertEquals("10 false true", Constant.PAGE_SIZE + " " + Constant.EXPORT_XML + " " + Constant.EXPORT_CSV);
	}

	@Test
	public void feedbackIsMailedOrSaysFail() throws Exception {
		// AsyncTask work now runs inline, so the send finishes before idle runs onPostExecute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FeedbackActivity f = open(FeedbackActivity.class, 3);
		String account = f.getString(R.string.account);
		// Starts a local GreenMail SMTP server with a user for the app's account and password.
		GreenMail server = new GreenMail(ServerSetupTest.SMTP);
		server.setUser(account, account, f.getString(R.string.pwd));
		server.start();
		((EditText)f.findViewById(R.id.author)).setText("user@example.com");
		((EditText)f.findViewById(R.id.content)).setText("很好用");
		f.findViewById(R.id.send).performClick();
		idle();
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		MimeMessage[] mails = server.getReceivedMessages();
		assertEquals(1, mails.length);
		// The received body has CRLF line endings, so the newline between content and author reads
		// as \r\n.
		assertEquals("GPS工具用户反馈 很好用\r\nuser@example.com", mails[0].getSubject() + " " + mails[0].getContent());
		server.stop();
		// With the server stopped, the second send cannot connect and should end in the fail
		// toast.
		f.findViewById(R.id.send).performClick();
		idle();
		assertEquals("失败", ShadowToast.getTextOfLatestToast());
	}

	private static <T extends Activity> T open(Class<T> c, int item) {
		MainActivity a = start();
		PopupWindow menu = menu(a);
		menuItem(menu, item).performClick();
		assertFalse(menu.isShowing());
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		// Builds the launched activity from the captured intent, so it gets whatever extras the
		// menu set.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PopupWindow menu(MainActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu;
	}

	private static View menuItem(PopupWindow menu, int i) {
		// Only the first row of the menu table is searched for items.
		return ((ViewGroup)((ViewGroup)menu.getContentView().findViewById(R.id.custom_menu_table)).getChildAt(0)).getChildAt(i);
	}

	private static ShadowLocationManager gps() {
		return shadowOf((LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	private static void fix(double... latLon) {
		Location[] batch = new Location[latLon.length / 2];
		for(int i = 0; i < batch.length; i++){
			// Robolectric's sleep advances the simulated clock by 6 s, so each location gets a
			// later timestamp than the one before.
			SystemClock.sleep(6000);
			batch[i] = new Location(LocationManager.GPS_PROVIDER);
			batch[i].setLatitude(latLon[2 * i]);
			batch[i].setLongitude(latLon[2 * i + 1]);
			batch[i].setAltitude(12.5);
			batch[i].setBearing(90);
			batch[i].setSpeed(3);
			batch[i].setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		}
		// All fixes passed in one call are delivered as one batch; idle then runs the queued
		// main-thread work.
		gps().simulateLocation(LocationManager.GPS_PROVIDER, batch);
		idle();
	}

	private static String sql(String query) {
		// Opens a new helper on the same database file and reads the single value the query
		// returns.
		return DatabaseUtils.stringForQuery(new DBUtil(RuntimeEnvironment.getApplication()).getReadableDatabase(), query, null);
	}

	private static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	private static String fields(View v, int first, int last) {
		String shown = "";
		// Walks every id from first to last inclusive, adding each text followed by a space.
		for(int id = first; id <= last; id++)
			shown += ((TextView)v.findViewById(id)).getText() + " ";
		return shown;
	}

	private static void assertGpsOff(MainActivity a) {
		assertEquals("GPS功能已关闭", ShadowToast.getTextOfLatestToast());
		// Expects the follow-up to be a settings screen started for a result.
		assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
	}

	private static void mark(MainActivity a, String description, int button) {
		a.findViewById(R.id.edit).performClick();
		AlertDialog d = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		((EditText)d.findViewById(R.id.desciption)).setText(description);
		d.getButton(button).performClick();
		idle();
	}
}

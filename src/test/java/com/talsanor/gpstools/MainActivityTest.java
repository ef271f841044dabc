package com.talsanor.gpstools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void fixIsShownAndStoredOnce() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		fix(31.2, 121.5);
		assertEquals("31.200000 121.500000 12.500000 90.000000 3.000000", text(a, R.id.lat_value) + " " + text(a, R.id.lon_value)
				+ " " + text(a, R.id.high_value) + " " + text(a, R.id.direct_value) + " " + text(a, R.id.speed_value));
		fix(31.3, 121.5, 31.4, 121.5);//一批两个定位，读到的都是最后一个
		fix(0, 0);
		assertEquals("0.000000", text(a, R.id.lat_value));
		assertEquals("2", sql("select count(*) from gps where info_type=" + Constant.GPS_AUTO_LOCAL));
	}

	@Test
	public void gpsOffAtStartOrLaterAsksForSettings() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertGpsOff(a);
		assertGpsOff(Robolectric.setupActivity(MainActivity.class));
	}

	@Test
	public void markStoresThePlaceWithItsDescription() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		mark(a, "学校", DialogInterface.BUTTON_POSITIVE);//还没有定位
		fix(31.2, 121.5);
		mark(a, "学校", DialogInterface.BUTTON_NEGATIVE);
		mark(a, "学校", DialogInterface.BUTTON_POSITIVE);
		assertEquals("学校", ShadowToast.getTextOfLatestToast());
		assertEquals("31.2|学校", sql("select group_concat(latitude||'|'||descript) from gps where info_type=" + Constant.GPS_EDIT_LOCAL));
	}

	@Test
	public void exitStopsUpdatesAndCloses() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		a.findViewById(R.id.exit).performClick();
		assertTrue(a.isFinishing());
		assertTrue(gps().getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void menuKeyShowsAndHidesTheMenu() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		PopupWindow menu = menu(a);
		ViewGroup row = (ViewGroup)((ViewGroup)menu.getContentView().findViewById(R.id.custom_menu_table)).getChildAt(0);
		String shown = "";
		for(int i = 0; i < row.getChildCount(); i++)
			shown += "" + ((TextView)row.getChildAt(i).findViewById(R.id.custom_menu_item_caption)).getText()
					+ shadowOf(((ImageView)row.getChildAt(i).findViewById(R.id.custom_menu_item_icon)).getDrawable()).getCreatedFromResId() + " ";
		assertEquals("导出" + R.drawable.menu_icon_export + " 设置" + R.drawable.menu_icon_setting + " 帮助" + R.drawable.menu_icon_help
				+ " 反馈" + R.drawable.menu_icon_feedback + " ", shown);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShowing());
	}

	@Test
	public void helpItemOpensTheHelp() {
		HelpActivity h = open(HelpActivity.class, 2);
		ViewGroup help = (ViewGroup)((ViewGroup)((ViewGroup)h.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(17, help.getChildCount());
		assertEquals(h.getString(R.string.help_8_detail), ((TextView)help.getChildAt(16)).getText().toString());
	}

	/**从主界面的菜单打开第item项的界面**/
	static <T extends Activity> T open(Class<T> c, int item) {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		PopupWindow menu = menu(a);
		((ViewGroup)((ViewGroup)menu.getContentView().findViewById(R.id.custom_menu_table)).getChildAt(0)).getChildAt(item).performClick();
		assertFalse(menu.isShowing());
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static PopupWindow menu(MainActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static ShadowLocationManager gps() {
		return shadowOf((LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**GPS送来一批定位：纬度、经度、纬度、经度……**/
	static void fix(double... latLon) {
		Location[] batch = new Location[latLon.length / 2];
		for(int i = 0; i < batch.length; i++){
			SystemClock.sleep(6000);
			batch[i] = new Location(LocationManager.GPS_PROVIDER);
			batch[i].setLatitude(latLon[2 * i]);
			batch[i].setLongitude(latLon[2 * i + 1]);
			batch[i].setAltitude(12.5);
			batch[i].setBearing(90);
			batch[i].setSpeed(3);
			batch[i].setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		}
		gps().simulateLocation(LocationManager.GPS_PROVIDER, batch);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String sql(String query) {
		DBUtil db = new DBUtil(RuntimeEnvironment.getApplication());
		String result = DatabaseUtils.stringForQuery(db.getReadableDatabase(), query, null);
		db.close();
		return result;
	}

	private static String text(Activity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	private static void assertGpsOff(MainActivity a) {
		assertEquals("GPS功能已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
	}

	private static void mark(MainActivity a, String description, int button) {
		a.findViewById(R.id.edit).performClick();
		AlertDialog d = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		((EditText)d.findViewById(R.id.desciption)).setText(description);
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

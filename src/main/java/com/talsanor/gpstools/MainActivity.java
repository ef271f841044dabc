/*
 * Shows the current GPS position and stores fixes in a database through DBUtil, with a custom menu
 * that opens the other screens. Location updates from the chosen provider reach locationListener,
 * which rereads the last known location through getLastPosition and passes it to showInfo with
 * GPS_AUTO_LOCAL. showInfo fills the text views and saves the fix when it differs from lastStored.
 * The edit button opens a dialog whose OK button saves the current fix with the typed description.
 * Any call to showInfo with GPS_EDIT_LOCAL needs that dialog to have been created first, because
 * descript is only assigned in onCreateDialog.
 */
package com.talsanor.gpstools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class MainActivity extends Activity implements View.OnClickListener,CustomMenu.OnMenuItemSelectedListener {

	private static final int EDIT_DIALOG = 1;
	private static final int MENU_EXPORT = 1;
	private static final int MENU_SETTING = 2;
	private static final int MENU_HELP = 3;
	private static final int MENU_FEEDBACK = 4;
	private LocationManager mLocationManager;
	private Location mLocation;
	private DBUtil mDBUtil;
	private Criteria mCriteria;
	private TextView lat,lon,high,direct,speed;
	private EditText descript;
	private Button edit,exit;
	/**
	 * The last fix saved automatically. showInfo compares against it so that repeated identical
	 * fixes are not written twice.
	 */
	private Gps lastStored;
	private String provider;
	private CustomMenu mMenu;
	
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lat = findViewById(R.id.lat_value);
		lon = findViewById(R.id.lon_value);
		high = findViewById(R.id.high_value);
		direct = findViewById(R.id.direct_value);
		speed = findViewById(R.id.speed_value);
		
		edit = findViewById(R.id.edit);
		exit = findViewById(R.id.exit);
		edit.setOnClickListener(this);
		exit.setOnClickListener(this);
		lastStored = new Gps();
		mDBUtil = new DBUtil(this);
		
		//得到LocationManager对象    
	    /**获取最好的可定位的坐标信息**/
		initLocation();
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(8);
		loadMenuItems();
		SharedPreferences settings = getSharedPreferences(Constant.SETTING_PREF, MODE_PRIVATE);
		// The page size is stored as a string preference, so it is parsed here. A value that is
		// not an integer makes Integer.valueOf throw.
		Constant.PAGE_SIZE = Integer.valueOf(settings.getString(Constant.PAGE_SIZE_PREF, "20"));
		Constant.EXPORT_XML = settings.getBoolean(Constant.EXPORT_XML_PREF, true);
		Constant.EXPORT_CSV = settings.getBoolean(Constant.EXPORT_CSV_PREF, true);
	}
	
	/**
	 * Stops location updates before the activity closes, so the listener is not left registered
	 * with the LocationManager.
	 */
	public void finish(){
		mLocationManager.removeUpdates(locationListener);
		super.finish();
	}

	protected void onDestroy(){
		mLocationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	private void initLocation(){
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Updates are only requested when the GPS provider is enabled. Otherwise the user is sent
		// to the settings screen through the GPS_LOST branch of showInfo.
		if ( mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER) ) 
		{
			mCriteria = new Criteria();
			mCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
			mCriteria.setAltitudeRequired(true);
			mCriteria.setBearingRequired(true);
			mCriteria.setSpeedRequired(true);
			mCriteria.setCostAllowed(true);
			// 设置耗电量属性值
			mCriteria.setPowerRequirement(Criteria.POWER_LOW);
			
			// The enabledOnly flag of true limits the choice to enabled providers. The result is
			// kept in provider for getLastPosition.
			provider = mLocationManager.getBestProvider(mCriteria, true); 

			// 此函数第一个参数是位置提供器种类，第二个参数是位置更新的最小时间间隔，第三个参数是位置更新的最小位移（单位是m），第四个参数是一个LocationListener接口 
			mLocationManager.requestLocationUpdates(provider, 5000, 10, locationListener); 
		}else{
			showInfo(null, Constant.GPS_LOST);
		}
	}
	
	/**
	 * Builds a Gps from the provider's last known location rather than from the location passed to
	 * the listener. When provider is null, mLocation keeps its previous value. When there is no
	 * location at all, the Gps is returned with none of its fields set.
	 */
	private Gps getLastPosition(){
		Gps tempdata = new Gps();
		if(provider != null)
			mLocation = mLocationManager.getLastKnownLocation(provider);
		if(mLocation != null){
			tempdata.setLatitude(mLocation.getLatitude());
			tempdata.setLongitude(mLocation.getLongitude());
			tempdata.setHigh(mLocation.getAltitude());
			
			tempdata.setDirect(mLocation.getBearing());
			tempdata.setSpeed(mLocation.getSpeed());
			
			// The time is the device clock at the moment of reading, not the time of the fix.
			tempdata.setGpsTime(df.format(new Date()));
		}
		return tempdata;
	}
	
	/**
	 * Shows the fix and stores it according to infotype. A null cdata only triggers the GPS_LOST
	 * prompt.
	 */
	private void showInfo(Gps cdata,int infotype){
		if(cdata != null){
			cdata.setInfoType(infotype);
			lat.setText(String.format("%f", cdata.getLatitude()));
			lon.setText(String.format("%f", cdata.getLongitude()));
			direct.setText(String.format("%f", cdata.getDirect()));
			speed.setText(String.format("%f", cdata.getSpeed()));
			high.setText(String.format("%f", cdata.getHigh()));
			switch (infotype) {
			case Constant.GPS_AUTO_LOCAL:
				if(lastStored == null || !lastStored.equals(cdata)){
					// A fix with latitude or longitude exactly 0 is never stored. For example, a
					// reading of 0.0 and 116.3 is displayed but skipped.
					if(cdata.getLatitude() != 0 && cdata.getLongitude() != 0){
						mDBUtil.addGpsData(cdata);
						lastStored = cdata;
					}
				}
				break;
			case Constant.GPS_EDIT_LOCAL:
				// Edited saves skip the lastStored check, so the same position can be stored again
				// with a different description.
				if(cdata.getLatitude() != 0 && cdata.getLongitude() != 0){
					mDBUtil.addGpsData(cdata,descript.getText().toString());
				}
				break;
			}
		}else{
			if(infotype == Constant.GPS_LOST){
				Toast.makeText(this, "GPS功能已关闭", Toast.LENGTH_LONG).show();
				// Opens the system settings screen so the user can switch location services on.
				Intent intent=new Intent("android.settings.SECURITY_SETTINGS");
				startActivityForResult (intent, 0);
			}
		}
	}
	
	
	/**
	 * Counts the satellites reported in the current GPS status by walking the iterator, since
	 * getSatellites returns only an Iterable.
	 */
	private int getStarCount(){
		int starCount = 0;
		GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
		Iterator<GpsSatellite> iter = gpsStatus.getSatellites().iterator();
		while (iter.hasNext()) {
			iter.next();
			starCount++;
		}

		return starCount;
	}
	
	/**位置监听**/
	private final LocationListener locationListener = new LocationListener() {
		/**位置发生改变时调用**/
		public void onLocationChanged(Location location) {
			// The location argument is ignored; getLastPosition rereads the same data from the
			// LocationManager.
			showInfo(getLastPosition(),Constant.GPS_AUTO_LOCAL);
		}
		public void onProviderDisabled(String provider) {
			showInfo(null,Constant.GPS_LOST);
		}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status,Bundle extras) {}
	};
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.exit:
			finish();
			break;
		case R.id.edit:
			// showDialog builds the dialog through onCreateDialog only on first use and reuses it
			// afterwards, so descript keeps pointing to the same EditText.
			showDialog(EDIT_DIALOG);
			break;
		}
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case EDIT_DIALOG:
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.edit_dialog, null);
			descript = textEntryView.findViewById(R.id.desciption);
			dialog = new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.description).setView(textEntryView)
					.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Toast.makeText(MainActivity.this, descript.getText(), Toast.LENGTH_LONG).show();
							// Reads a fresh position at the moment OK is pressed and saves it with
							// the text currently in descript.
							showInfo(getLastPosition(),Constant.GPS_EDIT_LOCAL);
						}
					}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						
						}
					}).create();
		}
		return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the custom menu and consumes the event. All other keys go to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			doMenu();
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	
	private void loadMenuItems() {
		CustomMenuItem cmi;
		ArrayList<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();
		cmi = new CustomMenuItem();
		cmi.setCaption(this.getResources().getString(R.string.export));
		cmi.setImageResourceId(R.drawable.menu_icon_export);
		cmi.setId(MENU_EXPORT);
		menuItems.add(cmi);
		cmi = new CustomMenuItem();
		cmi.setCaption(this.getResources().getString(R.string.setting));
		cmi.setImageResourceId(R.drawable.menu_icon_setting);
		cmi.setId(MENU_SETTING);
		menuItems.add(cmi);
		cmi = new CustomMenuItem();
		cmi.setCaption(this.getResources().getString(R.string.help));
		cmi.setImageResourceId(R.drawable.menu_icon_help);
		cmi.setId(MENU_HELP);
		menuItems.add(cmi);
		cmi = new CustomMenuItem();
		cmi.setCaption(this.getResources().getString(R.string.feedback));
		cmi.setImageResourceId(R.drawable.menu_icon_feedback);
		cmi.setId(MENU_FEEDBACK);
		menuItems.add(cmi);
		// Items are only replaced while the menu is hidden. If setMenuItems throws, its message is
		// shown in an alert instead of crashing.
		if (!mMenu.isShowing()) {
			try {
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
		}
	}
	
	private void doMenu() {
		// If the menu is already visible we want the the button to allow the
		// user to close it.
		if (mMenu.isShowing()) {
			mMenu.hide();
		}
		else {
			// The menu is shown relative to this view from the main layout.
			mMenu.show(findViewById(R.id.any_old_widget));
		}
	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		// Maps each menu id set in loadMenuItems to the activity it opens. Unknown ids do nothing.
		Intent intent = new Intent();
		switch (selection.getId()) {
		case MENU_EXPORT:
			intent.setClass(this, DataListActivity.class);
			startActivity(intent);
			break;
		case MENU_SETTING:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		case MENU_HELP:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case MENU_FEEDBACK:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		}
	}
}

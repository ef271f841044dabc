package com.talsanor.gpstools;

import android.app.Activity;
import android.os.Bundle;

public class SettingActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
	}
}

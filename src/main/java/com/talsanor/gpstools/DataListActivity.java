package com.talsanor.gpstools;

import android.app.Activity;
import android.os.Bundle;

public class DataListActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_list);
	}
}

package com.talsanor.gpstools;

import android.app.Activity;
import android.os.Bundle;

public class FeedbackActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
	}
}

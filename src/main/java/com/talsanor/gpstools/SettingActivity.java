/*
 * Builds the settings screen in code: a page-size list and two export checkboxes, saved in the
 * named shared preferences file. Each change is also copied straight into the static Constant
 * fields, so other screens use it without rereading preferences.
 */
package com.talsanor.gpstools;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// This must be set before the screen is created, so the preferences read and write this
		// file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(Constant.SETTING_PREF);
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
		ListPreference pageSize = new ListPreference(this);
		pageSize.setEntries(R.array.page_size_info);
		pageSize.setEntryValues(R.array.page_size);
		add(pageSize, Constant.PAGE_SIZE_PREF, "每页条数", "20");
		add(new CheckBoxPreference(this), Constant.EXPORT_XML_PREF, "导出为XML", true);
		add(new CheckBoxPreference(this), Constant.EXPORT_CSV_PREF, "导出为CSV", true);
	}

	private void add(Preference p, String key, String title, Object defaultValue) {
		p.setKey(key);
		p.setTitle(title);
		p.setDefaultValue(defaultValue);
		p.setOnPreferenceChangeListener(this);
		getPreferenceScreen().addPreference(p);
	}

	public boolean onPreferenceChange(Preference p, Object value) {
		// The list preference delivers its value as a String, hence the parse, while the
		// checkboxes deliver a Boolean. Returning true lets the preference save the new value.
		if(p.getKey().equals(Constant.PAGE_SIZE_PREF))
			Constant.PAGE_SIZE = Integer.valueOf((String)value);
		else if(p.getKey().equals(Constant.EXPORT_XML_PREF))
			Constant.EXPORT_XML = (Boolean)value;
		else
			Constant.EXPORT_CSV = (Boolean)value;
		return true;
	}
}

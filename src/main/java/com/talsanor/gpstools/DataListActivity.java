/*
 * Lists stored GPS records one page at a time for either the automatic or the edited info type,
 * and exports the current type to XML and CSV files. Every click that changes the page or type
 * calls showPage, which recomputes the page count from the database and swaps the adapter's
 * cursor. export reads every row of the current type and writes the files into the app's external
 * files directory.
 */
package com.talsanor.gpstools;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class DataListActivity extends Activity implements View.OnClickListener {
	/**
	 * FROM and TO pair up by position: each column is shown in the view whose id sits at the same
	 * index.
	 */
	private static final String[] FROM = {"latitude", "longitude", "high", "direct", "speed", "gps_time", "descript"};
	private static final int[] TO = {R.id.lat_value, R.id.lon_value, R.id.high_value, R.id.direct_value, R.id.speed_value, R.id.time_value, R.id.descript_value};
	private DBUtil mDBUtil;
	private SimpleCursorAdapter mAdapter;
	private TextView pageInfo;
	private int infoType = Constant.GPS_AUTO_LOCAL;
	private int page = 1;
	/**
	 * Recomputed on every showPage, so the next-page limit follows the current row count.
	 */
	private int pageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_list);
		mDBUtil = new DBUtil(this);
		mAdapter = new SimpleCursorAdapter(this, R.layout.data_list_item, null, FROM, TO);
		((ListView)findViewById(R.id.data_list_items)).setAdapter(mAdapter);
		pageInfo = findViewById(R.id.pageInfo);
		int[] buttons = {R.id.back, R.id.export, R.id.swith, R.id.previousPage, R.id.nextPage};
		for(int id : buttons)
			findViewById(id).setOnClickListener(this);
		showPage();
	}

	private void showPage() {
		// Ceiling division with a floor of one page: 0 rows give 1, and 41 rows at page size 20
		// give (41+19)/20 = 3.
		pageCount = Math.max(1, (mDBUtil.getGpsCount(infoType) + Constant.PAGE_SIZE - 1) / Constant.PAGE_SIZE);
		pageInfo.setText(page + "/" + pageCount);
		// changeCursor also closes the cursor it replaces.
		mAdapter.changeCursor(mDBUtil.getGpsData(infoType, (page - 1) * Constant.PAGE_SIZE, Constant.PAGE_SIZE));
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.swith:
			// Toggles between the two types and goes back to page 1, because the old page number
			// may not exist for the other type.
			infoType = infoType == Constant.GPS_AUTO_LOCAL ? Constant.GPS_EDIT_LOCAL : Constant.GPS_AUTO_LOCAL;
			page = 1;
			showPage();
			break;
		case R.id.previousPage:
			if(page > 1){
				page--;
				showPage();
			}
			break;
		case R.id.nextPage:
			if(page < pageCount){
				page++;
				showPage();
			}
			break;
		case R.id.export:
			export();
			break;
		}
	}

	private void export() {
		// A limit equal to the row count fetches every row of the type, newest first.
		Cursor c = mDBUtil.getGpsData(infoType, 0, mDBUtil.getGpsCount(infoType));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gps>\n");
		StringBuilder csv = new StringBuilder(TextUtils.join(",", c.getColumnNames()) + "\n");
		while(c.moveToNext()){
			xml.append("\t<point");
			for(int i = 0; i < c.getColumnCount(); i++){
				// Values are HTML-escaped inside XML attributes. Every CSV field is quoted, with
				// inner quotes doubled, so "a" becomes """a""".
				xml.append(" " + c.getColumnName(i) + "=\"" + TextUtils.htmlEncode(c.getString(i)) + "\"");
				csv.append((i == 0 ? "" : ",") + "\"" + c.getString(i).replace("\"", "\"\"") + "\"");
			}
			xml.append(" />\n");
			csv.append("\n");
		}
		c.close();
		File dir = getExternalFilesDir(null);
		try {
			// The closing tag is added only when XML is written. Any write failure jumps to the
			// fail toast, even if one file was already written.
			if(Constant.EXPORT_XML)
				write(new File(dir, "gps.xml"), xml.append("</gps>\n"));
			if(Constant.EXPORT_CSV)
				write(new File(dir, "gps.csv"), csv);
			Toast.makeText(this, getString(R.string.scuess) + " " + dir, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, R.string.fail, Toast.LENGTH_LONG).show();
		}
	}

	private void write(File file, StringBuilder text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.toString().getBytes("UTF-8"));
		}
	}
}

/*
 * Builds a popup menu of icon-and-caption items laid out in table rows, shows it at the bottom of
 * a given view, and reports taps to a listener. Callers set the items and the per-line counts for
 * both orientations before calling show. Each show inflates a fresh layout and picks the count for
 * the current orientation. hide dismisses the popup and clears the flag that isShowing reports.
 */
package com.talsanor.gpstools;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomMenu {

	/**
	 * Receives the tapped item; if hide-on-select is set, the menu is already dismissed when this
	 * runs.
	 */
	public interface OnMenuItemSelectedListener {
		public void MenuItemSelectedEvent(CustomMenuItem selection);
	}

	private Context mContext;
	private OnMenuItemSelectedListener mListener;
	private LayoutInflater mLayoutInflater;
	private ArrayList<CustomMenuItem> mMenuItems;
	private PopupWindow mPopupWindow;
	private boolean mIsShowing;
	private boolean mHideOnSelect;
	/**
	 * Items per table row; show divides by the count for the current orientation, so it must be
	 * above zero before show is called.
	 */
	private int mItemsPerLineInPortrait;
	private int mItemsPerLineInLandscape;

	public CustomMenu(Context context, OnMenuItemSelectedListener listener, LayoutInflater inflater) {
		mContext = context;
		mListener = listener;
		mLayoutInflater = inflater;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	public void setHideOnSelect(boolean hideOnSelect) {
		mHideOnSelect = hideOnSelect;
	}

	public void setItemsPerLineInPortraitOrientation(int count) {
		mItemsPerLineInPortrait = count;
	}

	public void setItemsPerLineInLandscapeOrientation(int count) {
		mItemsPerLineInLandscape = count;
	}

	public void setMenuItems(ArrayList<CustomMenuItem> items) {
		mMenuItems = items;
	}

	public void show(View v) {
		// Only the landscape orientation uses the landscape count; every other orientation value
		// falls back to the portrait count.
		int perLine = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? mItemsPerLineInLandscape : mItemsPerLineInPortrait;
		View menu = mLayoutInflater.inflate(R.layout.custom_menu, null);
		TableLayout table = menu.findViewById(R.id.custom_menu_table);
		TableRow row = null;
		for(int i = 0; i < mMenuItems.size(); i++){
			// A new row starts at every multiple of perLine, e.g. 5 items at 2 per line give rows
			// holding items 0-1, 2-3 and 4.
			if(i % perLine == 0){
				row = new TableRow(mContext);
				table.addView(row);
			}
			final CustomMenuItem cmi = mMenuItems.get(i);
			View item = mLayoutInflater.inflate(R.layout.custom_menu_item, null);
			((ImageView)item.findViewById(R.id.custom_menu_item_icon)).setImageResource(cmi.getImageResourceId());
			((TextView)item.findViewById(R.id.custom_menu_item_caption)).setText(cmi.getCaption());
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// With hide-on-select off the listener still runs, but the menu stays open.
					if(mHideOnSelect)
						hide();
					mListener.MenuItemSelectedEvent(cmi);
				}
			});
			row.addView(item);
		}
		// A new popup is built on every show and kept here so hide can dismiss the latest one.
		mPopupWindow = new PopupWindow(menu, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		mIsShowing = true;
	}

	public void hide() {
		mIsShowing = false;
		mPopupWindow.dismiss();
	}
}

/*
 * Hosts three tabs through the TabActivity/TabHost API, each running its own activity:
 * HomeActivity, ShowActivity and MyCenterActivity. initTabs fills mItems in display order.
 * initTabSpec then turns each entry into a tab whose indicator is an inflated tab_item view and
 * whose content is the entry's Intent, so a list index equals a tab index. The first tab is
 * selected at start.
 */
package com.telvato.name.ui.main;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvato.name.R;
import com.telvato.name.bean.TabItem;
import com.telvato.name.utils.CacheActivity;
import com.telvato.name.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
	private TabHost mTabHost;
	private Context context;
	private LayoutInflater mLayoutflater;
	List<TabItem> mItems;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView; Android throws if this comes
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		CacheActivity.addActivity(this);
		context = this;
		mLayoutflater = getLayoutInflater();
		initTabs();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initTabs() {
		mTabHost = getTabHost();
		mTabHost.setup();

		TabItem tabitem1 = new TabItem("艺术签", R.drawable.tab_one, R.color.white,
				new Intent(this, HomeActivity.class));
		TabItem tabitem2 = new TabItem("签名展", R.drawable.tab_three, R.color.white,
		        new Intent(this, ShowActivity.class));
		TabItem tabitem3 = new TabItem("我的", R.drawable.tab_four, R.color.white,
				new Intent(this, MyCenterActivity.class));
		
		// The order of adding fixes the tab order, so index 0 is the 艺术签 tab that setCurrentTab(0)
		// selects.
		mItems = new ArrayList<TabItem>();
		mItems.add(tabitem1);
		mItems.add(tabitem2);
		mItems.add(tabitem3);

		initTabSpec();
		setCurrentTab(0);
	}

	private void initTabSpec() {
		int count = mItems.size();

		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			View tabItem = mLayoutflater.inflate(R.layout.tab_item, null);
			TextView tvTabItem = tabItem
					.findViewById(R.id.tab_item_tv);
			setTabItemTextView(tvTabItem, i);

			// 设置Tab按钮的内容
			String tabItemId = getTabItemId(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabItemId);
			tabSpec.setIndicator(tabItem);
			tabSpec.setContent(getTabItemIntent(i));
			mTabHost.addTab(tabSpec);
		}

	}

	protected void setTabItemTextView(TextView tvTabItem, int pos) {
		tvTabItem.setPadding(3, 10, 3, 6);
		tvTabItem.setText(mItems.get(pos).getTitle());
		tvTabItem.setBackgroundResource(mItems.get(pos).getBg());
		Drawable icon = getResources().getDrawable(mItems.get(pos).getIcon());
		// setCompoundDrawables draws with the drawable's current bounds, so these bounds are what
		// make the icon show, as a 22dp square above the text.
		icon.setBounds(0, 0, UiUtils.dip2px(22), UiUtils.dip2px(22));
		tvTabItem.setCompoundDrawables(null, icon, null, null);
		// A plain setTextSize value is read as sp, so the label scales with the user's font
		// setting.
		tvTabItem.setTextSize(10);
	}

	String getTabItemId(int pos) {
		return mItems.get(pos).getTitle();
	}

	Intent getTabItemIntent(int pos) {
		return mItems.get(pos).getIntent();
	}

	/**
	 * The index must lie between 0 and 2, the positions of the three tabs added in initTabSpec.
	 */
	public void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}
}

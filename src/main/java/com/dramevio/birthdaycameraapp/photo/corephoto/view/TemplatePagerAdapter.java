/*
 * Supplies two TemplateFragment pages, each given its INTENT_TEMPLATE_TYPE argument from its
 * position. getCount fixes the count at 2, so only positions 0 and 1 reach the switch.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TemplatePagerAdapter extends FragmentPagerAdapter {

	public TemplatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {

		TemplateFragment f = new TemplateFragment();
		Bundle b = new Bundle();

		// first page shows the generated templates, second the default ones
		switch (position) {
			case 0:
				b.putInt("INTENT_TEMPLATE_TYPE", 2);
				break;
			case 1:
				b.putInt("INTENT_TEMPLATE_TYPE", 1);
				break;
		}

		f.setArguments(b);

		return f;
	}
}

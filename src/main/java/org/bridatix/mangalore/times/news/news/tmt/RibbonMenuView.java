package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// the side menu: holds the menu list and shows over the news until hidden
public class RibbonMenuView extends FrameLayout {

	public RibbonMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void toggleMenu() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public void hideMenu() {
		setVisibility(GONE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}
}

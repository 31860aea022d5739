package com.seldezo.ui.viewpager;

/**
 * An adapter of the vertical pager's items: the pager holds it as its PagerAdapter2.
 */
public abstract class ViewPagerItem extends PagerAdapter2 {
}

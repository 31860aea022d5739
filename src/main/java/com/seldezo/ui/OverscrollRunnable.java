package com.seldezo.ui;

/**
 * Sets a list's extra overscroll once the list has run its layout pass: kind 3 sets the top one,
 * kind 4 the bottom one. The base values and the enabled flags stay as they are.
 */
public final class OverscrollRunnable implements Runnable {

	public final ListViewEx listView;
	public final int value;
	public final int kind;

	public OverscrollRunnable(ListViewEx listView, int value, int kind) {
		this.listView = listView;
		this.value = value;
		this.kind = kind;
	}

	@Override // java.lang.Runnable
	public final void run() {
		ListViewEx list = this.listView;
		switch (this.kind) {
			case 3:
				list.setTopOverscroll(-1, value, list.topOverscrollEnabled);
				return;
			default:
				list.setBottomOverscroll(-1, value, list.bottomOverscrollEnabled);
				return;
		}
	}
}

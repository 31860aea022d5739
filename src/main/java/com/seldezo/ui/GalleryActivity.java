package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import providers.ImageLoaderProvider;

import app.account.KeyedList;
import app.account3.Account2;
import app.account3.AccountSupplier;
import app.account3.AppSettings;
import app.actions.DeferredAction;
import app.analytics.KeyedAnalyticsSink;
import app.annotations.SuppressCheck;
import app.chat.ChatItem;
import app.chat.ContactsSelection;
import app.chat.ImageEvent;
import app.clock.BoolRef;
import app.clock.Defaults;
import app.common.SharedInstance;
import app.contacts.ChannelUser;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.contacts.Group2;
import app.contacts.ReadTracker;
import app.core.SessionStateHolder;
import app.core3.Counter;
import app.core3.TextHolder;
import app.dispatch2.ConfigEntry;
import app.event.AttachmentEvent;
import app.event.ErrorDetailEvent;
import app.event.FilterEvent;
import app.history.HistoryStore;
import app.history3.MessageItem;
import app.history3.MessageStore;
import app.net.Worker2;
import app.history5.CacheEntry;
import app.imagecache.ResourceNode;
import app.inject.Provider2;
import app.kotlin_result.AppUtils;
import app.localization.LocalizedStrings;
import app.messages.ServiceClient;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.session.ContactListener;
import app.session.ImageReviewSend;
import app.session.ReviewResultCallback;
import app.ui.ContactNameFormatter;
import app.ui.PermissionsManager;
import app.ui.SharedViewIds;
import app.ui.SignInManager;

import com.seldezo.client.recents.RecentItem;
import com.seldezo.sdk.BaseActivity;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@dagger.hilt.android.AndroidEntryPoint
@SuppressCheck("Registered")
public class GalleryActivity extends BaseActivity implements GalleryImageView.GalleryEvents, View.OnClickListener, ContactListener {

	public Contact contact;
	public app.channel.ChatItem intentContact;
	public SlidingFrameLayout rootLayout;
	public Toolbar toolbar;
	public ViewPagerVerticalEx pager;
	public ArrayList<View> pagedViews;
	public SlidingFrameLayout currentPage;
	public ImageSendPermissionChecker photoSendChecker;
	public TextView emptyView;
	public GalleryPagerAdapter pagerAdapter;
	public boolean historyMode;
	public boolean zoomed;
	/** Whether the deferred move to the newest page (DeferredAction 6) scrolls there smoothly. */
	public boolean smoothScroll = true;
	public boolean panelToggled;
	public boolean pageSelected;
	public ConfigEntry optionsState;
	public boolean loading;
	public boolean pagesReady = true;
	public boolean detailsReady = true;
	public boolean historyVisible;
	/** Whether the screen is upright; picks the portrait or landscape layout of the contact row. */
	public boolean portrait = true;
	public boolean badImageReported;
	public int bottomInset;
	public boolean waitingForRecent;
	public RecentItem recent;
	public final HashMap<String, Counter> pendingApprovals = new HashMap<String, Counter>();
	public final KeyedList thumbnailCache = new KeyedList();
	public String historyId;
	public ActionMenuAdapter menuDialog;

	public Provider2 readTrackerProvider;
	public Provider2 imageStoreProvider;
	public ImageLoaderProvider imageLoaderProvider;
	public Provider2 recentsProvider;
	public Provider2 clientProvider;
	public Provider2 permissionsProvider;
	/** The config hub that the gallery's contact rows read their settings from. */
	public Provider2 configProvider;

	public static final int zero;

	static {
		zero = 0;
	}

	public GalleryActivity() {
		super(2);
	}

	@Override
	public final void applyWindowBackground(Window window, View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		bottomInset = paddingBottom;
		SeldezoActivityBase.setMargins(view, paddingLeft, 0, paddingRight, 0);
		view.setPadding(0, 0, 0, 0);
		window.setBackgroundDrawable(createWindowBackground(0, paddingLeft, paddingRight));
		if (pager != null) {
			UiHelpers.setViewHeight(findViewById(ViewIds.topEdge), paddingTop);
			SeldezoActivityBase.setMargins(pager, 0, paddingTop, 0, 0);
			int count = pager.getChildCount();
			for (int i = 0; i < count; i++) {
				ImageMessageItem item = (ImageMessageItem)pager.getChildAt(i).getTag();
				UiHelpers.setViewHeight(item.getCachedView(), paddingBottom);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		portrait = getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		rootLayout = (SlidingFrameLayout)LayoutInflater.from(this).inflate(Layouts.activity_gallery, null);
		toolbar = (Toolbar)rootLayout.findViewById(SharedViewIds.toolbar);
		setContentView(rootLayout);

		Intent intent = getIntent();

		String jsonContent = intent.getStringExtra("contact");
		if (jsonContent != null) {
			JSONObject obj;
			try {
				obj = new JSONObject(jsonContent);
				intentContact = app.channel.ChatItem.fromJson(obj);
			} catch (JSONException ignored) {
			}
		}

		resolveContact();
		if ((contact == null) || (intentContact == null)) {
			finish();
			return;
		}

		optionsState = new GalleryImagesEntry(config.galleryEnabled());
		optionsState.addObserver(new ActivityCallback(this, 1));

		if ((savedInstanceState != null) && savedInstanceState.containsKey("historyId")) {
			historyId = savedInstanceState.getString("historyId");
			historyMode = true;
		} else if (intent.hasExtra("historyId")) {
			historyId = (String)ImageUtils.nullIfEmpty(intent.getStringExtra("historyId"));
			historyMode = true;
		}

		jsonContent = intent.getStringExtra("recent");
		if (!ImageUtils.isEmpty(jsonContent)) {
			try {
				recent = RecentItem.fromJson(new JSONObject(jsonContent));
			} catch (JSONException e) {
				logger.logError("(GALLERY) Unable to load image from recents", e);
			}
			if (recent == null) {
				logger.warn("(GALLERY) Unable to load image from recents. Bad JSON");
			} else {
				MessageStore store = (MessageStore)imageLoaderProvider.get();
				if (store != null) {
					waitingForRecent = true;
					store.findMessage(recent.getId(), (kotlin.jvm.functions.Function1) new CallbackDispatcher(this, 21));
				}
			}
		}

		loading = false;
		pager = (ViewPagerVerticalEx)findViewById(ViewIds.pager);
		emptyView = (TextView)findViewById(ViewIds.empty);
		GalleryPagerAdapter adapter = new GalleryPagerAdapter(this);
		pager.setOnPageChangeListener(new GalleryPageListener(this));
		pager.setEvents(new GalleryPagerListener(this));
		pagerAdapter = adapter;
		pager.setVertical(true);
		pager.setAdapter(null);
		pager.setOffscreenPageLimit(1);
		pager.setCurrentItem(0, false);
		onDataChanged();
		if (contact != null) {
			setCurrentContact(contact);
		}
	}

	@Override
	public final void onDestroy() {
		rootLayout = null;
		toolbar = null;
		if (pager != null) {
			pager.setAdapter(null);
			pager.setOnPageChangeListener(null);
			pager.setOnTouchListener(null);
			pager.setEvents(null);
			pager = null;
		}
		if (pagedViews != null) {
			for (View view : pagedViews) {
				ImageMessageItem item = (ImageMessageItem)view.getTag();
				item.clearState();
				UiHelpers.releaseViewListeners(view);
			}
			pagedViews.clear();
			pagedViews = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter.items = null;
		}
		currentPage = null;
		emptyView = null;
		zoomed = false;
		panelToggled = false;
		if (optionsState != null) {
			optionsState.reset();
			optionsState = null;
		}
		thumbnailCache.clear();
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (contact != null) {
			((KeyedAnalyticsSink)analyticsProvider.get()).trackScreen("MediaViewer");
		}
		if (!waitingForRecent) {
			updatePages(true);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (pagerAdapter == null) {
			return;
		}
		List items = pagerAdapter.items;
		if (items == null) {
			return;
		}
		int count = items.size();
		if (count > 0) {
			if (pager == null) {
				return;
			}
			int position = pager.getCurrentItem();
			if ((position < 0) || (position >= count)) {
				return;
			}
			// Pages are laid out in reverse order of the item list
			Object obj = items.get(count - position - 1);
			if (obj instanceof CacheEntry) {
				savedInstanceState.putString("historyId", ((CacheEntry)obj).getId());
			}
		}
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		Account2 manager = ((AccountSupplier)settingsProvider.get()).invoke();
		if ((contact != null) && contact.canReceiveImages() && (manager != null)) {
			if (!manager.hasFullAccess()) {
				if ((optionsState == null) || !(Boolean)optionsState.getValue()) {
					return true;
				}
			}
			BoolRef allow = new BoolRef(0);
			if (photoSendChecker.canSendImage(contact, allow, null, false, null) && allow.value) {
				boolean addTopSpace = false;
				if (AppUtils.hasCamera(getApplicationContext())) {
					MenuItem item = menu.add(0, ViewIds.menu_send_camera_photo, 0, strings.getString("menu_send_image_camera"));
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					setMenuItemIcon(item, false, "ic_camera");
					addTopSpace = true;
				}
				MenuItem item = menu.add(0, ViewIds.menu_send_library_photo, addTopSpace ? 1 : 0, strings.getString("menu_send_image_library"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				setMenuItemIcon(item, false, "ic_gallery");
			}
		}
		return true;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		if ((id == ViewIds.menu_send_camera_photo) || (id == ViewIds.menu_send_library_photo)) {
			BoolRef allow = new BoolRef(0);
			TextHolder warning = new TextHolder();
			if (photoSendChecker.canSendImage(contact, allow, warning, false, null) && allow.value) {
				if (id == ViewIds.menu_send_camera_photo) {
					sendWithCheck(contact, ImageSourceType.CAMERA, null, null, 1);
				} else {
					sendWithCheck(contact, ImageSourceType.BROWSE, null, null, 1);
				}
			} else if (warning.text != null) {
				showToast(warning.text);
			}
			return true;
		}
		return false;
	}

	public final void onDataChanged() {
		setTitle(((ContactNameFormatter)ttsActive.get()).getDisplayName(contact, null, true));
		pagesReady = false;
		detailsReady = false;
		if (pagedViews != null) {
			for (View view : pagedViews) {
				ImageMessageItem item = (ImageMessageItem)view.getTag();
				item.setActionsBound(false);
			}
		}
		if (pager != null) {
			int pageCount = pager.getChildCount();
			for (int i = 0; i < pageCount; i++) {
				ImageMessageItem item = (ImageMessageItem)pager.getChildAt(i).getTag();
				item.setActionsBound(false);
			}
		}
		supportInvalidateOptionsMenu();
	}

	@Override
	public final void handleEvent(ChatItem item) {
		super.handleEvent(item);
		switch (item.getType()) {
			case 0:
			case 1:
			case 21:
			case 22:
			case 23:
			case 24: {
				supportInvalidateOptionsMenu();
				if (menuDialog != null) {
					AlertDialog dlg = menuDialog.alertDialog;
					if (dlg != null) {
						BaseAdapter adapter = ListViewAdapters.getBaseAdapter(dlg.getListView());
						if (adapter != null) {
							adapter.notifyDataSetInvalidated();
						}
					}
				}
				break;
			}
			case 6: {
				if (menuDialog != null) {
					AlertDialog dlg = menuDialog.alertDialog;
					if (dlg != null) {
						BaseAdapter adapter = ListViewAdapters.getBaseAdapter(dlg.getListView());
						if (adapter != null) {
							adapter.notifyDataSetInvalidated();
						}
					}
				}
				break;
			}
			case 7: {
				resolveContact();
				if (contact != null) {
					ContactsSelection csel = (ContactsSelection)item;
					if (csel.isVisible()) {
						pagesReady = false;
						updatePages(false);
					} else {
						detailsReady = false;
						updatePages(true);
					}
				}
				if (((ContactsSelection)item).addContact(contact)) {
					supportInvalidateOptionsMenu();
					setTitle(((ContactNameFormatter)ttsActive.get()).getDisplayName(contact, null, true));
				}
				break;
			}
			case 43: {
				if (historyMode && (contact != null)) {
					FilterEvent te = (FilterEvent)item;
					boolean pagesStale = false;
					boolean detailsStale = false;
					List first = (List)te.first;
					if (first != null) {
						for (int i = 0; (i < first.size()) && !pagesStale; i++) {
							MessageItem mi = (MessageItem)first.get(i);
							if (mi.belongsTo(contact) && (mi instanceof CacheEntry)) {
								pagesStale = true;
							}
						}
					}
					List second = (List)te.second;
					if ((second != null) && !pagesStale) {
						for (int i = 0; (i < second.size()) && !pagesStale; i++) {
							MessageItem mi = (MessageItem)second.get(i);
							if (mi.belongsTo(contact) && (mi instanceof CacheEntry)) {
								pagesStale = true;
							}
						}
					}
					List third = (List)te.third;
					if ((third != null) && !pagesStale) {
						for (int i = 0; (i < third.size()) && !detailsStale; i++) {
							MessageItem mi = (MessageItem)third.get(i);
							if (mi.belongsTo(contact) && (mi instanceof CacheEntry)) {
								detailsStale = true;
							}
						}
					}
					if (pagesStale) {
						pagesReady = false;
						updatePages(false);
					} else if (detailsStale) {
						detailsReady = false;
						updatePages(true);
					}
				}
				break;
			}
			case 44: {
				if (historyMode) {
					AttachmentEvent te = (AttachmentEvent)item;
					MessageItem mi = te.file;
					if ((mi != null) && pagesReady && (pager != null)) {
						String id = mi.getId();
						if (id == null) {
							break;
						}
						int pageCount = pager.getChildCount();
						for (int i = 0; i < pageCount; i++) {
							View page = pager.getChildAt(i);
							ImageMessageItem itemTag = (ImageMessageItem)page.getTag();
							if (itemTag == null) {
								continue;
							}
							GalleryImageView view = (GalleryImageView)page.findViewById(ViewIds.info_icon);
							if (view == null) {
								continue;
							}
							String itemId = view.getImageId();
							if (itemId == null) {
								itemId = "";
							}
							if (id.equals(itemId)) {
								view.onImageBytes(mi.getId(), te.data, te.full, te.path);
								break;
							}
						}
					}
				}
				break;
			}
			case 57: {
				if (recent != null) {
					ImageEvent ev = (ImageEvent)item;
					ChatMessage ci = ev.getItem();
					byte[] thumbnail = ev.getThumbnail();
					boolean decrypted = ev.isDecrypted();
					String msg = ev.getText();
					if ((ci != null) && pagesReady && (pager != null)) {
						String id = ci.getId();
						int count = pager.getChildCount();
						for (int n = 0; n < count; n++) {
							View child = pager.getChildAt(n);
							ImageMessageItem tag = (ImageMessageItem)child.getTag();
							if (tag != null) {
								GalleryImageView img = (GalleryImageView)child.findViewById(ViewIds.info_icon);
								if (img != null) {
									String imgId = img.getImageId();
									if (imgId == null) {
										imgId = "";
									}
									if (id.equals(imgId)) {
										img.onImageBytes(ci.getId(), thumbnail, decrypted, msg);
										break;
									}
								}
							}
						}
					}
				}
				break;
			}
			case 85: {
				ErrorDetailEvent te = (ErrorDetailEvent)item;
				if ((contact == null) || (contact.getType() != 1)) {
					break;
				}
				String name = contact.getName();
				if (!Contact.namesEqual(te.title, name)) {
					break;
				}
				detailsReady = false;
				updatePages(true);
				break;
			}
		}
	}

	@Override
	public final void onNameChanged(String messageId, boolean approve) {
		finishApproval(messageId, approve, false);
	}

	@Override
	public final void onStateChanged(String messageId, boolean approve) {
		finishApproval(messageId, approve, true);
	}

	@Override
	public void onClick(View view) {
		if (currentPage == null) {
			return;
		}
		int viewId = view.getId();
		if ((viewId == 0) || (viewId == -1)) {
			return;
		}
		if (currentPage.findViewById(viewId) != view) {
			return;
		}
		if (viewId == ViewIds.menu) {
			if (menuDialog == null) {
				ArrayList items = new ArrayList();
				menuDialog = new ActionMenuAdapter(this, items);
				Dialog d = menuDialog.create(this, null, Layouts.menu_check);
				if (d != null) {
					d.show();
				}
			}
		} else if ((viewId == ViewIds.approve) || (viewId == ViewIds.decline)) {
			submitApproval(viewId == ViewIds.approve);
		}
	}

	public final void onDataStale() {
		pagesReady = false;
		updatePages(false);
	}

	@Override
	public final void initActionBar() {
		setSupportActionBar(toolbar);
	}

	public final void onOrientationChanged() {
		portrait = getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		GalleryPagerAdapter adapter = pagerAdapter;
		if (adapter == null) {
			return;
		}
		GalleryActivity activity = adapter.getActivity();
		if (activity.pager == null) {
			return;
		}
		for (int i = 0; i < activity.pager.getChildCount(); i++) {
			ImageMessageItem item = (ImageMessageItem)activity.pager.getChildAt(i).getTag();
			View view = item.getCachedView();
			if (view == null) {
				continue;
			}
			View parent = view.findViewById(ViewIds.contact_parent);
			if (parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup)parent;
				UiHelpers.releaseViewListeners(group.getChildAt(0));
				group.removeAllViews();
				View contactView = LayoutInflater.from(activity.pager.getContext())
						.inflate(activity.portrait ? Layouts.history_gallery_portrait : Layouts.history_gallery_landscape, null);
				UiTheme.apply(contactView);
				item.createView(contactView, null);
				group.addView(contactView, -1, -2);
			}
		}
	}

	@Override
	public final void onZoomedIn(GalleryImageView view) {
		zoomed = true;
		panelToggled = false;
		animatePanels(false, resumed);
	}

	@Override
	public final void onZoomedOut(GalleryImageView view) {
		zoomed = false;
		panelToggled = false;
		animatePanels(true, resumed);
		updatePages(false);
	}

	@Override
	public final void onImageChanged(GalleryImageView control, String url) {
		if ((pager == null) || (control == null) || (url == null)) {
			return;
		}
		ViewParent viewParent = control.getParent();
		if (viewParent != null) {
			viewParent = viewParent.getParent();
		}
		if (!(viewParent instanceof View)) {
			return;
		}
		View parentView = (View)viewParent;
		Object tag = parentView.getTag();
		if (!(tag instanceof ImageMessageItem)) {
			return;
		}
		if (parentView == currentPage) {
			ImageMessageItem item = (ImageMessageItem)tag;
			ChatMessage chat = item.inboxItem;
			if (chat != null) {
				if (url.equals(chat.getId())) {
					setHistoryVisible(true);
				}
			} else {
				CacheEntry rsp = item.message;
				if ((rsp != null) && url.equals(rsp.getId())) {
					setHistoryVisible(true);
					if (!rsp.read) {
						prefetchImage(currentPage, (GalleryImageView)currentPage.findViewById(ViewIds.info_icon), rsp, (MessageStore)imageLoaderProvider.get());
					}
				}
			}
		}
		((ImageMessageItem)tag).updateAdminVisibility(parentView);
	}

	@Override
	public final void onTapped(GalleryImageView view) {
		ViewGroup cp = currentPage;
		if (cp == null) {
			return;
		}
		boolean vis = (1 < cp.getChildCount()) && (cp.getChildAt(1).getVisibility() == View.VISIBLE);
		panelToggled = !vis;
		animatePanels(panelToggled, true);
	}

	@Override
	public final void onZoomUpdated(GalleryImageView view) {
		if (zoomed && panelToggled) {
			panelToggled = false;
			animatePanels(false, true);
		}
	}

	public final void updatePages(boolean force) {
		if (!isActive() || waitingForRecent || (pager == null)) {
			return;
		}

		ViewPagerItemBase adapter = (ViewPagerItemBase)pager.getAdapter();
		boolean details = (Boolean)optionsState.getValue();
		boolean clearPages = !details && (adapter != null);
		if (!clearPages && ((pagesReady && detailsReady) || !resumed)) {
			return;
		}

		if (!clearPages && pagesReady && (adapter != null)) {
			int pageCount = pager.getChildCount();
			for (int i = 0; i < pageCount; i++) {
				ImageMessageItem item = (ImageMessageItem)pager.getChildAt(i).getTag();
				View view = item.getCachedView();
				if (view == null) {
					continue;
				}
				item.clearContent();
				View parent = view.findViewById(ViewIds.contact_parent);
				if (parent instanceof ViewGroup) {
					item.createView(((ViewGroup)parent).getChildAt(0), null);
				}
				item.updateAdminVisibility(view);
			}
			detailsReady = true;
			return;
		}

		// Whether the pager should follow the newest image
		boolean go = (adapter == null) || (force && !((currentPage != null) && zoomed) && (pager.getCurrentItem() == adapter.getCount() - 1));
		ServiceClient session = ((ClientSession)clientProvider.get()).getMessageStore();
		boolean ready = session.isWatching();
		boolean enabled = session.isMessagingEnabled();
		int firstIndex = -1;
		GalleryPagerAdapter newAdapter = null;
		MessageStore imageLoader = null;
		List items = null;
		boolean historyLoading = false;
		if (details && (contact != null)) {
			newAdapter = pagerAdapter;
			int count = -1;
			int position = -1;
			if (adapter != null) {
				count = adapter.getCount();
				position = pager.getCurrentItem();
			}
			if (historyMode && ready && enabled) {
				imageLoader = (MessageStore)imageLoaderProvider.get();
				if (imageLoader != null) {
					historyLoading = imageLoader.isLoading();
					if (!historyLoading) {
						String pinned = historyId;
						if (pinned == null) {
							if ((adapter != null) && (position >= 0) && (position < count)) {
								Object pin = adapter.items.get(count - position - 1);
								if (pin instanceof CacheEntry) {
									pinned = ((CacheEntry)pin).getId();
								}
							}
						}
						app.history3.MessagePage range = imageLoader.loadMessages(contact, Integer.MAX_VALUE, null, null, 8, pinned, null);
						if (range != null) {
							items = range.getItems();
							firstIndex = range.getPosition();
							if ((firstIndex < 0) && ((pinned != null) || !go) && (position >= 0)) {
								firstIndex = items.size() - position - 1;
							}
						}
					}
				}
			}
			if ((recent != null) && ((items == null) || items.isEmpty())) {
				items = new ArrayList<Object>();
				items.add(recent);
			}
			if ((currentPage != null) && zoomed && (firstIndex >= 0)) {
				return;
			}
			pagerAdapter.adapterSettings = contact;
			pagerAdapter.items = items;
		} else {
			pagerAdapter.items = null;
		}

		thumbnailCache.clear();
		if (pager != null) {
			int count = pager.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = ((ImageMessageItem)pager.getChildAt(i).getTag()).getCachedView();
				if (view == null) {
					continue;
				}
				GalleryImageView img = (GalleryImageView)view.findViewById(ViewIds.info_icon);
				String id = img.getImageId();
				ResourceNode bmp = img.detachImage(false);
				if (bmp != null) {
					thumbnailCache.add(id, bmp, false);
					bmp.getParent();
				}
				bmp = img.detachImage(true);
				if (bmp != null) {
					thumbnailCache.add(id, bmp, true);
					bmp.getParent();
				}
			}
		}

		if (adapter != null) {
			pager.setCurrentItem(pager.getCurrentItem(), false);
		}
		int count = 0;
		if (newAdapter != null) {
			count = newAdapter.getCount();
		}
		int openPageIndex = 0;
		if (firstIndex >= 0) {
			openPageIndex = count - firstIndex - 1;
		} else {
			openPageIndex = count - 1;
		}
		currentPage = null;
		zoomed = false;
		panelToggled = false;
		pager.setAdapter(newAdapter);
		if (count > 0) {
			pageSelected = false;
			pager.setCurrentItem(openPageIndex, false);
			if (!pageSelected) {
				selectPage(openPageIndex);
			}
			if ((historyId == null) && go) {
				mainHandler.runDelayed(new DeferredAction(this, count, 6), 25);
			}
		}
		thumbnailCache.clear();

		String error = "";
		boolean noImages = (items == null) || items.isEmpty();
		if (noImages) {
			if (historyMode) {
				LocalizedStrings local = strings;
				if (!ready) {
					error = local.getString("details_history_disabled");
				} else if (!enabled) {
					if (((PermissionsManager)permissionsProvider.get()).isPermissionRequired() && !((PermissionsManager)permissionsProvider.get()).isPermissionGranted()) {
						error = local.getString("details_history_unavailable_permission");
					} else {
						error = local.getString("details_history_unavailable");
					}
				} else if (imageLoader == null) {
					error = local.getString("details_history_error");
				} else if (historyLoading) {
					error = local.getString("details_history_loading");
				} else {
					error = local.getString("details_history_no_images");
				}
			}
		} else {
			historyId = null;
		}
		pager.setVisibility(noImages ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(!noImages ? View.GONE : View.VISIBLE);
		emptyView.setText(error);

		pagesReady = true;
		detailsReady = true;
	}

	public final void selectPage(int index) {
		pageSelected = true;
		if (pager == null) {
			return;
		}
		ViewPagerItemBase adapter = (ViewPagerItemBase)pager.getAdapter();
		if (adapter == null) {
			return;
		}
		List items = adapter.items;
		if (items == null) {
			return;
		}

		int count = pager.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageMessageItem item = (ImageMessageItem)pager.getChildAt(i).getTag();
			View view = item.getCachedView();
			if (view == null) {
				continue;
			}
			GalleryImageView img = (GalleryImageView)view.findViewById(ViewIds.info_icon);
			if (img == null) {
				continue;
			}
			int itemIndex = item.retryCount;
			if ((itemIndex < 0) || (itemIndex >= items.size())) {
				img.reset();
				continue;
			}
			Object msg = items.get(items.size() - itemIndex - 1);
			String id = null;
			if (msg instanceof CacheEntry) {
				CacheEntry el = (CacheEntry)msg;
				MessageStore image = (MessageStore)imageLoaderProvider.get();
				if (image != null) {
					id = el.getId();
					boolean previous = img.hasLoadedImage(id);
					img.updateImage(id, true);
					if (itemIndex == index) {
						image.select(el);
						if (!previous || !item.expanded2) {
							if (!img.isLargeLoaded(id, true)) {
								image.loadImage(el, img, true, true);
							}
						}
						prefetchImage(img, img, el, image);
					} else {
						img.setActive(false);
						img.resetZoom();
						item.expanded2 = false;
					}
					if (!previous || !item.selected2) {
						if (!img.isLargeLoaded(id, false)) {
							image.loadImage(el, img, false, true);
						}
					}
				} else {
					img.reset();
				}
			} else if (msg instanceof ChatMessage) {
				HistoryStore recents = (HistoryStore)recentsProvider.get();
				RecentItem el = (RecentItem)msg;
				id = el.getId();
				boolean previous = img.hasLoadedImage(id);
				img.updateImage(id, true);
				if (itemIndex == index) {
					if (!previous || !item.expanded2) {
						if (!img.isLargeLoaded(id, true)) {
							recents.restore(el, img, null, true);
						}
					}
				} else {
					img.setActive(false);
					img.resetZoom();
					item.expanded2 = false;
				}
				if (!previous || !item.selected2) {
					if (!img.isLargeLoaded(id, false)) {
						recents.restore(el, img, null, false);
					}
				}
			} else {
				img.reset();
			}
			if (itemIndex == index) {
				currentPage = (SlidingFrameLayout)view;
				img.setActive(true);
				setHistoryVisible(img.isLargeLoaded(id, true));
			} else {
				SlidingFrameLayout hidePage = (SlidingFrameLayout)view;
				hidePage.animateChildVisibility(1, true, resumed ? 5 : 1, null);
			}
			item.bindContactView(view);
		}
	}

	public final void setHistoryVisible(boolean value) {
		if (historyVisible != value) {
			historyVisible = value;
			if (menuDialog != null) {
				AlertDialog dlg = menuDialog.alertDialog;
				if (dlg != null) {
					BaseAdapter adapter = ListViewAdapters.getBaseAdapter(dlg.getListView());
					if (adapter != null) {
						adapter.notifyDataSetInvalidated();
					}
				}
			}
		}
	}

	/** Makes the contact the one whose images the pages show (event 7 resolves it again when the contacts change). */
	public final void setCurrentContact(Contact current) {
		contact = current;
	}

	/** While an approval, a load or a report is under way, the progress dialog shows; it closes when none is left. */
	public final void setBusy(boolean busy) {
		if (busy) {
			showProgress(null, null, null);
		} else {
			hideProgress();
		}
	}

	public final void refreshState() {
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
			runOnUiThread(new GalleryActionRunnable(this, 0));
			return;
		}
		if (isActive()) {
			boolean inProgress = !pendingApprovals.isEmpty() || loading || badImageReported;
			setBusy(inProgress);
		}
	}

	public final void finishApproval(String messageId, boolean approve, boolean succeeded) {
		if (messageId == null) {
			return;
		}
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
			runOnUiThread(new DispatchRunnable(this, messageId, approve, succeeded, 0));
			return;
		}

		pendingApprovals.remove(messageId);
		if (!isActive()) {
			return;
		}
		refreshState();
		if (succeeded) {
			return;
		}
		int count = pager.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = pager.getChildAt(i);
			ImageMessageItem item = (ImageMessageItem)child.getTag();
			CacheEntry el = item.message;
			if (el != null) {
				String mmid = el.getId();
				if (mmid == null) {
					mmid = "";
				}
				if (mmid.equals(messageId)) {
					item.bindContactView(item.getCachedView());
					break;
				}
			}
		}
		String msg = strings.getString(approve ? "toast_image_approve_failure" : "toast_image_decline_failure");
		showToast(msg);
	}

	public static void reportBadImage(GalleryActivity activity, boolean asynchronous) {
		if (!(Boolean)((AppSettings)activity.settingsProvider.get()).restrictedMode().getValue()) {
			if (activity.pager != null) {
				View view = activity.currentPage;
				if (view != null) {
					ImageMessageItem item = (ImageMessageItem)view.getTag();
					if (item != null) {
						CacheEntry el = item.message;
						if (el != null) {
							MessageStore image = (MessageStore)activity.imageLoaderProvider.get();
							if (image != null) {
								image.setExposed(el, false);
								((HistoryStore)activity.recentsProvider.get()).flagImage(activity.contact, el.getId());
							}
						} else {
							ChatMessage msg = item.inboxItem;
							if (msg != null) {
								((HistoryStore)activity.recentsProvider.get()).flagImage(activity.contact, msg.getId());
								activity.finish();
							}
						}
					}
				}
			}
		}

		AccountSupplier supplier = (AccountSupplier)activity.settingsProvider.get();
		Account2 session = supplier.invoke();
		if (!asynchronous || (session == null) || session.hasFullAccess()) {
			return;
		}
		if ((activity.contact == null) || !activity.contact.canReport()) {
			return;
		}
		if (activity.contact == null) {
			return;
		}

		View view = activity.currentPage;
		ImageMessageItem item = null;
		if (view != null) {
			item = (ImageMessageItem)view.getTag();
		}
		if (item == null) {
			return;
		}

		String imageId;
		ChannelUser author;
		CacheEntry el = item.message;
		if ((el != null) && el.isIncoming()) {
			imageId = el.getId();
			author = el.getUser();
		} else {
			ChatMessage msg = item.inboxItem;
			if ((msg == null) || !msg.isReceived()) {
				return;
			}
			imageId = msg.getId();
			author = msg.getUser();
		}
		if ((imageId == null) || (author == null)) {
			return;
		}
		if ((activity.contact instanceof Group2) && !((Group2)activity.contact).isModerator()) {
			activity.submitApproval(false);
		}
		Account2 account = ((AccountSupplier)activity.settingsProvider.get()).invoke();
		if (account != null) {
			com.airbnb.lottie.model.animatable.g proc = new ActivityFailureCallback(activity, account, 0);
			activity.badImageReported = true;
			activity.refreshState();
			proc.S1(10004, author.getName(), activity.contact.getName(), "bad_image", imageId);
		}
	}

	/** Whether an approval or decline is being sent, so the pages show the review state. */
	public final boolean isReviewActive() {
		return !pendingApprovals.isEmpty();
	}

	/** The review state (1 approving, 2 declining) of the images whose approval is being sent. */
	public final HashMap<String, Counter> getReviewStates() {
		return pendingApprovals;
	}

	/** The page that is shown now; only it fades its review buttons. */
	public final View getViewModel() {
		return currentPage;
	}

	public final void submitApproval(boolean approve) {
		MessageStore imageLoader = (MessageStore)imageLoaderProvider.get();
		if ((currentPage == null) || (imageLoader == null)) {
			return;
		}
		ImageMessageItem container = (ImageMessageItem)currentPage.getTag();
		if (container == null) {
			return;
		}

		CacheEntry el = container.message;
		if ((el == null) || (el.reviewed != 0)) {
			return;
		}
		if (pendingApprovals.containsKey(el.getId())) {
			return;
		}
		pendingApprovals.put(el.getId(), new Counter(approve ? 1 : 2));
		refreshState();
		container.bindContactView(currentPage);

		SessionStateHolder ctx = new SessionStateHolder(logger, getSignInManager(), settingsProvider, clientProvider, 6);
		if ((el.reviewed != 0) || !((SignInManager)getSignInManager().get()).isSignedIn()) {
			onNameChanged(el.getId(), approve);
			return;
		}

		MessageStore imageStore = (MessageStore)imageLoaderProvider.get();
		if (imageStore == null) {
			onNameChanged(el.getId(), approve);
			return;
		}
		Account2 account = ((AccountSupplier)settingsProvider.get()).invoke();
		if (account == null) {
			onNameChanged(el.getId(), approve);
			return;
		}
		ContactRepository contacts = account.getContacts();
		if (contacts == null) {
			onNameChanged(el.getId(), approve);
			return;
		}

		Group2 group = contacts.findGroup(el.channelId);
		if (group == null) {
			onNameChanged(el.getId(), approve);
			return;
		}

		SharedInstance defaults = Defaults.instance;
		String hash = (String)io.valnetra.d_2.w(el.hash);
		if (hash == null) {
			onNameChanged(el.getId(), approve);
			return;
		}

		ImageReviewSend processor = new ImageReviewSend((ClientSession)clientProvider.get(), group, hash, approve);
		processor.execute(null, new ReviewResultCallback(processor, imageStore, el, this, approve, ctx, 0));
	}

	public final void prefetchImage(View page, GalleryImageView image, CacheEntry msg, MessageStore imageLoader) {
		if (!msg.read && (imageLoader != null) && (page != null) && (image != null)
				&& ((image.getDrawable() != null) || image.loaded || (msg.getKind() == 1) || (msg.getDuration() == Integer.MAX_VALUE))) {
			imageLoader.markItemRead(msg);
			if (contact != null) {
				((ReadTracker)readTrackerProvider.get()).onImageRead(contact, msg);
			}
		}
	}

	public final void animatePanels(boolean show, boolean center) {
		if (rootLayout != null) {
			rootLayout.animateChildVisibility(1, show, center ? 3 : 1, null);
		}
		if (currentPage != null) {
			currentPage.animateChildVisibility(1, show, center ? 5 : 1, null);
		}
	}

	public final void resolveContact() {
		Account2 manager = ((AccountSupplier)settingsProvider.get()).invoke();
		Contact cc = (manager != null) ? manager.getContacts().findContact(intentContact) : null;
		contact = (cc != null) ? cc : intentContact;
	}

	@Override
	public final void releaseMenu() {
		super.releaseMenu();
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
	}

}

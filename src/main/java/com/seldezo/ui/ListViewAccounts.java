/*
 * Shows the session's accounts as a list in which tapping a row switches to that account and a
 * long press opens an account menu dialog. reloadAccounts builds AccountItem rows from the
 * session, with accounts without a network first and network accounts after a localized section
 * header, and tries to keep the previously selected account selected. Each account row reads the
 * current AccountScope. When the scope gives a disabled reason, the row gets a floating
 * PopupWindow hint, tracked in hintWindows by account id and tied to the row through the view tag.
 * A switch clears the scope, which rebuilds the list, and then notifies the AccountsEvents
 * listener.
 */
package com.seldezo.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrinex.pocindonesia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

import accounts.Account;
import accounts.AccountsManager;
import changes.ChangeInfo;
import changes.ChangeType;
import client.AccountScope;
import client.Session;
import core.AppHolder;
import core.Strings;
import images.ImageTile;
import model.AccountData;
import nullness.MaybeNull;
import nullness.NeverNull;
import services.ServiceLocator;
import switching.AccountSnapshot;
import switching.AccountTransition;
import switching.SwitchEvent;
import switching.SwitchRequest;
import app.localization.LocalizedStrings;

public class ListViewAccounts extends ListViewEx
{
	public static final int NO_POSITION = 0;

	/**
	 * Optional scope giving per-account change info and disabled reasons; each row reads it when
	 * built, and a completed switch resets it to null.
	 */
	private @MaybeNull AccountScope scope;
	/**
	 * Last menu dialog shown by showAccountMenu; a new menu dismisses it first, so at most one is
	 * tracked here.
	 */
	private Dialog dialog;

	/**
	 * Open hint popups keyed by account id; a row view's tag holds the id whose hint it shows.
	 * Entries leave through each popup's dismiss listener.
	 */
	@NeverNull
	private final WeakHashMap hintWindows = new WeakHashMap<String, PopupWindow>();
	private AccountsEvents eventsListener;

	public ListViewAccounts(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupItemListeners();
	}

	public ListViewAccounts(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupItemListeners();
	}

	public ListViewAccounts(Context context)
	{
		super(context, null);
		setupItemListeners();
	}

	/**
	 * Shared by all constructors. Click and long-click hand over the row id, which is then used as
	 * an adapter position.
	 */
	private void setupItemListeners()
	{
		setOnItemClickListener((parent, v, position, id) -> selectAccountAt(this, id));
		setOnItemLongClickListener((parent, v, position, id) -> { showAccountMenu(this, id); return true; });
		// Hint popups belong to this list's window, so they are closed with it; rows bound after a
		// new attach show them again.
		addOnAttachStateChangeListener(new OnAttachStateChangeListener()
		{
			@Override
			public void onViewAttachedToWindow(View v)
			{
			}

			@Override
			public void onViewDetachedFromWindow(View v)
			{
				// Iterates a copy because each dismiss runs the popup's dismiss listener, which
				// removes its entry from hintWindows during the loop.
				for (Object wnd : new ArrayList(hintWindows.values()))
					((PopupWindow)wnd).dismiss();
				hintWindows.clear();
			}
		});
	}

	public void setAccountsEvents(AccountsEvents listener)
	{
		eventsListener = listener;
	}

	/**
	 * Returns null when there is no adapter, the position is negative or the item isn't an
	 * AccountItem.
	 */
	private Account getAccountAt(int position)
	{
		AccountListAdapter adapter = ViewUtils.getAdapter(this);
		if (adapter == null)
			return null;

		if (position < 0)
			return null;

		Object item = adapter.getItem(position);
		if (!(item instanceof AccountItem))
			return null;

		return ((AccountItem)item).getAccount();
	}

	/**
	 * Does nothing for a null account or without a session. It switches only when the account
	 * differs from the current one or the session isn't signed in, so tapping the active signed-in
	 * account has no effect.
	 */
	private void switchAccount(Account account)
	{
		if (account == null)
			return;

		Session session = AppHolder.getSession();
		if (session == null)
			return;

		if (!session.getCurrentAccount().isSame(account) || !session.isSignedIn()) {
			// Uses the scope's change info for this account if there is any, else a plain
			// ACCOUNT_SWITCH.
			ChangeInfo changeInfo = scope == null ? null : scope.getChangeInfo(account);
			if (changeInfo == null)
				changeInfo = new ChangeInfo(ChangeType.ACCOUNT_SWITCH);
			// The transition and snapshot are built before session.switchAccount runs, from the
			// account that is current at that moment.
			SwitchRequest request = new SwitchRequest(ServiceLocator.getAccountsManager(), ServiceLocator.getConnection(), new AccountTransition.Impl(session.getCurrentAccount(), account));
			SwitchEvent events = new SwitchEvent(session.getAccounts(), AppHolder.getDispatcher(), new AccountSnapshot.Impl(session.getCurrentAccount()));
			session.switchAccount(account, changeInfo, request);
			// Clearing the scope also rebuilds the rows through reloadAccounts, before the
			// listener is told.
			setScope(null);
			// Read once into a local so the null check and the call use the same listener.
			AccountsEvents listener = eventsListener;
			if (listener != null)
				listener.onAccountChanged(request, events);
		}
	}

	static void selectAccount(ListViewAccounts list, Account account) {
		list.switchAccount(account);
	}

	public static void selectAccountAt(ListViewAccounts list, long id) {
		Account account = list.getAccountAt((int) id);
		selectAccount(list, account);
	}

	// Called when the floating hint of an account is tapped.
	public static void onHintClicked(ListViewAccounts list, PopupWindow window, Account account) {
		// Dismissing runs the popup's dismiss listener, which drops its hintWindows entry before
		// the switch rebuilds the list.
		window.dismiss();
		list.switchAccount(account);
	}

	public static void showAccountMenu(final ListViewAccounts list, long id)
	{
		final Account acc = list.getAccountAt((int)id);
		if (acc == null)
			return;

		// Closes any menu still open so only the newest one is kept in list.dialog.
		if (list.dialog != null)
		{
			list.dialog.dismiss();
			list.dialog = null;
		}

		ArrayList items = new ArrayList();
		MenuDialog dlg = new AccountMenuDialog(list, items, acc);
		Context context = list.getContext();
		// The dialog is shown only from a SeldezoActivityBase, otherwise list.dialog stays null.
		if (context instanceof SeldezoActivityBase)
			list.dialog = dlg.show((SeldezoActivityBase)context, acc.toString());
	}

	/**
	 * One adapter row: either a section header that carries only a title, or an account row. The
	 * section flag picks which, and it also drives the view type and the enabled state.
	 */
	private static final class AccountItem implements AccountListAdapter.AdapterItem
	{
		// Section.
		public AccountItem(String title, @MaybeNull AccountScope scope, @NeverNull LocalizedStrings sLang)
		{
			sectionTitle = title;
			this.scope = scope;
			aWork = sLang;
			section = true;
		}

		// Item.
		public AccountItem(Account account, @MaybeNull AccountScope scope, @NeverNull LocalizedStrings sLang)
		{
			// Fills the row's own AccountData from the given account through copyFrom; getAccount
			// returns this object.
			this.account.copyFrom(account);
			this.scope = scope;
			aWork = sLang;
			section = false;
		}

		public final Account getAccount() {
			return account;
		}

		private String sectionTitle = null;

		private final AccountData account = new AccountData();
		private final @MaybeNull AccountScope scope;
		private final @NeverNull LocalizedStrings aWork;

		private boolean section = false;
		public final boolean isSection() { return section; }

		@Override
		@SuppressLint("InflateParams")
		public final View getView(View v, ViewGroup parent)
		{
			Context context = parent != null ? parent.getContext() : null;
			if (section)
			{
				// Section rows inflate a fresh view whenever a context is available; v is returned
				// only when there is no parent context.
				View view = v;
				if (context != null)
					view = LayoutInflater.from(context).inflate(R.layout.section, null);
				if (view != null)
				{
					TextView tv = (TextView)view;
					tv.setIncludeFontPadding(false);
					tv.setLineSpacing(0, 1.0f);
					tv.setText(Strings.formatTitle(sectionTitle != null ? sectionTitle : ""));
				}
				return view;
			}

			View view = v;
			// Account rows reuse v when it is given and inflate the landscape or portrait layout
			// only when it is null.
			if (view == null && context != null)
				view = LayoutInflater.from(context).inflate(SeldezoBaseApplication.isLandscape() ? R.layout.account_landscape : R.layout.account_portrait, null);
			if (view == null)
				return view;

			ProfileImageView thumbnail = (ProfileImageView)view.findViewById(R.id.thumbnail);
			TextView nameView = (TextView)view.findViewById(R.id.name);
			TextView infoView = (TextView)view.findViewById(R.id.info);
			ImageView lockView = (ImageView)view.findViewById(R.id.lock);
			View radioParent = view.findViewById(R.id.radio_parent);
			String disabledReason = scope == null ? null : scope.getDisabledReason(account);
			// A row with a disabled reason gets a floating hint with the localized reason. Other
			// rows hide theirs, since a recycled view may still carry another account's hint tag.
			if (disabledReason != null && (parent instanceof ListViewAccounts))
				((ListViewAccounts)parent).showAccountHint(view, aWork.getString(disabledReason), account);
			else if (parent instanceof ListViewAccounts)
				((ListViewAccounts)parent).hideAccountHint(view);
			final RadioButton radio = (RadioButton)view.findViewById(R.id.radio);

			// Text styles are set only on freshly inflated views.
			if (v == null) {
				TextStyles.apply(nameView, true);
				TextStyles.apply(infoView, true);
			}
			AccountsManager accountsManager = ServiceLocator.getAccountsManager();
			ImageTile tile = accountsManager !=null ? accountsManager.getCachedTile(account) : null;
			// An invalid cached tile is released and replaced by a newly created profile tile.
			if (tile != null && !tile.isValid()) {
				tile.release();
				tile = null;
			}
			if (tile == null) {
				tile = ProfileTiles.create(ServiceLocator.getImageLoader().loadProfileImage(account.getServer(), account, account.getName(), null, false), account.getName(), 0, (Boolean) AppHolder.config.getTileSetting().getValue(), false);
			}

			thumbnail.setOnlyTileIcon(tile, null);
			// The tile is released right after the thumbnail gets it, on both the cached path and
			// the created path.
			tile.release();

			nameView.setText(account.getName());
			String companyName = "";
			// Company accounts show company_name from the profile's company_profile object, and
			// others show their network; an empty result hides the info line.
			if (account.getType().isCompany()) {
				JSONObject companyProfile = account.getProfile() != null ? account.getProfile().optJSONObject("company_profile"): null;
				companyName = companyProfile != null ? companyProfile.optString("company_name") : "";
				if (companyName == null)
					companyName = "";
			} else {
				companyName = account.getNetwork();
				if (companyName == null) {
					companyName = "";
				}
			}
			infoView.setText(companyName);
			infoView.setVisibility(companyName.length() > 0 ? View.VISIBLE : View.GONE);

			lockView.setImageDrawable(LockIcons.getLockIcon(nameView));
			boolean hasPassword = account.hasPassword();
			lockView.setVisibility(hasPassword ? View.VISIBLE : View.GONE);

			// Only the AccountsManager's current account shows the radio. The radio itself is
			// always checked, so its parent's visibility alone marks the active account.
			radioParent.setVisibility(accountsManager != null && accountsManager.getCurrentAccount().isSame(account) ? View.VISIBLE : View.GONE);
			radio.setChecked(true);

			return view;
		}

		@Override
		public final int getItemViewType()
		{
			// Two view types: 0 for section headers and 1 for account rows.
			return section ? 0 : 1;
		}

		@Override
		public final boolean isEnabled()
		{
			// Section headers report disabled, and account rows report enabled.
			return !section;
		}
	}

	static void clearDialog(ListViewAccounts list) {
		list.dialog = null;
	}

	static Dialog getDialog(ListViewAccounts list) {
		return list.dialog;
	}

	/**
	 * Dismisses the popup registered under the view's tag; its dismiss listener then removes the
	 * map entry. The tag is cleared so the view no longer claims any hint.
	 */
	final void hideAccountHint(@NeverNull View view)
	{
		String viewTag = (String)view.getTag();
		PopupWindow wnd = (PopupWindow)this.hintWindows.get(viewTag);
		if (wnd != null)
			wnd.dismiss();

		view.setTag((String)null);
	}

	@SuppressLint("InflateParams")
	final void showAccountHint(@NeverNull View anchor, @NeverNull String text, @NeverNull Account account)
	{
		// If the anchor shows another account's hint, that hint is hidden first; if it already has
		// an open hint for this account, nothing more is done.
		if (anchor.getTag() != null && !anchor.getTag().equals(account.getId()))
			hideAccountHint(anchor);
		else if (this.hintWindows.containsKey(anchor.getTag()))
			return;

		// A popup already exists for this account on another row, so the anchor only takes over
		// the tag and no second popup is created.
		if (this.hintWindows.containsKey(account.getId())) {
			anchor.setTag((String)account.getId());
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View contentView = inflater.inflate(R.layout.account_hint_floating, null);
		TextView textLabel = (TextView)contentView.findViewById(R.id.hint_text);
		textLabel.setText(text);

		// A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT.
		final PopupWindow popupWindow = new PopupWindow(contentView, -1, -2);
		popupWindow.setOutsideTouchable(true);
		// Removing the entry on dismiss keeps hintWindows to open popups, whether dismissal comes
		// from an outside touch, a tap on the hint or hideAccountHint.
		popupWindow.setOnDismissListener(() -> {
			hintWindows.remove(account.getId());
		});

		textLabel.setOnClickListener((vv) -> onHintClicked(this, popupWindow, account));
		// The tag and the map entry are set before posting, so the check in the posted task can
		// tell if the row was reused or the hint replaced in the meantime.
		anchor.setTag((String)account.getId());
		this.hintWindows.put(account.getId(), popupWindow);
		// A freshly inflated row has a window token only once attached, so the popup is shown after that.
		anchor.post(() -> {
			// Shows the popup only if the row is attached, still tagged for this account and the
			// map still holds this popup; otherwise this popup's stale entry is dropped.
			if (anchor.getWindowToken() != null && account.getId().equals(anchor.getTag()) && hintWindows.get(account.getId()) == popupWindow)
				popupWindow.showAsDropDown(anchor, 0, -Dimens.get(R.dimen.large_padding));
			else if (hintWindows.get(account.getId()) == popupWindow)
				hintWindows.remove(account.getId());
		});
	}

	/**
	 * Rebuilds all rows from the session accounts and swaps them into the adapter, creating the
	 * adapter on first use and keeping the scroll position and selection.
	 */
	public final void reloadAccounts()
	{
		boolean create = false;

		AccountListAdapter adapter = ViewUtils.getAdapter(this);
		if (adapter == null)
		{
			create = true;
			adapter = new AccountListAdapter();
		}

		// The selected row is remembered by its account name, not its id, and it is matched by
		// name during the rebuild.
		int sel = (int)getSelectedItemId();
		String selectedAccountId = null;
		if (!create)
		{
			AccountItem item = (AccountItem)adapter.getItem(sel);
			if (item != null)
				selectedAccountId = item.getAccount().getName();
		}

		Account[] accounts;
		Session session = AppHolder.getSession();
		if (session != null)
			accounts = session.getAccounts().toArray();
		else
			accounts = new Account[0];

		ArrayList<AccountListAdapter.AdapterItem> newItems = null;
		// Tracks the new index of the previously selected account, or -1 if it isn't found.
		int secondSection = -1;

		if (accounts.length > 0)
		{
			newItems = new ArrayList<AccountListAdapter.AdapterItem>();

			// Accounts without a network go to the top, network accounts follow under a section header.
			int newIndex = 0;
			boolean addItem = false;
			for (int i = 0; i < accounts.length; i++)
			{
				Account account = accounts[i];

				// Skip accounts without a name.
				String name = account.getName();
				if (Strings.isEmpty(name))
					continue;

				AccountItem item = new AccountItem(account, scope, AppHolder.getLanguage());
				int ipos = newItems.size();
				int position;
				// Network accounts are appended at the end, while the others are inserted at
				// newIndex, ahead of the header.
				if (!Strings.isEmpty(account.getNetwork()))
				{
					if (!addItem)
					{
						// (This item is inserted at ipos and guaranteed to be earlier than item)
						newItems.add(new AccountItem(AppHolder.getLanguage().getString("accounts_atwork"), scope, AppHolder.getLanguage()));
						ipos++;
						addItem = true;
					}
					newItems.add(item);
					position = ipos;
				}
				else
				{
					newItems.add(newIndex, item);
					position = newIndex;
					newIndex++;
				}

				// Example: accounts A (no network), B (network, selected) and C (no network). B
				// lands at 2 after A and the header, so the value is 2. C is then inserted at 1,
				// which is at or before 2, so the value shifts to 3. That is B's final index in A,
				// C, header, B.
				if (secondSection == -1 && selectedAccountId != null && selectedAccountId.equals(name))
					secondSection = position;
				else if (secondSection != -1 && position <= secondSection)
					secondSection++;
			}
		}

		// Old items are recycled only after the adapter holds the new list.
		List<AccountListAdapter.AdapterItem> oldItems = adapter.getItems();
		adapter.setItems(newItems);
		ItemRecycler.recycle(oldItems);

		boolean listEmpty = newItems == null || newItems.size() == 0;
		// Scroll state is saved before the adapter changes and restored afterwards, so the list
		// keeps its position.
		Parcelable scrollPos = onSaveInstanceState();
		setCheaterSelectedItemPosition(secondSection);
		setCheaterSelectedItemId(secondSection);
		applyCheaterSelection();
		refreshItems();
		// Top overscroll is enabled only when the first row is an account, that is, when at least
		// one named account has no network.
		boolean firstSessionAccount = newItems != null && !newItems.isEmpty() && !((AccountItem)newItems.get(0)).isSection();
		setEnableBaseTopOverscroll(firstSessionAccount);

		if (!listEmpty)
		{
			// An existing adapter is only notified of the change; with no rows the adapter is
			// detached from the list entirely.
			if (create)
				setAdapter(adapter);
			else
				adapter.notifyDataSetChanged();
		}
		else
			setAdapter(null);

		onRestoreInstanceState(scrollPos);
		setFocusable(adapter.hasFocusableItems());
	}

	/**
	 * Rows take the scope when they are built, so changing it rebuilds the whole list.
	 */
	public void setScope(@MaybeNull AccountScope scope) {
		this.scope = scope;
		reloadAccounts();
	}

	/**
	 * Receives the request and the event after switchAccount has called session.switchAccount and
	 * cleared the scope.
	 */
	interface AccountsEvents
	{
		void onAccountChanged(@NeverNull SwitchRequest request, @NeverNull SwitchEvent event);
	}
}

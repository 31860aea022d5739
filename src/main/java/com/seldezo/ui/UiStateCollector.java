/*
 * Flow collector whose kind, set once at construction, picks how each emitted value is applied and
 * how first and second are cast. The view-model kinds turn chat item changes into a rebuilt
 * context menu, and the voice-command kind shows one panel section per command result. The
 * remaining kind copies an emitted number into two seek bars. Each emission is handled at once
 * without suspending, and every branch returns Unit.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import app.chat.ChatItem;
import app.chat.ContactsSelection;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.resources.ViewIds;
import app.core2.AssetsDownloadError;
import app.core2.AssetsInvalid;
import app.core2.AssetsMissing;
import app.core2.CommandResult;
import app.core2.CountState;
import voice.InitializationError;
import voice.RecordingError;
import app.core2.ErrorTextState;
import app.core2.UpdateState;
import app.core2.ReadyResult;
import app.core2.BondInvoker;
import app.core2.StartingResult;
import app.core2.ProcessingResult;
import app.core2.TextState;
import app.core2.WrappedState;

public final class UiStateCollector implements FlowCollector {
    public final int kind;
    public final Object first;
    public final Object second;

    public UiStateCollector(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object emit(Object value, Continuation c) {
        // Kinds 0 and 1 run the same logic. Both write ContactListViewModel2.actionsState (kind
        // 0 as the presenter, kind 1 as the view model), so change both together. Kind 2 drives the
        // voice-command panel, and every other kind syncs two seek bars.
        switch (kind) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                // A null value fails here at getType with a NullPointerException; first and second
                // must be a ContactListViewModel2 and a ContactListItem, or the casts throw.
                ChatItem item = (ChatItem) value;
                int type = item.getType();
                ContactListItem listItem = (ContactListItem) second;
                ContactListViewModel2 presenter = (ContactListViewModel2) first;
                // Types 0, 1, 54, 100 and 21 to 24 always rebuild the menu, type 7 rebuilds only
                // on a successful add, and any other type is ignored. For example, type 22 passes
                // the checks below and reaches the rebuild, while type 30 hits default and
                // returns.
                if (type != 0 && type != 1) {
                    if (type == 7) {
                        ContactsSelection selection;
                        if (item instanceof ContactsSelection) {
                            selection = (ContactsSelection) item;
                        } else {
                            selection = null;
                        }
                        // addContact must return true, so a type-7 item that is not a selection,
                        // or an add that is refused, leaves the menu as it is.
                        if (selection != null && selection.addContact(listItem.contact)) {
                            MutableStateFlow flow = presenter.actionsState;
                            flow.setValue(ContactsDlgContextMenuState.copyWithItems((ContactsDlgContextMenuState) flow.getValue(), presenter.buildMenuItems(listItem)));
                        }
                        return unit;
                    }
                    // Reached only for types other than 0, 1 and 7; types 54 and 100 skip the
                    // switch and fall through to the rebuild.
                    if (type != 54 && type != 100) {
                        switch (type) {
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                break;
                            default:
                                return unit;
                        }
                    }
                }
                MutableStateFlow flow = presenter.actionsState;
                // The new state is built from the current value plus a fresh buildMenuItems result
                // for this item, then set in one step.
                flow.setValue(ContactsDlgContextMenuState.copyWithItems((ContactsDlgContextMenuState) flow.getValue(), presenter.buildMenuItems(listItem)));
                return unit;
            }
            case 1: {
                Unit unit2 = Unit.INSTANCE;
                ChatItem item3 = (ChatItem) value;
                // The same casts and null behaviour as in kind 0 apply here.
                int type2 = item3.getType();
                ContactListItem listItem2 = (ContactListItem) second;
                ContactListViewModel2 viewModel = (ContactListViewModel2) first;
                // Same rules as kind 0, but applied to the view model's actionsState.
                if (type2 != 0 && type2 != 1) {
                    if (type2 == 7) {
                        ContactsSelection selection2;
                        if (item3 instanceof ContactsSelection) {
                            selection2 = (ContactsSelection) item3;
                        } else {
                            selection2 = null;
                        }
                        if (selection2 != null && selection2.addContact(listItem2.contact)) {
                            MutableStateFlow flow2 = viewModel.actionsState;
                            flow2.setValue(ContactsDlgContextMenuState.copyWithItems((ContactsDlgContextMenuState) flow2.getValue(), viewModel.buildMenuItems(listItem2)));
                        }
                        return unit2;
                    }
                    if (type2 != 54 && type2 != 100) {
                        switch (type2) {
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                break;
                            default:
                                return unit2;
                        }
                    }
                }
                MutableStateFlow flow2 = viewModel.actionsState;
                flow2.setValue(ContactsDlgContextMenuState.copyWithItems((ContactsDlgContextMenuState) flow2.getValue(), viewModel.buildMenuItems(listItem2)));
                return unit2;
            }
            case 2: {
                Unit unit3 = Unit.INSTANCE;
                CommandResult state = (CommandResult) value;
                // The checks run from top to bottom, so a value that is an instance of several
                // listed types gets the section of the first one.
                int targetVisibleViewId;
                // Each CommandResult subtype maps to the one panel section that stays visible.
                // UpdateState maps to 0, which matches no section id, so only the logos remain
                // shown.
                if (state instanceof UpdateState) {
                    targetVisibleViewId = 0;
                } else if (state instanceof BondInvoker) {
                    targetVisibleViewId = ViewIds.progress_parent;
                } else if (state instanceof AssetsMissing) {
                    targetVisibleViewId = ViewIds.assets_status_parent;
                } else if (state instanceof AssetsInvalid) {
                    targetVisibleViewId = ViewIds.assets_status_parent;
                } else if (state instanceof CountState) {
                    targetVisibleViewId = ViewIds.assets_downloading_parent;
                } else if (state instanceof AssetsDownloadError) {
                    targetVisibleViewId = ViewIds.assets_status_parent;
                } else if (state instanceof WrappedState) {
                    targetVisibleViewId = ViewIds.executing_parent;
                } else if (state instanceof TextState) {
                    targetVisibleViewId = ViewIds.executing_parent;
                } else if (state instanceof InitializationError) {
                    targetVisibleViewId = ViewIds.critical_error_parent;
                } else if (state instanceof ReadyResult) {
                    targetVisibleViewId = ViewIds.listening_parent;
                } else if (state instanceof StartingResult) {
                    targetVisibleViewId = ViewIds.progress_parent;
                } else if (state instanceof ProcessingResult) {
                    targetVisibleViewId = ViewIds.progress_parent;
                } else if (state instanceof RecordingError) {
                    targetVisibleViewId = ViewIds.critical_error_parent;
                } else {
                    if (!(state instanceof ErrorTextState)) {
                        // A value of none of the listed subtypes, including null, throws
                        // NoWhenBranchMatchedException before any view is touched.
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    targetVisibleViewId = ViewIds.voice_command_error_parent;
                }
                ViewGroup group = (ViewGroup) second;
                // Each findViewById here must find its view in the group, or the call after it
                // throws a NullPointerException.
                TextView executingCommandView = (TextView) group.findViewById(ViewIds.executing_command);
                TextState textState = state instanceof TextState ? (TextState) state : null;
                // Command text is shown only for TextState. Every other state clears it,
                // WrappedState included, even though WrappedState also selects executing_parent.
                executingCommandView.setText(textState != null ? textState.text : null);
                ErrorTextState errorState = state instanceof ErrorTextState ? (ErrorTextState) state : null;
                String errorText = errorState != null ? errorState.text : null;
                TextView errorCommandView = (TextView) group.findViewById(ViewIds.voice_command_error_command);
                errorCommandView.setText(errorText);
                // The error command line and the error title never show together. An
                // ErrorTextState with text shows the line and hides the title, while an
                // ErrorTextState with null text, or any other state, shows the title.
                errorCommandView.setVisibility(errorText != null ? View.VISIBLE : View.GONE);
                ((TextView) group.findViewById(ViewIds.voice_command_error_title)).setVisibility(errorText == null ? View.VISIBLE : View.GONE);
                // Only the target section and the logos stay visible
                for (Iterator<View> iterator5 = ViewGroupKt.getChildren(group).iterator(); iterator5.hasNext();) {
                    // With a ReadyResult, listening_parent and the two logos become VISIBLE and
                    // every other direct child becomes INVISIBLE; nested views are not visited.
                    View child = iterator5.next();
                    // Non-target children get INVISIBLE, so they keep their layout space,
                    // unlike the GONE used for the error lines.
                    child.setVisibility(child.getId() != targetVisibleViewId && child.getId() != ViewIds.logo1
                            && child.getId() != ViewIds.logo2 ? View.INVISIBLE : View.VISIBLE);
                }
                return unit3;
            }
            default: {
                Unit unit4 = Unit.INSTANCE;
                // A value that is not a Number throws ClassCastException; both bars get the same
                // progress, each clamped by SeekBar to its own range.
                int v1_1 = ((Number) value).intValue();
                ((SeekBar) first).setProgress(v1_1);
                ((SeekBar) second).setProgress(v1_1);
                return unit4;
            }
        }
    }
}

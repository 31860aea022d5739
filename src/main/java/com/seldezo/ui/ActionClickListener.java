/*
 * Turns a click on a talk screen control into one of several actions, chosen by the integer
 * variant fixed when the listener is built, so one class serves many buttons. Every branch reads
 * its state from the shared TalkScreen and acts on it: connecting or disconnecting a group
 * contact, opening the title editor, acting on the emergency page in view, stepping the emergency
 * pager, showing a tooltip or opening a dialog. Any variant outside 0 through 8 opens the options
 * menu.
 */
package com.seldezo.ui;

import android.text.InputFilter;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import androidx.viewpager.widget.ViewPager;

import app.audio.SwitchLambda2;
import app.contacts.Contact;
import app.contacts.Group2;
import app.emergency.InitiateResult;
import app.emergency.EmergencyAlert;
import helpers.AppUtils;
import app.resources.AnimRes;

public final class ActionClickListener implements View.OnClickListener {
    public final int variant;
    public final TalkScreen talkScreen;

    public ActionClickListener(TalkScreen talkScreen, int variant) {
        this.variant = variant;
        this.talkScreen = talkScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TalkScreen talkScreen = this.talkScreen;
        switch (this.variant) {
            case 0: {
                Contact contact2 = talkScreen.contact;
                // Only a Group2 contact is connected; a plain contact or a null one makes the
                // click do nothing.
                if (contact2 instanceof Group2) {
                    talkScreen.contactManager.connect((Group2) contact2, false, true);
                    return;
                }
                return;
            }
            case 1: {
                Contact contact3 = talkScreen.contact;
                if (contact3 instanceof Group2) {
                    talkScreen.contactManager.disconnect((Group2) contact3, false, true);
                    return;
                }
                return;
            }
            case 2: {
                ViewAnimator viewAnimator = talkScreen.titleAnimator;
                // Both the animator and the name field must exist; without either the click is
                // ignored.
                if (viewAnimator != null && talkScreen.nameEdit != null) {
                    viewAnimator.setInAnimation(AnimationUtils.loadAnimation((MainActivity) talkScreen.activity, AnimRes.ani_in_from_right));
                    talkScreen.titleAnimator.setOutAnimation(AnimationUtils.loadAnimation((MainActivity) talkScreen.activity, AnimRes.ani_out_to_left));
                    // Child 1 slides in from the right, and the name is limited to 64 characters
                    // before the field takes focus and the keyboard is raised.
                    talkScreen.titleAnimator.setDisplayedChild(1);
                    talkScreen.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
                    talkScreen.nameEdit.requestFocus();
                    AppUtils.showKeyboard(talkScreen.nameEdit);
                    return;
                }
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) talkScreen.activity;
                // Nothing runs once the activity is gone or finishing, so no popups are hidden and
                // no dialog is started on an activity that is closing.
                if (activity != null && !activity.isFinishing()) {
                    talkScreen.hidePopups();
                    ViewPager viewPager = talkScreen.emergencyPager;
                    // Uses the page view laid out at the pager's current scroll position.
                    MultipleEmergencyView multipleEmergencyView = currentPageView(viewPager);
                    EmergencyAlert emergency = multipleEmergencyView.getEmergency();
                    if (emergency != null) {
                        String activeId = talkScreen.emergencyManager.getCurrentEmergencyId();
                        String emergencyId = emergency.emergencyId;
                        // If the page in view shows the active emergency, its dialog is opened and
                        // tracked; any other emergency opens its contact instead.
                        if (emergencyId.equals(activeId)) {
                            talkScreen.trackDialog(talkScreen.emergencyDialogs.create(activity, activeId));
                        } else {
                            talkScreen.openContact(emergency.getContact());
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                ViewPager viewPager2 = talkScreen.emergencyPager;
                // ViewPager clamps the index to its page range, so this tap does not move past the
                // last page; the previous-page case below behaves the same at the first.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                return;
            }
            case 5: {
                ViewPager viewPager3 = talkScreen.emergencyPager;
                viewPager3.setCurrentItem(viewPager3.getCurrentItem() - 1);
                return;
            }
            case 6: {
                TalkScreen.logIconTapped("delayed");
                MainActivity activity2 = (MainActivity) talkScreen.activity;
                if (activity2 != null) {
                    String str2 = talkScreen.strings.getString("read_receipts_delayed");
                    // The tooltip is anchored to the tapped view and stays for 4000 ms.
                    TooltipHelper.showTooltip(null, str2, 4000L, view, activity2, activity2);
                    return;
                }
                return;
            }
            case 7:
                talkScreen.showDialog(new AudioMenuFunction(talkScreen, 1));
                return;
            case 8: {
                Contact contact = talkScreen.contact;
                if (contact != null) {
                    talkScreen.showDialog((kotlin.jvm.functions.Function1) new SwitchLambda2(9, talkScreen, contact));
                    return;
                }
                return;
            }
            default:
                talkScreen.showOptionsMenu(false);
                return;
        }
    }

    /**
     * Picks the emergency page whose left edge lies nearest the pager's scroll position plus its
     * left padding. For scrollX 1080, padding 0 and children at left 0, 1080 and 2160, the
     * distances are 1080, 0 and 1080, so the second child wins. Because the test is strict, a tie
     * keeps the child found first, and null comes back when no child is a MultipleEmergencyView.
     */
    private static MultipleEmergencyView currentPageView(ViewPager viewPager) {
        MultipleEmergencyView best = null;
        int bestDistance = Integer.MAX_VALUE;
        int target = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof MultipleEmergencyView) {
                int distance = Math.abs(child.getLeft() - target);
                if (distance < bestDistance) {
                    best = (MultipleEmergencyView) child;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }
}

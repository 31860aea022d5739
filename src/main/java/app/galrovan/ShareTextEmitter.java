/*
 * Collects values that come from InviteRequiredFragment's flows and acts on each through the
 * fragment; the kind field picks which of two collectors this instance is. emit never suspends and
 * always returns Unit, so the upstream flow moves on at once.
 */
package app.galrovan;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dispatch.Continuation2;
import app.flow.FlowCollector;
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment;
import core.Unit;
import app.signup.SignupType;

/**
 * Kind 0 shares an emitted text through a chooser; any other kind forwards an emitted SignupType.
 */
public final class ShareTextEmitter implements FlowCollector {
    public final int kind;
    public final InviteRequiredFragment fragment;

    public ShareTextEmitter(InviteRequiredFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public final Object emit(Object t, @NonNull Continuation2 continuation) {
        switch (this.kind) {
            case 0:
                // A kind-0 collector that receives a non-String fails here with
                // ClassCastException.
                String text = (String) t;
                Fragment shareFragment = this.fragment;
                // Builds a plain-text ACTION_SEND intent and shows it through a chooser with no
                // title, so the user picks the target app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", text);
                intent.setType("text/plain");
                shareFragment.startActivity(Intent.createChooser(intent, null));
                break;
            default:
                // Every kind other than 0 (for example 1) expects a SignupType and passes it to
                // the shared view model.
                SignupType type = (SignupType) t;
                this.fragment.getSharedViewModel().handleSignupType(type);
                break;
        }
        return Unit.INSTANCE;
    }

}

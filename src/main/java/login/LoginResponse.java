/*
 * Immutable result of a sign-in: its timestamp, whether it was the first sign-in, trial-network
 * status with days left, and whether an invitation was accepted. equals compares all five fields,
 * and hashCode combines the same five. toJson and toString use the same field names, so logs and
 * JSON line up.
 */
package login;

import java.util.Map;

import kotlin.collections.k0_2;

import org.json.JSONObject;

import kotlin.Pair;

public final class LoginResponse {
    public final boolean firstSignIn;
    public final boolean invitationAccepted;
    public final long timestampMs;
    public final boolean trialNetwork;
    public final int trialNetworkDaysLeft;

    /**
     * The parameter order differs from the field order. The days-left int comes second, before the
     * three booleans, so swapped boolean arguments still compile.
     */
    public LoginResponse(long timestampMs, int trialNetworkDaysLeft, boolean firstSignIn, boolean trialNetwork, boolean invitationAccepted) {
        this.timestampMs = timestampMs;
        this.firstSignIn = firstSignIn;
        this.trialNetwork = trialNetwork;
        this.trialNetworkDaysLeft = trialNetworkDaysLeft;
        this.invitationAccepted = invitationAccepted;
    }

    public final boolean getFirstSignIn() {
        return this.firstSignIn;
    }

    public final boolean getInvitationAccepted() {
        return this.invitationAccepted;
    }

    public final long getTimestampMs() {
        return this.timestampMs;
    }

    public final boolean getTrialNetwork() {
        return this.trialNetwork;
    }

    public final int getTrialNetworkDaysLeft() {
        return this.trialNetworkDaysLeft;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginResponse)) {
            return false;
        }
        LoginResponse loginResponse = (LoginResponse) other;
        return this.timestampMs == loginResponse.timestampMs && this.firstSignIn == loginResponse.firstSignIn && this.trialNetwork == loginResponse.trialNetwork && this.trialNetworkDaysLeft == loginResponse.trialNetworkDaysLeft && this.invitationAccepted == loginResponse.invitationAccepted;
    }

    public final JSONObject toJson() {
        // The fields are boxed so they can be stored in Pair objects for the map.
        Long l = this.timestampMs;
        Boolean bool = this.firstSignIn;
        Boolean bool2 = this.trialNetwork;
        Integer num = this.trialNetworkDaysLeft;
        Boolean bool3 = this.invitationAccepted;
        Map mapOf = k0_2.b0(new Pair("timestampMs", l), new Pair("firstSignIn", bool), new Pair("trialNetwork", bool2), new Pair("trialNetworkDaysLeft", num), new Pair("invitationAccepted", bool3));
        // Gives an object like
        // {"timestampMs":1000,"firstSignIn":true,"trialNetwork":false,"trialNetworkDaysLeft":0,"invitationAccepted":false}.
        return new JSONObject(mapOf);
    }

    public int hashCode() {
        return Boolean.hashCode(this.invitationAccepted) + androidx.compose.animation.ValueClassSteps.intStep(this.trialNetworkDaysLeft, androidx.compose.animation.ValueClassSteps.booleanStep(androidx.compose.animation.ValueClassSteps.booleanStep(Long.hashCode(this.timestampMs) * 31, 31, this.firstSignIn), 31, this.trialNetwork), 31);
    }

    /**
     * Example: LoginResponse(timestampMs=1000, firstSignIn=true, trialNetwork=false,
     * trialNetworkDaysLeft=0, invitationAccepted=false).
     */
    public String toString() {
        return "LoginResponse(timestampMs=" + this.timestampMs + ", firstSignIn=" + this.firstSignIn + ", trialNetwork=" + this.trialNetwork + ", trialNetworkDaysLeft=" + this.trialNetworkDaysLeft + ", invitationAccepted=" + this.invitationAccepted + ')';
    }
}

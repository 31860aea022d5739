package app.zenvovo;

/** The MdaEvent switch table under the name that the event forwarder reads it by. */
public abstract class WhenSwitch1 {
    public static final int[] $SwitchMap$com$zenvovo$imda$sdk$common$MdaEvent =
            MdaEventSwitchMap.$SwitchMap$com$zenvovo$imda$sdk$common$MdaEvent;
}

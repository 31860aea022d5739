package headset;

/**
 * One queued BLE operation of a headset, as BPHeadsetImpl.handleNextOperation runs it: kind is the
 * operation (2 reads the characteristic, 3 writes it, 4 turns its notifications on, 5 logs the
 * config stat with stringValue, higher kinds mark a step as done). A write sends stringValue when
 * it is set, and intValue as one byte otherwise.
 */
public final class Command {
    public final int kind;
    public final String serviceUuid;
    public final String characteristicUuid;
    public final String stringValue;
    public final Integer intValue;

    public Command(int kind, String serviceUuid, String characteristicUuid, String stringValue, Integer intValue) {
        this.kind = kind;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.stringValue = stringValue;
        this.intValue = intValue;
    }
}

/*
 * Forwards one location event to every listener registered with a LocationService; kind decides
 * whether the argument is treated as a fix or as an error.
 */
package app.location;

import app.location2.LocationError;
import app.location2.LocationFix;
import app.location2.LocationListener2;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListenerDispatcher implements Function1<Object, Unit> {

    public final int kind;
    public final LocationService service;

    public ListenerDispatcher(LocationService locationService, int kind) {
        this.kind = kind;
        this.service = locationService;
    }

    @Override
    public final Unit invoke(Object p1) {
        switch (kind) {
            case 0:
                LocationFix locationFix = (LocationFix) p1;
                // The listeners are the keys of the service's map, read at the moment of the call.
                Set<LocationListener2> set = this.service.listeners.keySet();
                for (LocationListener2 listener : set) {
                    listener.onLocation(locationFix);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 treats the argument as a LocationError; passing a fix here
            // fails the cast.
            default:
                LocationError locationError = (LocationError) p1;
                Set<LocationListener2> set2 = this.service.listeners.keySet();
                for (LocationListener2 listener2 : set2) {
                    listener2.onLocationError(locationError);
                }
                return Unit.INSTANCE;
        }
    }
}

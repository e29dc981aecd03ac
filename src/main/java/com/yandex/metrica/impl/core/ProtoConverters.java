/*
 * The integer codes an event's source and priority are sent as. Priority codes grow as urgency
 * falls, and 3, NORMAL's code, is what an event without a priority is sent with. An event's
 * location is sent, and stored, as a ReportProto location message.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

final class ProtoConverters {

    private ProtoConverters() {
    }

    static int sourceToCode(EventSource source) {
        return source == EventSource.SDK ? 2 : 1;
    }

    static int priorityToCode(EventPriority priority) {
        switch (priority) {
            case HIGH:
                return 1;
            case LOW:
                return 5;
            default:
                return 3;
        }
    }

    static ReportProto.Session.Event.Location locationToProto(Location location) {
        ReportProto.Session.Event.Location proto = new ReportProto.Session.Event.Location();
        proto.latitude = location.getLatitude();
        proto.longitude = location.getLongitude();
        proto.time = location.getTime();
        proto.accuracy = location.getAccuracy();
        if (location.getProvider() != null) {
            proto.provider = location.getProvider();
        }
        return proto;
    }

    static Location locationFromProto(ReportProto.Session.Event.Location proto) {
        Location location = new Location(proto.provider);
        location.setLatitude(proto.latitude);
        location.setLongitude(proto.longitude);
        location.setTime(proto.time);
        location.setAccuracy(proto.accuracy);
        return location;
    }
}

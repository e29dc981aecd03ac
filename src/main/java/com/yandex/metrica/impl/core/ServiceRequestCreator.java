/*
 * Parcelable creator that rebuilds a ServiceRequest from three strings read in order, the second
 * passed through StringEncoder.fromString; the writer must emit them in that same order.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceRequestCreator implements Parcelable.Creator<ServiceRequest> {
    ServiceRequestCreator() {
    }

    public ServiceRequest createFromParcel(Parcel parcel) {
        return new ServiceRequest(parcel.readString(), StringEncoder.fromString(parcel.readString()), parcel.readString());
    }

    public ServiceRequest[] newArray(int size) {
        return new ServiceRequest[size];
    }
}

/*
 * Reports the connection type into the Network section of a SystemProfileProto, along with whether
 * the type changed during the reporting period. Change notifications arrive through
 * onConnectionTypeChanged and update the current type. provideSystemProfileMetrics writes the
 * current state, then re-reads the type from the detector and starts a new period with the
 * ambiguity flag cleared.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto;
import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto.Network;

/**
 * Keeps track of network stats.
 */
class NetworkMetricsProvider {

  private final NetworkChangeDetector mNetworkChangeDetector;
  /**
   * Set when a change to a different type arrives after initialization; cleared after each report.
   */
  private boolean mConnectionTypeIsAmbiguous;
  private int mConnectionType;
  /**
   * Stays false until a non-zero type is read or any change notification arrives, so the first
   * change after starting with type 0 is not counted. For example, 0 then 2 leaves the ambiguity
   * flag false, while 2 then 1 sets it.
   */
  private boolean mNetworkChangeNotifierInitialized;

  /**
   * Constructs the instance and reads the initial connection type.
   */
  NetworkMetricsProvider(NetworkChangeDetector networkChangeDetector) {
    mNetworkChangeDetector = networkChangeDetector;

    mConnectionType = networkChangeDetector.lastConnectionType();
    if (mConnectionType != 0) {
      mNetworkChangeNotifierInitialized = true;
    }
  }

  void provideSystemProfileMetrics(SystemProfileProto proto) {
    if (proto.network == null) {
      proto.network = new Network();
    }

    // Written before the re-read below, so the report describes the period that is ending.
    proto.network.connectionTypeIsAmbiguous = mConnectionTypeIsAmbiguous;
    proto.network.connectionType = getProtoConnectionType();

    // Re-read the connection type from the detector; a known type counts as a reliable signal.
    mConnectionType = mNetworkChangeDetector.lastConnectionType();
    if (mConnectionType != 0) {
      mNetworkChangeNotifierInitialized = true;
    }
    mConnectionTypeIsAmbiguous = false;
  }

  void onConnectionTypeChanged(int newConnectionType) {
    // Type 6 only marks the detector as initialized and is not recorded as a change.
    if (newConnectionType == 6) {
      mNetworkChangeNotifierInitialized = true;
    } else {
      // A change away from type 6, which can only come from the detector's last type, is never
      // counted as ambiguous.
      if (newConnectionType != mConnectionType
          && mConnectionType != 6
          && mNetworkChangeNotifierInitialized) {
        mConnectionTypeIsAmbiguous = true;
      }

      mNetworkChangeNotifierInitialized = true;
      mConnectionType = newConnectionType;
    }
  }

  // Detector types map to the same proto values, except 6 and 7, which are swapped.
  private int getProtoConnectionType() {
    switch (mConnectionType) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      case 5:
        return 5;
      case 6:
        return 7;
      case 7:
        return 6;
      default:
        return 0;
    }
  }
}

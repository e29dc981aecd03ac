/*
 * Routes cell data to collectors for each radio type. collect(ReportConfig) calls the GSM, CDMA,
 * WCDMA and LTE collectors in that fixed order. collect(CellInfo, callback) first gives the cell
 * to the location collector, then to at most one radio collector chosen by the cell's runtime
 * type. From JELLY_BEAN_MR2 the WCDMA slot holds a WcdmaCellInfoCollector. Below that it holds the
 * fallback from the private constructor, which the public constructor supplies as a
 * DefaultCellCollector. The package-private constructor takes every collector directly.
 */
package com.yandex.metrica.impl.core;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

public class CellInfoProcessor implements Collector {

    private final CellCollector<CellInfoGsm> gsmCollector;

    private final CellCollector<CellInfoCdma> cdmaCollector;

    private final CellCollector<CellInfoLte> lteCollector;

    private final CellCollector<CellInfo> wcdmaCollector;

    private final LocationCollector locationCollector;

    private final Collector[] collectors;

    public CellInfoProcessor() {
        this(new DefaultCellCollector());
    }

    private CellInfoProcessor(CellCollector<CellInfo> wcdmaCollector) {

        this(
                new LocationCollector(),
                new GsmCellInfoConverter(),
                new CdmaCellInfoCollector(),
                new LteCollector(),
                BuildChecks.isApiAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                        new WcdmaCellInfoCollector() : wcdmaCollector
        );
    }

    CellInfoProcessor(LocationCollector locationCollector,
                      CellCollector<CellInfoGsm> gsmCollector,
                      CellCollector<CellInfoCdma> cdmaCollector,
                      CellCollector<CellInfoLte> lteCollector,
                      CellCollector<CellInfo> wcdmaCollector)
    {
        this.locationCollector = locationCollector;
        this.gsmCollector = gsmCollector;
        this.cdmaCollector= cdmaCollector;
        this.lteCollector = lteCollector;
        this.wcdmaCollector = wcdmaCollector;
        // The array order fixes the call order in collect(ReportConfig). locationCollector is not
        // in the array, so it takes no part in that path.
        this.collectors =
                new Collector[] {
                        this.gsmCollector,
                        this.cdmaCollector,
                        this.wcdmaCollector,
                        this.lteCollector
                };
    }

    @Override
    public void collect(ReportConfig callback)
    {
        for (Collector collector : this.collectors) {
            collector.collect(callback);
        }
    }

    public void collect(CellInfo cellInfo, CellInfo2.Callback callback) {
        locationCollector.process(cellInfo, callback);
        // A CellInfo that matches none of these types reaches only the location collector. The
        // same holds for a WCDMA cell below JELLY_BEAN_MR2.
        if (cellInfo instanceof CellInfoGsm) {
            gsmCollector.process((CellInfoGsm) cellInfo, callback);
        } else if (cellInfo instanceof CellInfoCdma) {
            cdmaCollector.process((CellInfoCdma) cellInfo, callback);
        } else if (cellInfo instanceof CellInfoLte) {
            lteCollector.process((CellInfoLte) cellInfo, callback);
        } else if (BuildChecks.isApiAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) &&
                cellInfo instanceof CellInfoWcdma)
        {
            wcdmaCollector.process((CellInfoWcdma) cellInfo, callback);
        }
    }
}

/*
 * One cell as the library describes it: radio type, identity (cell id, LAC, MCC, MNC, PCI, PSC),
 * channel (ARFCN), signal values, operator names, whether the device is registered on it and when
 * it was seen. Values a radio does not have stay null. Built through its Callback, which the cell
 * collectors fill.
 */
package com.yandex.metrica.impl.core;

public class CellInfo2 {

    private final int cellType;
    private final Integer cellId;
    private final Integer lac;
    private final Integer mcc;
    private final Integer mnc;
    private final Integer pci;
    private final Integer psc;
    private final Integer arfcn;
    private final Integer signalStrength;
    private final Integer dbm;
    private final Integer asuLevel;
    private final Integer timingAdvance;
    private final Integer rsrq;
    private final Integer rssnr;
    private final Integer cqi;
    private final String operatorName;
    private final String networkOperatorName;
    private final String networkType;
    private final Integer cellularConnectionType;
    private final boolean connected;
    private final long timestamp;

    private CellInfo2(Callback builder) {
        cellType = builder.cellType;
        cellId = builder.cellId;
        lac = builder.lac;
        mcc = builder.mcc;
        mnc = builder.mnc;
        pci = builder.pci;
        psc = builder.psc;
        arfcn = builder.arfcn;
        signalStrength = builder.signalStrength;
        dbm = builder.dbm;
        asuLevel = builder.asuLevel;
        timingAdvance = builder.timingAdvance;
        rsrq = builder.rsrq;
        rssnr = builder.rssnr;
        cqi = builder.cqi;
        operatorName = builder.operatorName;
        networkOperatorName = builder.networkOperatorName;
        networkType = builder.networkType;
        cellularConnectionType = builder.cellularConnectionType;
        connected = builder.connected;
        timestamp = builder.timestamp;
    }

    public static Callback newBuilder() {
        return new Callback();
    }

    public int getCellType() {
        return cellType;
    }

    public Integer getCellId() {
        return cellId;
    }

    public Integer getLac() {
        return lac;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public Integer getPci() {
        return pci;
    }

    public Integer getPsc() {
        return psc;
    }

    public Integer getArfcn() {
        return arfcn;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public Integer getDbm() {
        return dbm;
    }

    public Integer getAsuLevel() {
        return asuLevel;
    }

    public Integer getTimingAdvance() {
        return timingAdvance;
    }

    public Integer getRsrq() {
        return rsrq;
    }

    public Integer getRssnr() {
        return rssnr;
    }

    public Integer getCqi() {
        return cqi;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public Integer getCellularConnectionType() {
        return cellularConnectionType;
    }

    public boolean isConnected() {
        return connected;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The builder the collectors fill, one value at a time.
     */
    public static class Callback {

        private int cellType;
        private Integer cellId;
        private Integer lac;
        private Integer mcc;
        private Integer mnc;
        private Integer pci;
        private Integer psc;
        private Integer arfcn;
        private Integer signalStrength;
        private Integer dbm;
        private Integer asuLevel;
        private Integer timingAdvance;
        private Integer rsrq;
        private Integer rssnr;
        private Integer cqi;
        private String operatorName;
        private String networkOperatorName;
        private String networkType;
        private Integer cellularConnectionType;
        private boolean connected;
        private long timestamp;

        public Callback setCellType(int cellType) {
            this.cellType = cellType;
            return this;
        }

        public Callback setCellId(Integer cellId) {
            this.cellId = cellId;
            return this;
        }

        public Callback setLac(Integer lac) {
            this.lac = lac;
            return this;
        }

        public Callback setMcc(Integer mcc) {
            this.mcc = mcc;
            return this;
        }

        public Callback setMnc(Integer mnc) {
            this.mnc = mnc;
            return this;
        }

        public Callback setPci(Integer pci) {
            this.pci = pci;
            return this;
        }

        public Callback setPsc(Integer psc) {
            this.psc = psc;
            return this;
        }

        public Callback setArfcn(Integer arfcn) {
            this.arfcn = arfcn;
            return this;
        }

        public Callback setSignalStrength(Integer signalStrength) {
            this.signalStrength = signalStrength;
            return this;
        }

        public Callback setDbm(Integer dbm) {
            this.dbm = dbm;
            return this;
        }

        public Callback setAsuLevel(Integer asuLevel) {
            this.asuLevel = asuLevel;
            return this;
        }

        public Callback setTimingAdvance(Integer timingAdvance) {
            this.timingAdvance = timingAdvance;
            return this;
        }

        public Callback setRsrq(Integer rsrq) {
            this.rsrq = rsrq;
            return this;
        }

        public Callback setRssnr(Integer rssnr) {
            this.rssnr = rssnr;
            return this;
        }

        public Callback setCqi(Integer cqi) {
            this.cqi = cqi;
            return this;
        }

        public Callback setOperatorName(String operatorName) {
            this.operatorName = operatorName;
            return this;
        }

        public Callback setNetworkOperatorName(String networkOperatorName) {
            this.networkOperatorName = networkOperatorName;
            return this;
        }

        public Callback setCellularConnectionType(Integer cellularConnectionType) {
            this.cellularConnectionType = cellularConnectionType;
            return this;
        }

        public Callback setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

        public Callback setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        boolean isConnected() {
            return connected;
        }

        public CellInfo2 build() {
            return new CellInfo2(this);
        }
    }
}

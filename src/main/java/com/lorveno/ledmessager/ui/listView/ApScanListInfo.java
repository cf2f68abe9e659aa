package com.lorveno.ledmessager.ui.listView;

/**
 * One Wi-Fi network found by the board; the signal strength is 0 to 100, larger is stronger.
 */
public class ApScanListInfo {
    private String ap_SSID;
    private int ap_SignalSTRT;

    public ApScanListInfo(String ap_SSID, int ap_SignalSTRT) {
        this.ap_SSID = ap_SSID;
        this.ap_SignalSTRT = ap_SignalSTRT;
    }

    public String getAp_SSID() {
        return ap_SSID;
    }

    public int getAp_SignalSTRT() {
        return ap_SignalSTRT;
    }

    public void setAp_SignalSTRT(int ap_SignalSTRT) {
        this.ap_SignalSTRT = ap_SignalSTRT;
    }
}

package com.lorveno.ledmessager.ui.gridview;

public class LedBoardInfo {
    private String name;
    private String macAddress;
    private int imageId;
    private String width;
    private String height;
    private boolean isDemoDevice;

    public LedBoardInfo(String name, String macAddress, int imageId, String width, String height) {
        this.name = name;
        this.macAddress = macAddress;
        this.imageId = imageId;
        this.width = width;
        this.height = height;
        this.isDemoDevice = false;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getImageId() {
        return imageId;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public boolean isDemoDevice() {
        return isDemoDevice;
    }

    public void setDemoDevice(boolean demoDevice) {
        isDemoDevice = demoDevice;
    }
}

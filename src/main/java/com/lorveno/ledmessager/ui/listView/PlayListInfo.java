package com.lorveno.ledmessager.ui.listView;

/**
 * One playlist item. fileType: 0 text, 1 picture, 2 video (as LedBoardActivity numbers them).
 */
public class PlayListInfo {
    private String fileName;
    private int duration;
    private int transitions;
    private int fileType;
    private String remark;
    private boolean buttonEnabled;

    public PlayListInfo(String fileName, int fileType) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.duration = 0;
        this.transitions = 0;
        this.remark = "";
        this.buttonEnabled = true;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTransitions() {
        return transitions;
    }

    public void setTransitions(int transitions) {
        this.transitions = transitions;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
    }
}

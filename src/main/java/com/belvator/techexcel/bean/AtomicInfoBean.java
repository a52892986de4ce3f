/*
 * Holds a snapshot of the current display state: the mode, what is shown, the current item and
 * page number, a user id string, and audio and video play data. The video play data arrives as a
 * Base64 string. setPlayVideoData stores that string and at once decodes and parses it into a
 * PlayVideoData object, so the string and the parsed bean stay in step. The parsed form has no
 * setter and changes only through that method.
 */
package com.belvator.techexcel.bean;

import com.belvator.techexcel.tool.JSONUtil;
import com.ub.techexcel.tools.Tools;

public class AtomicInfoBean {

    private int currentMode;
    private CurrentDisplayInfoBean currentDisplayInfo;
    private int currentItemId;
    private int currentPageNumber;
    private String currentMaxVideoUserId;
    /**
     * Kept as received; unlike the video data, it is not decoded here.
     */
    private String playAudioData;
    private String playVideoData;
    private PlayVideoData playVideoDataBean;

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public CurrentDisplayInfoBean getCurrentDisplayInfo() {
        return currentDisplayInfo;
    }

    public void setCurrentDisplayInfo(CurrentDisplayInfoBean currentDisplayInfo) {
        this.currentDisplayInfo = currentDisplayInfo;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public void setCurrentItemId(int currentItemId) {
        this.currentItemId = currentItemId;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public String getCurrentMaxVideoUserId() {
        return currentMaxVideoUserId;
    }

    public void setCurrentMaxVideoUserId(String currentMaxVideoUserId) {
        this.currentMaxVideoUserId = currentMaxVideoUserId;
    }

    public String getPlayAudioData() {
        return playAudioData;
    }

    public void setPlayAudioData(String playAudioData) {
        this.playAudioData = playAudioData;
    }

    public String getPlayVideoData() {
        return playVideoData;
    }

    /**
     * The decode and parse run on every call, so whatever parseObject returns replaces the
     * previous parsed bean.
     */
    public void setPlayVideoData(String playVideoData) {
        this.playVideoData = playVideoData;
        String base64Str = Tools.getFromBase64(playVideoData);
        playVideoDataBean = JSONUtil.parseObject(base64Str, PlayVideoData.class);

    }

    /**
     * Reflects the last value passed to setPlayVideoData, and stays null until that method is
     * called.
     */
    public PlayVideoData getPlayVideoDataBean() {
        return playVideoDataBean;
    }

    /**
     * Describes what is shown as a type id plus an info object; InfoBean itself has no fields.
     */
    public static class CurrentDisplayInfoBean {
        /**
         * typeId : 1
         * info : {}
         */

        private int typeId;
        private InfoBean info;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
        }
    }
}

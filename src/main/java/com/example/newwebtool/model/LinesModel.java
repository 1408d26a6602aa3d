/*
 * Holds a list of named lines plus a url, as a bean that Gson maps through the SerializedName keys
 * and that can also go through Java serialization.
 */
package com.example.newwebtool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LinesModel implements Serializable {

    /**
     * Both outer fields take the JSON keys given in their annotations, and a key missing from the
     * input leaves its field null.
     */
    @SerializedName("lines")
    private List<LinesDTO> lines;
    @SerializedName("url")
    private String url;

    public List<LinesDTO> getLines() {
        return lines;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLines(List<LinesDTO> lines) {
        this.lines = lines;
    }

    /**
     * Each entry implements Serializable too, which is required because entries are stored in the
     * outer list that is serialized with the model.
     */
    public static class LinesDTO implements Serializable {

        @SerializedName("address")
        private String address;
        @SerializedName("name")
        private String name;
        /**
         * These fields carry no annotation, so Gson matches them by their exact field names.
         */
        private String rtcAppId;
        private String rtcSecret;
        private String shareUrl;
        private String wtai;
        private String customerUrl;
        private String im;

        /**
         * Per-entry selection flag set through setChoose. It has no annotation, so Gson would fill
         * it only from a key named isChoose; otherwise it is false by default, and it is
         * serialized along with the entry.
         */
        private boolean isChoose;

        public String getRtcSecret() {
            return rtcSecret;
        }

        public String getName() {
            return name;
        }

        public String getIm() {
            return im;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public void setRtcSecret(String rtcSecret) {
            this.rtcSecret = rtcSecret;
        }

        public void setIm(String im) {
            this.im = im;
        }

        public String getCustomerUrl() {
            return customerUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getWtai() {
            return wtai;
        }

        public void setRtcAppId(String rtcAppId) {
            this.rtcAppId = rtcAppId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWtai(String wtai) {
            this.wtai = wtai;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getRtcAppId() {
            return rtcAppId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public String getAddress() {
            return address;
        }

        public void setCustomerUrl(String customerUrl) {
            this.customerUrl = customerUrl;
        }
    }
}

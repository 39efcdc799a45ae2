/* Stand-in for the ad mediation SDK's ad request: it holds what the app sets. */
package com.bytedance.msdk.api;

import java.util.Map;

public class AdSlot {
    public int bannerSize;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public int adStyleType;
    public int adCount;
    public int orientation;
    public TTVideoOption videoOption;
    public String userID;
    public String mediaExtra;
    public Map<String, String> customData;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.videoOption = videoOption;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            slot.customData = customData;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

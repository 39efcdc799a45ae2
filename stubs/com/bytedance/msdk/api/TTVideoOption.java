/* Stand-in for the ad mediation SDK's video options: it holds what the app sets. */
package com.bytedance.msdk.api;

public class TTVideoOption {
    public boolean muted;
    public float admobAppVolume;

    public static class Builder {
        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            option.admobAppVolume = volume;
            return this;
        }

        public TTVideoOption build() {
            return option;
        }
    }
}

// Stand-in for the Qupai video SDK's MovieExportOptions (encoder settings; no recorder reads them).
package com.duanqu.qupai.engine.session;

/**
 * Every setter ignores its value, so build() keeps no encoder settings, unlike the SDK's builder.
 */
public class MovieExportOptions {
    public static class Builder {
        public Builder setVideoProfile(String profile) {
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setVideoPreset(String preset) {
            return this;
        }

        public Builder setVideoRateCRF(int crf) {
            return this;
        }

        public Builder setOutputVideoLevel(int level) {
            return this;
        }

        public Builder setOutputVideoTune(String tune) {
            return this;
        }

        public Builder configureMuxer(String key, String value) {
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions();
        }
    }
}

/* Stand-in for the bytedance ad SDK (ad service, not rebuilt): the description of an ad request. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * This stub only stores these values and has no getters for them, unlike the SDK's AdSlot,
     * which exposes them.
     */
    private String codeId;
    private boolean supportDeepLink;
    private int adCount;
    private int expressWidth;
    private int expressHeight;
    private int imageWidth;
    private int imageHeight;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

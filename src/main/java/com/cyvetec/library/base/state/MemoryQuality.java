/*
 * Snapshot of heap headroom as a bucketed ratio plus free megabytes, built through
 * COMPANION.getCurrent.
 */
package com.cyvetec.library.base.state;

/**
 * describe Memory status and free information calculation
 *
 */
public final class MemoryQuality {

    private float ratio;
    /**
     * Free heap in whole megabytes, truncated.
     */
    private int freeSize;

    public MemoryQuality(float ratio, int freeSize) {
        this.ratio = ratio;
        this.freeSize = freeSize;
    }

    @Override
    public String toString() {
        return "MemoryQuality(ratio=" + this.ratio + ", freeSize=" + this.freeSize + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Buckets free/max into 0.125, 0.25, 0.5, 0.75 or 1.0 by the first bound it falls under.
         * For example, max 256 MB with 48 MB free gives 0.1875, which yields ratio 0.25 and
         * freeSize 48.
         */
        public final MemoryQuality getCurrent() {
            MemoryQuality memoryQuality;
            float memory = freeMemory();
            // Ratio of freeMemory to the heap limit.
            float currentRatio = memory / ((float) Runtime.getRuntime().maxMemory());

            if (currentRatio < 0.125F) {
                memoryQuality = new MemoryQuality(0.125F, (int) ((memory / 1024) / 1024));
            } else if (currentRatio < 0.25F) {
                memoryQuality = new MemoryQuality(0.25F, (int) ((memory / 1024) / 1024));
            } else if (currentRatio < 0.5F) {
                memoryQuality = new MemoryQuality(0.5F, (int) ((memory / 1024) / 1024));
            } else if (currentRatio < 0.75F) {
                memoryQuality = new MemoryQuality(0.75F, (int) ((memory / 1024) / 1024));
            } else {
                // freeMemory is sampled again here, so this value can differ slightly from the one
                // used for the ratio.
                memoryQuality = new MemoryQuality(1.0F, (int) (freeMemory() / 1024 / 1024));
            }

            return memoryQuality;
        }

        /**
         * Headroom still allocatable: unreserved heap (max minus total) plus free space inside the
         * reserved heap.
         */
        private final long freeMemory() {
            return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        }

    }

    public static final Companion COMPANION = new Companion();
}

/*
 * Holds a purchase token, set either through newBuilder, whose build refuses a missing token, or
 * written directly by the static setter.
 */
package billing;

public final class PurchaseParams {
    public String purchaseToken;

    /**
     * The AccessMarker argument is ignored, and code here always passes null.
     */
    public PurchaseParams(AccessMarker marker) {}

    /** Builder for constructing a {@link PurchaseParams} object */
    public static final class Builder {
        public String purchaseToken;

        public Builder(AccessMarker marker) {}

        /** Sets the {@code purchaseToken} required by {@link #build()}. */
        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** Returns newly-constructed {@link PurchaseParams} object */
        public PurchaseParams build() {
            // Only null is rejected, so an empty string still builds.
            if (purchaseToken != null) {
                PurchaseParams params = new PurchaseParams(null);
                params.purchaseToken = purchaseToken;
                return params;
            } else {
                throw new IllegalArgumentException("Purchase token must be set");
            }
        }

    }

    /**
     * Writes the field directly, skipping the builder's null check, so a null token can be stored
     * this way.
     */
    public static void setPurchaseToken(PurchaseParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }

}

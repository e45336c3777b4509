/*
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api), which no registry
 * serves with the 1.x API that the app calls. It connects, then answers unpaid: no purchase is
 * ever made here.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    private final String sku;
    private final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }


    public static class Builder {
        private String sku;
        private String type;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, type);
        }
    }
}

/*
 * Stand-in for Play Billing (billingclient): ProductDetails, one product of the store catalogue
 * (catalogue.json). A one-time product has OneTimePurchaseOfferDetails; a subscription has one
 * SubscriptionOfferDetails with one pricing phase.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private final StubStore.Item item;

    ProductDetails(StubStore.Item item) {
        this.item = item;
    }

    public String getProductId() {
        return item.productId;
    }

    public String getProductType() {
        return item.type;
    }

    public String getTitle() {
        return item.title;
    }

    /**
     * In the library getName() is the product's name alone, while getTitle() adds the name of the
     * owning app; in this stub both give the catalogue title.
     */
    public String getName() {
        return item.title;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(item.type) ? new OneTimePurchaseOfferDetails(item) : null;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(item.type)
                ? Collections.singletonList(new SubscriptionOfferDetails(item)) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + item.productId + "', type='" + item.type + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final StubStore.Item item;

        OneTimePurchaseOfferDetails(StubStore.Item item) {
            this.item = item;
        }

        public String getFormattedPrice() {
            return item.price;
        }

        public long getPriceAmountMicros() {
            return item.priceMicros;
        }

        public String getPriceCurrencyCode() {
            return item.currency;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final StubStore.Item item;

        SubscriptionOfferDetails(StubStore.Item item) {
            this.item = item;
        }

        public String getOfferToken() {
            return "stub-offer:" + item.productId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(Collections.singletonList(new PricingPhase(item)));
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final StubStore.Item item;

        PricingPhase(StubStore.Item item) {
            this.item = item;
        }

        public String getFormattedPrice() {
            return item.price;
        }

        public long getPriceAmountMicros() {
            return item.priceMicros;
        }

        public String getPriceCurrencyCode() {
            return item.currency;
        }

        /** ISO 8601 period, e.g. "P1W", "P1M", "P1Y". */
        public String getBillingPeriod() {
            return item.billingPeriod;
        }
    }
}

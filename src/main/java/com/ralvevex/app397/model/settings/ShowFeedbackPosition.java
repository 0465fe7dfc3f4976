/*
 * Carries two mutable flags, one saying whether booking feedback exists and one saying whether
 * purchase feedback exists. The constructor sets both, and each setter changes only its own flag,
 * with no checks.
 */
package com.ralvevex.app397.model.settings;

public class ShowFeedbackPosition {

    private boolean isBookingFeedbackExist;
    private boolean isPurchaseFeedbackExist;

    /**
     * Both flags must be given up front, because there is no no-argument constructor.
     */
    public ShowFeedbackPosition(boolean isBookingFeedbackExist, boolean isPurchaseFeedbackExist) {
        this.isBookingFeedbackExist = isBookingFeedbackExist;
        this.isPurchaseFeedbackExist = isPurchaseFeedbackExist;
    }

    public boolean isBookingFeedbackExist() {
        return isBookingFeedbackExist;
    }

    public void setBookingFeedbackExist(boolean bookingFeedbackExist) {
        isBookingFeedbackExist = bookingFeedbackExist;
    }

    public boolean isPurchaseFeedbackExist() {
        return isPurchaseFeedbackExist;
    }

    public void setPurchaseFeedbackExist(boolean purchaseFeedbackExist) {
        isPurchaseFeedbackExist = purchaseFeedbackExist;
    }
}

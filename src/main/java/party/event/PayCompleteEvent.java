/*
 * Immutable event holding a payment type and a success flag, both set once in the constructor;
 * listeners read isSuccessful.
 */
package party.event;

/**
 * Posted after a payment is confirmed.
 */
public class PayCompleteEvent {
    private String type;
    private boolean successful;

    public PayCompleteEvent(String type, boolean successful) {
        this.type = type;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}

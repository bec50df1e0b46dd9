/*
 * Event that PrivateApplyDialog posts with false after each load; it holds one boolean read
 * through isLink, false by default and changeable through setLink.
 */
package party.event;

public class PrivateApplyLinkEvent {
    private boolean isLink;

    public PrivateApplyLinkEvent() {
    }

    public PrivateApplyLinkEvent(boolean isLink) {
        this.isLink = isLink;
    }


    public void setLink(boolean link) {
        isLink = link;
    }

    public boolean isLink() {
        return isLink;
    }
}

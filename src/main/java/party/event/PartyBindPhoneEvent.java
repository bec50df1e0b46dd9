package party.event;

/**
 * Asks the live room to open phone binding; bindPhone is "bind".
 */
public class PartyBindPhoneEvent {
    private String bindPhone;

    public PartyBindPhoneEvent(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindPhone() {
        return bindPhone;
    }
}

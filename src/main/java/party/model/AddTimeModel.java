/*
 * Plain mutable holder of four String values (timeout, nick_name, charge_times and from_user),
 * read and written only through its getters and setters, with no validation or conversion.
 */
package party.model;

//添加时间的 model
public class AddTimeModel {
    private String timeout;
    private String nick_name;
    private String charge_times;
    private String from_user;

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * charge_times is kept as text here, so a caller needing a count must parse it and handle null
     * or non-numeric values itself.
     */
    public String getCharge_times() {
        return charge_times;
    }

    public void setCharge_times(String charge_times) {
        this.charge_times = charge_times;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }
}

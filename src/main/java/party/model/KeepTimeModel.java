/*
 * Mutable message holder whose msgType is set at construction, with the remaining fields filled
 * through setters. Strings start null, isShow false, and the two long counters zero unless given.
 */
package party.model;

public class KeepTimeModel {
    private int msgType;
    private String timeout;
    private String content;
    private String nick_name;
    private boolean isShow;
    private String from_user;
    private long charge_times;
    private long online_num;
    /**
     * Leaves online_num at 0; the two-argument form is for when the count is known.
     */
    public KeepTimeModel(int msgType){
        this.msgType=msgType;
    }
    /**
     * Sets only msgType and online_num; timeout, content and the other fields still need their
     * setters.
     */
    public KeepTimeModel(int msgType, long online_num){
        this.msgType=msgType;
        this.online_num=online_num;
    }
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

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * charge_times is a long here, whereas AddTimeModel keeps a value of the same name as a
     * String, so moving data between them requires parsing.
     */
    public long getCharge_times() {
        return charge_times;
    }

    public void setCharge_times(long charge_times) {
        this.charge_times = charge_times;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public long getOnline_num() {
        return online_num;
    }

    public void setOnline_num(long online_num) {
        this.online_num = online_num;
    }
}

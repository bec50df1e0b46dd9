/*
 * Holds eleven String profile values for a user, all supplied at once through the constructor and
 * individually replaceable through setters. Nothing is parsed or checked, so numeric-looking
 * values such as age and fans_num stay text.
 */
package party.model;

public class InteractionPrivate {
    private String account;
    private String nick_name;
    private String avatar;
    private String age;
    private String gender;
    private String fans_num;
    private String is_membership;
    private String constellation;
    private String last_time;
    private String job_position;
    private String signature;

    /**
     * Every parameter is a String, so arguments passed in the wrong position still compile.
     * job_position comes before last_time here, the reverse of the field order; a caller following
     * the field list would swap the two values without any error.
     */
    public InteractionPrivate(String account, String nick_name, String avatar, String age, String gender, String fans_num, String is_membership, String constellation,String job_position ,String last_time, String signature) {
        this.account = account;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.age = age;
        this.gender = gender;
        this.fans_num = fans_num;
        this.is_membership = is_membership;
        this.constellation = constellation;
        this.job_position = job_position;
        this.last_time = last_time;
        this.signature = signature;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * This class spells the field avatar, while the other models in this package use avator; code
     * copying between them has to map the names by hand.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    /**
     * is_membership is a String here but an int in LiveOnlineUserModel, so moving the value
     * between the two needs a conversion.
     */
    public String getIs_membership() {
        return is_membership;
    }

    public void setIs_membership(String is_membership) {
        this.is_membership = is_membership;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

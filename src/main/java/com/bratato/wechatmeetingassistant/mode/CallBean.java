/*
 * Holds the two prompt payloads of a call, one object for the calling side and one for the called
 * side, nested as CallerBean and CalleeBean inside CallBean. All values are plain Strings with
 * getters and setters and no checks, so any value never set stays null. Every class here
 * implements Serializable, so a whole CallBean, with both nested objects, can go through Java
 * serialization in one piece.
 */
package com.bratato.wechatmeetingassistant.mode;

import java.io.Serializable;

public class CallBean implements Serializable {

    /**
     * The field names end in _prompt while the accessors say caller and callee, so anything that
     * maps by field name, as Gson does by default, reads and writes the keys caller_prompt and
     * callee_prompt rather than caller and callee.
     */
    private CallerBean caller_prompt;
    private CalleeBean callee_prompt;

    public CallerBean getCaller() {
        return caller_prompt;
    }

    /**
     * No null check and no copy: the given object is stored as is, and passing null clears the
     * caller part.
     */
    public void setCaller(CallerBean caller) {
        this.caller_prompt = caller;
    }

    public CalleeBean getCallee() {
        return callee_prompt;
    }

    /**
     * Same as setCaller: the reference is stored directly, and null clears the callee part.
     */
    public void setCallee(CalleeBean callee) {
        this.callee_prompt = callee;
    }

    /**
     * Carries the caller-side data, which describes the other party through its callee_ fields and
     * adds the call prompt, the talk price prompt and display texts.
     */
    public static class CallerBean implements Serializable {

        private String role;
        private String call_prompt;
        private String callee_avatar;
        private String callee_nickname;
        private String callee_focus_status;
        private String callee_id;
        private String talk_price_prompt;
        /**
         * talk_prompt_show and call_prompt_color are Strings too, so any flag or color format is
         * left to the code that reads them.
         */
        private String talk_prompt_show;
        private String call_prompt_color;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getCall_prompt() {
            return call_prompt;
        }

        public void setCall_prompt(String call_prompt) {
            this.call_prompt = call_prompt;
        }

        public String getCallee_avatar() {
            return callee_avatar;
        }

        public void setCallee_avatar(String callee_avatar) {
            this.callee_avatar = callee_avatar;
        }

        public String getCallee_nickname() {
            return callee_nickname;
        }

        public void setCallee_nickname(String callee_nickname) {
            this.callee_nickname = callee_nickname;
        }

        public String getCallee_focus_status() {
            return callee_focus_status;
        }

        public void setCallee_focus_status(String callee_focus_status) {
            this.callee_focus_status = callee_focus_status;
        }

        public String getCallee_id() {
            return callee_id;
        }

        public void setCallee_id(String callee_id) {
            this.callee_id = callee_id;
        }

        public String getTalk_prompt_show() {
            return talk_prompt_show;
        }

        public void setTalk_prompt_show(String talk_prompt_show) {
            this.talk_prompt_show = talk_prompt_show;
        }

        public String getTalk_price_prompt() {
            return talk_price_prompt;
        }

        public void setTalk_price_prompt(String talk_price_prompt) {
            this.talk_price_prompt = talk_price_prompt;
        }

        public String getCall_prompt_color() {
            return call_prompt_color;
        }

        public void setCall_prompt_color(String call_prompt_color) {
            this.call_prompt_color = call_prompt_color;
        }
    }

    /**
     * Mirror of CallerBean for the called side: its caller_ fields describe the other party, and
     * score_prompt with score_prompt_color takes the place of the price prompt.
     */
    public static class CalleeBean implements Serializable {

        private String caller_role;
        private String caller_avatar;
        private String caller_focus_status;
        private String caller_id;
        private String caller_nickname;
        private String talk_prompt;
        private String score_prompt;
        private String score_prompt_color;

        public String getCaller_role() {
            return caller_role;
        }

        public void setCaller_role(String caller_role) {
            this.caller_role = caller_role;
        }

        public String getScore_prompt() {
            return score_prompt;
        }

        public void setScore_prompt(String score_prompt) {
            this.score_prompt = score_prompt;
        }

        public String getCaller_avatar() {
            return caller_avatar;
        }

        public void setCaller_avatar(String caller_avatar) {
            this.caller_avatar = caller_avatar;
        }

        public String getCaller_focus_status() {
            return caller_focus_status;
        }

        public void setCaller_focus_status(String caller_focus_status) {
            this.caller_focus_status = caller_focus_status;
        }

        public String getCaller_id() {
            return caller_id;
        }

        public void setCaller_id(String caller_id) {
            this.caller_id = caller_id;
        }

        public String getCaller_nickname() {
            return caller_nickname;
        }

        public void setCaller_nickname(String caller_nickname) {
            this.caller_nickname = caller_nickname;
        }

        public String getTalk_prompt() {
            return talk_prompt;
        }

        public void setTalk_prompt(String talk_prompt) {
            this.talk_prompt = talk_prompt;
        }

        public String getScore_prompt_color() {
            return score_prompt_color;
        }

        public void setScore_prompt_color(String score_prompt_color) {
            this.score_prompt_color = score_prompt_color;
        }
    }
}

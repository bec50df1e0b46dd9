/*
 * Event holding a single boolean read through isAnswer; the no-argument constructor leaves it
 * false and setAnswer can change it later.
 */
package party.event;

public class AnswerPhoneEvent {
    private boolean isAnswer;

    public AnswerPhoneEvent() {
    }

    public AnswerPhoneEvent(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean isAnswer() {
        return isAnswer;
    }
}

/*
 * Event carrying a page number and a show-point flag. The one-argument constructor leaves the flag
 * false, the two-argument constructor sets both, and the setters can change either value
 * afterward.
 */
package party.event;

public class PageRefreshEvent {

    private int pageNum;
    private boolean isShowPoint = false;

    public PageRefreshEvent(int pageNum) {
        this.pageNum = pageNum;
    }

    public PageRefreshEvent(int pageNum, boolean isShowPoint) {
        this.pageNum = pageNum;
        this.isShowPoint = isShowPoint;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }
}

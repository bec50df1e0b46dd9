/*
 * Event with the same shape as PageRefreshEvent: a page number plus a show-point flag. The flag
 * stays false unless the two-argument constructor or setShowPoint sets it.
 */
package party.event;

public class PageShowPointEvent {

    private int pageNum;
    private boolean isShowPoint = false;

    public PageShowPointEvent(int pageNum) {
        this.pageNum = pageNum;
    }

    public PageShowPointEvent(int pageNum, boolean isShowPoint) {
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

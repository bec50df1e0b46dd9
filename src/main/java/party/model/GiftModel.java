/*
 * Mutable gift entry with seven String fields; equality and hashing depend on gift_id alone.
 */
package party.model;

public class GiftModel {
    private String img_url;
    private String gift_id;
    private String banana_num;
    private String gift_name;
    /**
     * frame_num and source_time are text here, unlike the int frame_num in GiftBean, so callers
     * convert as needed.
     */
    private String frame_num;
    private String source_time;
    private String source_name;
    public String getImg_url() {
        return img_url;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getGift_id() {
        return gift_id;
    }
    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }
    public String getBanana_num() {
        return banana_num;
    }
    public void setBanana_num(String banana_num) {
        this.banana_num = banana_num;
    }
    public String getGift_name() {
        return gift_name;
    }
    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }
    public String getFrame_num() {
        return frame_num;
    }
    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }
    public String getSource_time() {
        return source_time;
    }
    public void setSource_time(String source_time) {
        this.source_time = source_time;
    }
    public String getSource_name() {
        return source_name;
    }
    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    /**
     * Two models with the same gift_id are equal regardless of name, image or banana_num, and two
     * models with null gift_id are equal to each other; adding both to a HashSet keeps only the
     * first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftModel giftModel = (GiftModel) o;

        return gift_id != null ? gift_id.equals(giftModel.gift_id) : giftModel.gift_id == null;

    }

    /**
     * Matches equals by hashing gift_id alone, with 0 for null.
     */
    @Override
    public int hashCode() {
        return gift_id != null ? gift_id.hashCode() : 0;
    }
}

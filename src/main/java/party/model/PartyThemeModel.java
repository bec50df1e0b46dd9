/*
 * Mutable holder of four String values for a party theme (title, cover path, id and watch count),
 * passed through getters and setters unchanged.
 */
package party.model;

public class PartyThemeModel {
    private String party_theme_title;
    private String cover_path;
    private String party_theme_id;
    private String watch_num;

    public String getParty_theme_title() {
        return party_theme_title;
    }

    public void setParty_theme_title(String party_theme_title) {
        this.party_theme_title = party_theme_title;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getParty_theme_id() {
        return party_theme_id;
    }

    public void setParty_theme_id(String party_theme_id) {
        this.party_theme_id = party_theme_id;
    }

    /**
     * watch_num is text, so sorting or summing by count needs a parse that handles null.
     */
    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }
}

/*
 * One saved search: its text, its creation date-time kept as a string, and an id. It is
 * Serializable, so it can be written into an Intent or a Bundle.
 */
package app.car;

import java.io.Serializable;

public class LastSearchEntity implements Serializable {

    private int id;
    private String searchText;
    private String creationDateTime;

    /**
     * No id is taken here; it stays 0 until setId.
     */
    public LastSearchEntity(String searchText, String creationDateTime) {
        this.searchText = searchText;
        this.creationDateTime = creationDateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }
}

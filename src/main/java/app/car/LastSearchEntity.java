package app.car;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable. searchText has no setter and is fixed at
 * construction. id stays 0 until setId.
 */
public class LastSearchEntity implements Serializable {

    private int id;
    private String searchText;
    private String orderFilterName;

    public LastSearchEntity(String searchText, String orderFilterName) {
        this.searchText = searchText;
        this.orderFilterName = orderFilterName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderFilterName(String orderFilterName) {
        this.orderFilterName = orderFilterName;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getOrderFilterName() {
        return orderFilterName;
    }
}

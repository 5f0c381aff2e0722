/*
 * One order-filter row with a name and a value. The id stays 0 until setId, and toString returns
 * the name so list widgets display it.
 */
package app.car;

public class OrderFilterEntity {
    /**
     * FilterDaoImpl inserts an id of 0 as NULL.
     */
    private int id;
    private String name;
    private String value;

    public OrderFilterEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

}

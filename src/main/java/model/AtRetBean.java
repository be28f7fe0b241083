/*
 * Holds one string value on top of the inherited level; toString prints only the value and leaves
 * the level out.
 */
package model;

public class AtRetBean extends BaseBean{
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AtRetBean{" +
                "value='" + value + '\'' +
                '}';
    }
}

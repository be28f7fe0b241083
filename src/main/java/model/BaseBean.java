/*
 * Carries an int level, 0 until set, that subclasses inherit along with its getter and setter.
 */
package model;

public class BaseBean {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

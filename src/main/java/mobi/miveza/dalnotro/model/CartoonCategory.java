/*
 * Gson fills a category from one remote list entry. selected is transient, so it is never read
 * from or written to JSON and starts false.
 */
package mobi.miveza.dalnotro.model;

/**
 * One style category from the remote category lists: {"name", "category" (the key styles name in
 * their "category"), "icon1", "icon2"}, plus whether the app shows it selected.
 */
public class CartoonCategory extends Representation implements Cloneable {
    private String name;
    private String category;
    private String icon1;
    private String icon2;
    private transient boolean selected;

    /** A copy whose selection a screen may change without touching the shared list. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy. This class's own fields are Strings and a boolean, so changing the
        // copy's selection leaves the original's as it was.
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

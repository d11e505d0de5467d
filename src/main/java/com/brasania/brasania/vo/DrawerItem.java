package com.brasania.brasania.vo;

/**
 * One drawer entry: its title and its icon's drawable id.
 */
public class DrawerItem {

    private String name;
    /**
     * A drawable resource id, not a view or bitmap.
     */
    private int image;

    public DrawerItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}

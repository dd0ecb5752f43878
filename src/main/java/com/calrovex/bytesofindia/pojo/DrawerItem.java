package com.calrovex.bytesofindia.pojo;

/**
 * One row of the side drawer: its title, icon and whether it is a heading.
 */
public class DrawerItem {
    private String title;
    private int imageID;
    private boolean heading;

    public DrawerItem(String title, int imageID, boolean heading) {
        this.title = title;
        this.imageID = imageID;
        this.heading = heading;
    }

    public String getTitle() {
        return title;
    }

    public int getImageID() {
        return imageID;
    }

    public boolean isHeading() {
        return heading;
    }
}

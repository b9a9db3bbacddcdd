/*
 * Named group of PhotoLibrary entries. getPhotos returns the stored list itself, so changes made
 * through it show up in the category. CopyOnWriteArrayList lets readers iterate a snapshot while
 * another thread changes the list.
 */
package mobi.miveza.dalnotro.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoCategory extends Representation {

    private String name;
    private CopyOnWriteArrayList<PhotoLibrary> photos;

    public PhotoCategory(String name, CopyOnWriteArrayList<PhotoLibrary> photos) {
        this.name = name;
        this.photos = photos;
    }

    public String getName() {
        return name;
    }

    public CopyOnWriteArrayList<PhotoLibrary> getPhotos() {
        return photos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(CopyOnWriteArrayList<PhotoLibrary> photos) {
        this.photos = photos;
    }
}

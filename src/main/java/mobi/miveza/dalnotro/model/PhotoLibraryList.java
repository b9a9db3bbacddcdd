package mobi.miveza.dalnotro.model;

import java.util.List;

/**
 * A wrapper that lets a list of photos be serialised as a single object.
 */
public class PhotoLibraryList extends Representation {

    private List<PhotoLibrary> photoLibraryList;

    public List<PhotoLibrary> getPhotoLibraryList() {
        return photoLibraryList;
    }

    public void setPhotoLibraryList(List<PhotoLibrary> photoLibraryList) {
        this.photoLibraryList = photoLibraryList;
    }
}

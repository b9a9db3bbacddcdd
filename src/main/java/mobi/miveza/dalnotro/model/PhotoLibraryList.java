package mobi.miveza.dalnotro.model;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;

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

    /**
     * The photo as the preview and processing screens take it (their "images" extra and
     * AppUtils.selectedImages): the uri to process, the thumbnail (else the uri) as its preview,
     * size, selection number, demo icon and camera flag.
     */
    public static ImageModel toImageModel(PhotoLibrary photo) {
        ImageModel image = new ImageModel();
        image.setUri(photo.getUri());
        image.setPhotoUri(photo.getThumbUri());
        image.setWidth(photo.getWidth());
        image.setHeight(photo.getHeight());
        image.setSelectNumber(photo.getSelectNumber());
        image.setIcon(photo.getIcon());
        image.setCamera(photo.isCamera());
        return image;
    }

    /** Each photo of the list as an ImageModel, in order. */
    public static ArrayList<ImageModel> toImageModels(List<PhotoLibrary> photos) {
        ArrayList<ImageModel> images = new ArrayList<>();
        for (PhotoLibrary photo : photos) {
            images.add(toImageModel(photo));
        }
        return images;
    }
}

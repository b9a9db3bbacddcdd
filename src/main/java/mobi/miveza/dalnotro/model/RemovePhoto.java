/*
 * Wraps one PhotoLibrary in a public field that the constructor sets.
 */
package mobi.miveza.dalnotro.model;

public class RemovePhoto {

    public PhotoLibrary photoLibrary;

    public RemovePhoto(PhotoLibrary photoLibrary) {
        this.photoLibrary = photoLibrary;
    }
}

package annotation

/**
 * Chooses whether PickerConfig takes the image from the camera or the gallery.
 */
enum class ImageSource {
    /**
     * Capture image from camera.
     */
    CAMERA,

    /**
     * Open image from file system.
     */
    GALLERY

}

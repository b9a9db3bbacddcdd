/*
 * Response model carrying a code, data and message strings, image and face lists, an index, a size
 * and video fields. Serializable, and it inherits Representation's JSON toString.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiphotoResponse extends Representation implements Serializable {
    private Integer code;
    private String data, msg;
    /**
     * Starts as an empty list, so getImages returns non-null until setImages replaces it; the same
     * holds for faces.
     */
    private List<ImageResponse> images = new ArrayList<>();
    private List<ImageFace> faces = new ArrayList<>();
    private int index;
    private SizeImage size;
    /**
     * These public fields have no accessors and are read and written directly.
     */
    public int countPreview;
    public String video_url, video_name;


    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public List<ImageFace> getFaces() {
        return faces;
    }

    public List<ImageResponse> getImages() {
        return images;
    }

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }

    public SizeImage getSize() {
        return size;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFaces(List<ImageFace> faces) {
        this.faces = faces;
    }

    public void setImages(List<ImageResponse> images) {
        this.images = images;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSize(SizeImage size) {
        this.size = size;
    }
}

package mobi.miveza.dalnotro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One removable object mask. Only the fields marked with SerializedName map to differently named keys.
 */
public class MaskRemove extends Representation implements Serializable {

    @SerializedName("obj_url")
    public String objUrl;
    public boolean isDisable;
    @SerializedName("boxes")
    public List<Float> boxes;

    @SerializedName("mask_url")
    public String maskUrl;
    public boolean selected;
    public int id;

}

package mobi.miveza.dalnotro.model;

import json.JsonName;

import java.io.Serializable;
import java.util.List;

/**
 * One removable object mask. Only the fields marked with JsonName map to differently named keys.
 */
public class MaskRemove extends Representation implements Serializable {

    @JsonName("obj_url")
    public String objUrl;
    public boolean isDisable;
    @JsonName("boxes")
    public List<Float> boxes;

    @JsonName("mask_url")
    public String maskUrl;
    public boolean selected;
    public int id;

}

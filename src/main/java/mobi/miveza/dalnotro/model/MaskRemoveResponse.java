package mobi.miveza.dalnotro.model;

import json.JsonName;

import java.io.Serializable;
import java.util.List;

/**
 * A list of masks together with the status code of the mask request.
 */
public class MaskRemoveResponse extends Representation implements Serializable {
    @JsonName("masks")
    public List<MaskRemove> masks;
    @JsonName("code")
    public int code;
}

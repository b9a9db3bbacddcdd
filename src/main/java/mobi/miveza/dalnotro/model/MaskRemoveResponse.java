/*
 * Gson-mapped response with a list of MaskRemove entries under "masks" and an int "code", which
 * stays 0 when the key is absent.
 */
package mobi.miveza.dalnotro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MaskRemoveResponse extends Representation implements Serializable {
    @SerializedName("masks")
    public List<MaskRemove> masks;
    @SerializedName("code")
    public int code;
}

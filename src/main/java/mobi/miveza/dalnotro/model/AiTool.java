/*
 * Mutable holder for a name, a type string and an Integer resource, set by the constructor or the
 * setters.
 */
package mobi.miveza.dalnotro.model;

public class AiTool {
    private String name, type;
    /**
     * A boxed Integer, so it can be null, and unboxing a null getResource result throws.
     */
    private Integer resource;

    public AiTool(String name, String type, Integer resource) {
        this.name = name;
        this.type = type;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public Integer getResource() {
        return resource;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource(Integer resource) {
        this.resource = resource;
    }

    public void setType(String type) {
        this.type = type;
    }
}

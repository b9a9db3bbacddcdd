/*
 * Both fields are boxed, so a key missing from the reply reads as null and not as 0 (healthy, or
 * an empty queue).
 */
package mobi.miveza.dalnotro.model;

/**
 * The AI server's health reply: {"code": 0 when healthy, "process": its queue length}.
 */
public class HealthResponse extends Representation {
    private Integer code;
    private Integer process;

    public Integer getCode() {
        return code;
    }

    public Integer getProcess() {
        return process;
    }
}

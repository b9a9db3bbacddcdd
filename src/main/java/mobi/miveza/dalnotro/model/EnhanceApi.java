/*
 * A server entry is read from JSON into settable fields, so the app can change an entry, such as
 * storing the queue length a health check returns. @JsonIgnoreProperties makes Jackson skip keys
 * this class has no field for instead of failing the whole entry.
 */
package mobi.miveza.dalnotro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One AI server from the remote api lists (enhance_api3, descratch_api3, removeobj_api):
 * {"api": base url, "token": bearer token, "type": "miveza" for a server with a health check}.
 * process is the queue length its health check last reported (null until it answers).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnhanceApi extends Representation {
    private String api;
    private String token;
    private String type;
    /**
     * Boxed, so "no answer yet" stays null and is told apart from a queue of 0.
     */
    private Integer process;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getProcess() {
        return process;
    }

    public void setProcess(Integer process) {
        this.process = process;
    }
}

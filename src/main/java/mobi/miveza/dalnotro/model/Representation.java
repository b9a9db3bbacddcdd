/*
 * Base class whose toString renders the object as JSON with a new Jackson ObjectMapper on each
 * call, printing the stack trace and returning an empty string if serialization fails.
 */
package mobi.miveza.dalnotro.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Representation {

    @Override
    @NonNull
    public String toString() {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }
}

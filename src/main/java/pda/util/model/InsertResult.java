package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds ErrId, ErrMsg and Seq strings; Jackson builds it through the empty constructor.
 */
public class InsertResult {
    @JsonProperty("ErrId")
    public String ErrId;
    @JsonProperty("ErrMsg")
    public String ErrMsg;
    @JsonProperty("Seq")
    public String Seq;

    public InsertResult() {
    }

}

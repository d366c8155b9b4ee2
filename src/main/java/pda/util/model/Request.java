package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request date and number strings bound to ReqDate and ReqNo.
 */
public class Request {

    @JsonProperty("ReqDate")
    public String ReqDate;
    @JsonProperty("ReqNo")
    public String ReqNo;
}

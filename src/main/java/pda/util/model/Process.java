package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Same code and name shape as Combo, both fields starting as empty strings rather than null.
 */
public class Process {

    @JsonProperty("comboxCd")
    public String comboxCd = "";
    @JsonProperty("comboxNm")
    public String comboxNm = "";

    public Process() {
    }

}

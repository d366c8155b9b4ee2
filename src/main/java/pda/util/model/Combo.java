/*
 * Code and name pair whose fields start as empty strings, so absent JSON keys leave "" rather than
 * null.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Combo {

    @JsonProperty("comboxCd")
    public String comboxCd = "";
    @JsonProperty("comboxNm")
    public String comboxNm = "";

    public Combo() {
    }

}

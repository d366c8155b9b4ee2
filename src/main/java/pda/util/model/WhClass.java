/*
 * MinorCd and MinorNm strings bound to identically named JSON keys.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WhClass {
    @JsonProperty("MinorCd")
    public String MinorCd;
    @JsonProperty("MinorNm")
    public String MinorNm;
}

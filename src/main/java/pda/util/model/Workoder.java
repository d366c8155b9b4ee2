/*
 * LotNo and Seq strings bound to identically named JSON keys.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Workoder {
    @JsonProperty("LotNo")
    public String LotNo;
    @JsonProperty("Seq")
    public String Seq;
}

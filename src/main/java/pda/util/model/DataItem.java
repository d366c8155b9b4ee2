/*
 * Generic row with a CD code, twenty numbered value slots and a few named fields, all strings that
 * Jackson fills from the keys in their annotations.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataItem {
    /**
     * Jackson matches keys case-sensitively unless the mapper is configured otherwise, so JSON
     * must send CD and VAL1 through VAL20 in upper case or these fields stay null.
     */
    @JsonProperty("CD")
    public String CD;
    @JsonProperty("VAL1")
    public String VAL1;
    @JsonProperty("VAL2")
    public String VAL2;
    @JsonProperty("VAL3")
    public String VAL3;
    @JsonProperty("VAL4")
    public String VAL4;
    @JsonProperty("VAL5")
    public String VAL5;
    @JsonProperty("VAL6")
    public String VAL6;
    @JsonProperty("VAL7")
    public String VAL7;
    @JsonProperty("VAL8")
    public String VAL8;
    @JsonProperty("VAL9")
    public String VAL9;
    @JsonProperty("VAL10")
    public String VAL10;
    @JsonProperty("VAL11")
    public String VAL11;
    @JsonProperty("VAL12")
    public String VAL12;
    @JsonProperty("VAL13")
    public String VAL13;
    @JsonProperty("VAL14")
    public String VAL14;
    @JsonProperty("VAL15")
    public String VAL15;
    @JsonProperty("VAL16")
    public String VAL16;
    @JsonProperty("VAL17")
    public String VAL17;
    @JsonProperty("VAL18")
    public String VAL18;
    @JsonProperty("VAL19")
    public String VAL19;
    @JsonProperty("VAL20")
    public String VAL20;
    /**
     * None of these fields has an initial value, so any key the JSON omits, named or numbered,
     * leaves its field null.
     */
    @JsonProperty("PoNo")
    public String PoNo;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("Sm")
    public String Sm;
    @JsonProperty("LotCd")
    public String LotCd;
    @JsonProperty("Line")
    public String Line;
}

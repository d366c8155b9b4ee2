package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Row of Seq, MSeq, InspNm, InspNo and NGQty strings, each bound by Jackson to the identically
 * named JSON key.
 */
public class ResultError {
    @JsonProperty("Seq")
    public String Seq;
    @JsonProperty("MSeq")
    public String MSeq;
    @JsonProperty("InspNm")
    public String InspNm;
    @JsonProperty("InspNo")
    public String InspNo;
    @JsonProperty("NGQty")
    public String NGQty;
}

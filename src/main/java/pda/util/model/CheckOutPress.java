/*
 * Carries a press check-out record; Jackson binds each public field to its annotated JSON key.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckOutPress {
    @JsonProperty("DeviceNo")
    public String DeviceNo;
    @JsonProperty("WONo")
    public String WONo;
    @JsonProperty("LotNo")
    public String LotNo;
    /**
     * Cavity, Qty, NGQty, WRSeq, Seq and InSeq are boxed Integers, so an absent or null key leaves
     * null rather than zero, and unboxing them without a check throws; Shot and NAShot stay
     * strings.
     */
    @JsonProperty("Cavity")
    public Integer Cavity;
    @JsonProperty("Qty")
    public Integer Qty;
    @JsonProperty("MoldNo")
    public String MoldNo;
    @JsonProperty("Shot")
    public String Shot;
    @JsonProperty("NAShot")
    public String NAShot;
    @JsonProperty("NGQty")
    public Integer NGQty;
    @JsonProperty("WRSeq")
    public Integer WRSeq;
    @JsonProperty("Seq")
    public Integer Seq;
    @JsonProperty("ErrMsg")
    public String ErrMsg;
    @JsonProperty("InSeq")
    public Integer InSeq;
}

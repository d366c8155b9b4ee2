package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Row of warehouse, item, quantity, unit, date and ItemSeq strings plus Err, bound by Jackson to
 * the annotated keys.
 */
public class SheetDataMatReturn {
    @JsonProperty("WHCd")
    public String WHCd;
    @JsonProperty("WhNm")
    public String WhNm;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("Qty")
    public String Qty;
    /**
     * Key casings differ across fields (WHCd and WhNm, BarCode, DATE), so the JSON must match each
     * one exactly.
     */
    @JsonProperty("BarCode")
    public String BarCode;
    @JsonProperty("UnitNm")
    public String UnitNm;
    @JsonProperty("Err")
    public String Err;
    @JsonProperty("UnitCd")
    public String UnitCd;
    @JsonProperty("DATE")
    public String DATE;
    @JsonProperty("ItemSeq")
    public String ItemSeq;
}

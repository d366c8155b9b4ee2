package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Row with Date, Result and QtyInOut alongside warehouse, item, Qty, unit, Box and Err strings,
 * each bound by Jackson to its annotated key.
 */
public class SheetDataStockGoodInOut {
    @JsonProperty("Date")
    public String Date;
    @JsonProperty("Result")
    public String Result;
    /**
     * QtyInOut and Qty are separate keys and both are strings, so neither one is parsed or checked
     * here.
     */
    @JsonProperty("QtyInOut")
    public String QtyInOut;
    @JsonProperty("WhCd")
    public String WhCd;
    @JsonProperty("WhNm")
    public String WhNm;
    @JsonProperty("ItemCd")
    public String ItemCd;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("Qty")
    public String Qty;
    @JsonProperty("UnitNm")
    public String UnitNm;
    @JsonProperty("UnitCd")
    public String UnitCd;
    @JsonProperty("Box")
    public String Box;
    @JsonProperty("Err")
    public String Err;
}

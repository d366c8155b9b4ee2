package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row holding a barcode with its item code, number, name, quantity, box, unit and an Err
 * string; Jackson binds each field to its annotated key.
 */
public class SheetData {
    @JsonProperty("Barcode")
    public String Barcode;
    @JsonProperty("ItemCd")
    public String ItemCd;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("Qty")
    public String Qty;
    @JsonProperty("BoxNo")
    public String BoxNo;
    @JsonProperty("UnitNm")
    public String UnitNm;
    @JsonProperty("UnitCd")
    public String UnitCd;
    @JsonProperty("Err")
    public String Err;

}

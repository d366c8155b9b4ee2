/*
 * Holds a barcode with its item, machine, quantity, unit and box details and an Err string. Each
 * field is bound to the JSON key its annotation names.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MatBarcodeInfo {
    @JsonProperty("Err")
    public String Err;
    @JsonProperty("Barcode")
    public String Barcode;
    @JsonProperty("ItemCd")
    public String ItemCd;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("MachineCd")
    public String MachineCd;
    @JsonProperty("MachineNm")
    public String MachineNm;
    /**
     * Qty is a string, so any arithmetic needs parsing first.
     */
    @JsonProperty("Qty")
    public String Qty;
    @JsonProperty("UnitCd")
    public String UnitCd;
    @JsonProperty("UnitNm")
    public String UnitNm;
    @JsonProperty("BoxNo")
    public String BoxNo;

}

package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Row of EmpNm, BARCODE, CD and TIME strings, each bound to its annotated JSON key.
 */
public class ResultBarcode {
    @JsonProperty("EmpNm")
    public String EmpNm;
    @JsonProperty("BARCODE")
    public String BARCODE;
    @JsonProperty("CD")
    public String CD;
    @JsonProperty("TIME")
    public String TIME;
}

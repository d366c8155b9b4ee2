package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds a response that carries Err and ErrMsg alongside item identity, LotID, MLotID, MSeq, Qty
 * and UnitNm. All of these are strings bound to their annotated JSON keys.
 */
public class ResultMatReg {
    @JsonProperty("Err")
    public String Err;
    @JsonProperty("ErrMsg")
    public String ErrMsg;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("ItemSeq")
    public String ItemSeq;
    @JsonProperty("LotID")
    public String LotID;
    @JsonProperty("MLotID")
    public String MLotID;
    @JsonProperty("MSeq")
    public String MSeq;
    @JsonProperty("Qty")
    public String Qty;
    @JsonProperty("UnitNm")
    public String UnitNm;
}

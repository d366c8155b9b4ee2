/*
 * Holds one check-out result row. It has the same leading fields as ResultDataCheckIn, with LOTNo
 * in place of LabelID, and adds NGQty, OKQty, PerWork, TmpOkQty and CheckOutEmpSeq. Jackson binds
 * each field by its annotated key.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResultDataCheckOut {
    @JsonProperty("ItemSeq")
    public String ItemSeq;
    @JsonProperty("Seq")
    public String Seq;
    @JsonProperty("Serl")
    public String Serl;
    @JsonProperty("ItemNm")
    public String ItemNm;
    @JsonProperty("ItemNo")
    public String ItemNo;
    @JsonProperty("InputQty")
    public String InputQty;
    @JsonProperty("ProdDate")
    public String ProdDate;
    @JsonProperty("DeviceNo")
    public String DeviceNo;
    @JsonProperty("ProdLine")
    public String ProdLine;
    @JsonProperty("ProcCd")
    public String ProcCd;
    @JsonProperty("ErrMsg")
    public String ErrMsg;
    @JsonProperty("Result")
    public String Result;
    @JsonProperty("Remark")
    public String Remark;
    /**
     * The key is LOTNo with an upper-case LOT, so JSON that sends LotNo would not bind here by
     * default.
     */
    @JsonProperty("LOTNo")
    public String LOTNo;
    @JsonProperty("Model")
    public String Model;
    @JsonProperty("Spec")
    public String Spec;
    @JsonProperty("Content")
    public String Content;

    /**
     * NGQty, OKQty and TmpOkQty arrive as strings and must be parsed before any sum or comparison.
     */
    @JsonProperty("NGQty")
    public String NGQty;
    @JsonProperty("OKQty")
    public String OKQty;
    @JsonProperty("PerWork")
    public String PerWork;
    @JsonProperty("TmpOkQty")
    public String TmpOkQty;
    @JsonProperty("CheckOutEmpSeq")
    public String CheckOutEmpSeq;
}

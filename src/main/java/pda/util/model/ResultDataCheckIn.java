/*
 * Holds one check-in result row: item identity, quantity, production date, device, line, process
 * code, label and descriptive text, plus ErrMsg and Result strings. Jackson fills each field from
 * its annotated key and leaves null for any key the JSON omits.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResultDataCheckIn {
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
    /**
     * InputQty is a string, so numeric use requires parsing.
     */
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
    @JsonProperty("LabelID")
    public String LabelID;
    @JsonProperty("Model")
    public String Model;
    @JsonProperty("Spec")
    public String Spec;
    @JsonProperty("Content")
    public String Content;
}

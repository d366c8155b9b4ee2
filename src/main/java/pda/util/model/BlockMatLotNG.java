/*
 * Mirrors one JSON object that combines a StatusID and Results pair with material lot, item, goods
 * and production fields. Every value arrives as a string under its annotated key, including
 * ProdDate and the sequence fields, and any key the JSON omits leaves its field null.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BlockMatLotNG {
    @JsonProperty("StatusID")
    public String StatusID;
    @JsonProperty("Results")
    public String Results;
    @JsonProperty("Err")
    public String Err;
    @JsonProperty("MatLotNo")
    public String MatLotNo;
    @JsonProperty("MatItemNm")
    public String MatItemNm;
    @JsonProperty("MatItemNo")
    public String MatItemNo;
    @JsonProperty("GoodNm")
    public String GoodNm;
    @JsonProperty("GoodNo")
    public String GoodNo;
    @JsonProperty("ProdLot")
    public String ProdLot;
    @JsonProperty("MatItemSeq")
    public String MatItemSeq;
    @JsonProperty("GoodSeq")
    public String GoodSeq;
    @JsonProperty("ProdDate")
    public String ProdDate;
}

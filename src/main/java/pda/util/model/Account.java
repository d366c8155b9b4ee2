/*
 * Holds one account record; Jackson maps each public string field, Err included, to the exact JSON
 * key its annotation names.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Account {

    @JsonProperty("Err")
    public String Err;
    @JsonProperty("UserID")
    public String UserID;
    @JsonProperty("UserNm")
    public String UserNm;
    @JsonProperty("EmpId")
    public String EmpId;
    @JsonProperty("UserSeq")
    public String UserSeq;
}

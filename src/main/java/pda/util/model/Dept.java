/*
 * Department code and name strings bound to DeptCd and DeptNm.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Dept {
    @JsonProperty("DeptCd")
    public String DeptCd;
    @JsonProperty("DeptNm")
    public String DeptNm;
}

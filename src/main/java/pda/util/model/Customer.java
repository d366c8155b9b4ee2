/*
 * Customer code and name pair bound to the CustCd and CustNm JSON keys.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Customer {
    @JsonProperty("CustCd")
    public String CustCd;
    @JsonProperty("CustNm")
    public String CustNm;

    public Customer(){

    }

    /**
     * Takes the name first and the code second, the reverse of field order.
     */
    public Customer(String custNm, String custCd){
        CustNm = custNm;
        CustCd = custCd;
    }
}

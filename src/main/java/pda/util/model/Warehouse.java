/*
 * Warehouse name and code pair bound to the WHNm and WHCd keys.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Warehouse {

    @JsonProperty("WHNm")
    public String WHNm;
    @JsonProperty("WHCd")
    public String WHCd;

    public Warehouse() {

    }

    /**
     * Takes the name before the code; Jackson can deserialize through the empty constructor.
     */
    public Warehouse(String WHNm, String WHCd) {
        this.WHNm = WHNm;
        this.WHCd = WHCd;
    }
}

/*
 * PoDate and PoNo strings for JSON.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PoNo {
    @JsonProperty("PoDate")
    public String PoDate;
    /**
     * The lower-case field poNo still reads and writes the JSON key PoNo.
     */
    @JsonProperty("PoNo")
    public String poNo;
}

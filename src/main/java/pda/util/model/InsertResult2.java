/*
 * Status and result string pair with two preset states.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsertResult2 {
    @JsonProperty("StatusID")
    public String StatusID;
    @JsonProperty("Results")
    public String Results;

    /**
     * The int argument is not read: any value yields StatusID "OK" and Results "Saved".
     */
    public InsertResult2(int statusID) {
        this.StatusID = "OK";
        this.Results = "Saved";
    }
    /**
     * Starts both fields as empty strings, so absent keys leave "" rather than null.
     */
    public InsertResult2() {
        this.StatusID = "";
        this.Results = "";
    }

}

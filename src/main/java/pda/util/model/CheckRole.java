/*
 * Holds Role, IdForm and UserSeq strings bound to their annotated JSON keys.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckRole {
    @JsonProperty("Role")
    public String Role;
    @JsonProperty("IdForm")
    public String IdForm;
    @JsonProperty("UserSeq")
    public String UserSeq;
}

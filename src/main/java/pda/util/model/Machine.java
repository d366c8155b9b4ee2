/*
 * Machine code and name strings bound to MachineCd and MachineNm.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Machine {
    @JsonProperty("MachineCd")
    public String MachineCd;
    @JsonProperty("MachineNm")
    public String MachineNm;
}

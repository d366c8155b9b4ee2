/*
 * Wraps one barcode string that Jackson binds to the JSON key Barcode.
 */
package pda.util.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BarcodeScanner {
    @JsonProperty("Barcode")
    public String Barcode;
}

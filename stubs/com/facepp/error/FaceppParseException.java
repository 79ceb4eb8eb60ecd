// Stand-in for the Face++ SDK's FaceppParseException (the Face++ SDK can't be had).
package com.facepp.error;

public class FaceppParseException extends Exception {
    public FaceppParseException(String message) {
        super(message);
    }
}

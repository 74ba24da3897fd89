/*
 * A NativeException subtype that the tests expect when a looked-up path does not exist.
 */
package com.dalralin.nat;

public class VolumeNotFoundException extends NativeException {

    public VolumeNotFoundException(String message) {
        super(message);
    }

}

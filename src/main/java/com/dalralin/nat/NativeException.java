/*
 * A checked exception that carries only a message, thrown by NativeDisk lookups.
 */
package com.dalralin.nat;

public class NativeException extends Exception {

    public NativeException(String message) {
        super(message);
    }

}

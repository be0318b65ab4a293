/*
 * SignInState preset with two empty strings and two zero numbers.
 */
package com.bratano.gallery.model;

public class BlankSnapshot extends SignInState {

    public BlankSnapshot() {
        super("", "", 0, 0);
    }
}

package com.bratano.gallery.model;

/**
 * The signed-in account as published by the cloud source; a BlankSnapshot stands for signed out.
 */
public class SignInState {

    private final String name;
    private final String email;
    private final long usedBytes;
    private final long totalBytes;

    public SignInState(String name, String email, long usedBytes, long totalBytes) {
        this.name = name;
        this.email = email;
        this.usedBytes = usedBytes;
        this.totalBytes = totalBytes;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public long getUsedBytes() {
        return usedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}

/*
 * Holds a start and end address pair fixed at construction. Builder takes both through its
 * constructor and stores them as given, with no range or order check, and build copies them into a
 * read-only Register.
 */
package com.draradex.sdrlocalmode.model;

public class Register {
    private int startAddress;
    private int endAddress;

    public int getEndAddress() {
        return endAddress;
    }

    public int getStartAddress() {
        return startAddress;
    }

    private Register(Builder builder) {
        startAddress = builder.startAddress;
        endAddress = builder.endAddress;
    }

    public static class Builder {
        private int startAddress;
        private int endAddress;

        public Builder(int startAddress, int endAddress) {
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Register build() {
            return new Register(this);
        }
    }

}

package com.star.mobile;

/**
 * Out-parameter holder: the native call writes a request id into it.
 */
public class JNILongPoint {

    private long Value;

    public long getValue() {
        return Value;
    }

    public void setValue(long value) {
        Value = value;
    }

    public JNILongPoint() {
    }

    public JNILongPoint(long value) {
        Value = value;
    }
}

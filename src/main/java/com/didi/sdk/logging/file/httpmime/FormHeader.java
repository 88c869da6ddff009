package com.didi.sdk.logging.file.httpmime;

/**
 * One header line of a form part, "name: value".
 */
class FormHeader {

    private final String name;
    private final String value;

    FormHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

package com.google.soap.search;

/**
 * STAND-IN for the discontinued web search service: the fault its search raises.
 */
public class GoogleSearchFault extends Exception {

    public GoogleSearchFault(String message) {
        super(message);
    }
}

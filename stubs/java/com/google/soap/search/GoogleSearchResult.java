package com.google.soap.search;

/**
 * STAND-IN for the discontinued web search service: the result of one search, with only the
 * members this program calls.
 */
public class GoogleSearchResult {

    private int estimatedTotalResultsCount;
    private String searchQuery;
    private String searchComments;
    private double searchTime;

    public int getEstimatedTotalResultsCount() {
        return estimatedTotalResultsCount;
    }

    public void setEstimatedTotalResultsCount(int estimatedTotalResultsCount) {
        this.estimatedTotalResultsCount = estimatedTotalResultsCount;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSearchComments(String searchComments) {
        this.searchComments = searchComments;
    }

    /** @return the time the search took, in seconds */
    public double getSearchTime() {
        return searchTime;
    }

    void setSearchTime(double searchTime) {
        this.searchTime = searchTime;
    }
}

// Stand-in for the maker's HTTP client's statistics hook (outside code).
package didihttp;

public interface StatisticalCallback {
    void onStatisticalDataCallback(StatisticalContext context);
}

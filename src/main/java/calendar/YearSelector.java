/*
 * Exposes current and selected years and a start and end year, which can be set together or one at
 * a time.
 */
package calendar;

public interface YearSelector {
    int getYearEnd();
    int getCurrentYear();
    int getYearStart();
    int getSelectedYear();
    void setYearEnd(int end);
    void setYearRange(int start, int end);
    void setYearStart(int start);
    void setSelectedYear(int year);
}

/*
 * Exposes a current month alongside a selected month that callers can read and change.
 */
package calendar;

public interface MonthSelector {
    int getCurrentMonth();
    int getSelectedMonth();
    void setSelectedMonth(int month);
}

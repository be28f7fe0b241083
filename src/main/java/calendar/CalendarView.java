/*
 * Declares the date state a calendar view exposes, plus a method that changes year and month
 * together.
 */
package calendar;

public interface CalendarView {
    int getYear();
    int getCurrentDay();
    int getMonth();
    int getSelectedDay();
    void setYear(int year);
    void setMonth(int month);
    void setSelectedDay(int day);
    void updateDate(int newYear, int newMonth);
}

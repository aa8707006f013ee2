/*
 * One course slot: a week number, x and y positions, and the course id and name. It also carries a
 * table of nine section time strings indexed by y, which getSection reads to label the slot.
 */
package com.telvotia.fippedclassroom.leave.model;

public class WeekTime {

        public int week;
        public int x;
        public int y;
        public String courseId;
        public String courseName;

        /**   *  0， 8:00 - 8:45</br>    *  1， 8:55 - 9:40 </br>
         * *  2， 10:00 - 10:45</br>    * *  3， 10:55 - 11:40</br>
         * *  4， 14:00 - 14:45</br>  *  5， 14:55 - 15:40</br>
         * *  6， 15:50 - 16:45</br> *  7， 18:50 - 18:45</br>
         * *  8， 19:50 - 19:45</br>
         */
        public String[] sectction = {"08:00-08:45", "08:55-09:40", "10:00-10:45", "10:55-11:40", "14:00-14:45", "14:55-15:40",
                "15:50-16:45", "18:50-18:45", "19:50-19:45"};

        /**
         * Looks up the time string for section y; any y outside 0 to 8 falls back to the first
         * entry, so getSection(9) and getSection(-1) both return 08:00-08:45.
         */
        public String getSection(int y) {
            return y >= 0 && y < sectction.length ? sectction[y] : "08:00-08:45";
        }

        @Override
        public String toString() {
            return "WeekTime{" +
                    "week=" + week +
                    ", x=" + x +
                    ", y=" + y +
                    ", courseId='" + courseId + '\'' +
                    ", courseName='" + courseName + '\'' +
                    '}';
        }
    }

/*
 * Holds 26 int constants with values 2131820544 through 2131820569, one apart and assigned in
 * ASCII name order; other code reads them as static fields, so there is no state or call order to
 * respect.
 */
package com.fenvaro.screen.recorder2;

public final class R$plurals {
    private R$plurals() {}

    public static final int fenvaro_delete_selection = 2131820544;

    /**
     * The 16 duration_ fields run from 2131820545 to 2131820560 and cover days, hours, minutes and
     * years. Each unit has relative, relative_future, shortest and shortest_future forms, and each
     * _future name sorts right after its base.
     */
    public static final int fenvaro_duration_days_relative = 2131820545;

    public static final int fenvaro_duration_days_relative_future = 2131820546;

    public static final int fenvaro_duration_days_shortest = 2131820547;

    public static final int fenvaro_duration_days_shortest_future = 2131820548;

    public static final int fenvaro_duration_hours_relative = 2131820549;

    public static final int fenvaro_duration_hours_relative_future = 2131820550;

    public static final int fenvaro_duration_hours_shortest = 2131820551;

    public static final int fenvaro_duration_hours_shortest_future = 2131820552;

    public static final int fenvaro_duration_minutes_relative = 2131820553;

    public static final int fenvaro_duration_minutes_relative_future = 2131820554;

    public static final int fenvaro_duration_minutes_shortest = 2131820555;

    public static final int fenvaro_duration_minutes_shortest_future = 2131820556;

    public static final int fenvaro_duration_years_relative = 2131820557;

    public static final int fenvaro_duration_years_relative_future = 2131820558;

    public static final int fenvaro_duration_years_shortest = 2131820559;

    public static final int fenvaro_duration_years_shortest_future = 2131820560;

    public static final int fenvaro_file_count = 2131820561;

    public static final int fenvaro_ingest_number_of_items_scanned = 2131820562;

    public static final int fenvaro_last_num_days = 2131820563;

    public static final int fenvaro_matches_found = 2131820564;

    public static final int fenvaro_number_of_groups_selected = 2131820565;

    public static final int fenvaro_number_of_items_selected = 2131820566;

    public static final int fenvaro_pref_camera_timer_entry = 2131820567;

    public static final int fenvaro_selected_count = 2131820568;

    /**
     * The only field without the fenvaro_ prefix; 'm' sorts after 'f', so it takes the last value,
     * 2131820569.
     */
    public static final int mtrl_badge_content_description = 2131820569;
}

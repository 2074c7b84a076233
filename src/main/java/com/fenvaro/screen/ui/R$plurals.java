/*
 * Integer identifiers for plural string resources, meant for Resources.getQuantityString(id,
 * quantity, args). That method picks the text form matching the quantity under the current
 * locale's plural rules. The ids run from 2131820544 to 2131820569 in name order.
 */
package com.fenvaro.screen.ui;

public final class R$plurals {
    public static final int fenvaro_delete_selection = 2131820544;
    /**
     * Each fenvaro_duration_ unit has four consecutive ids, for example days from 2131820545 to
     * 2131820548. The caller chooses among _relative, _relative_future, _shortest and
     * _shortest_future, and the count only selects the wording inside the chosen one.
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
     * mtrl_badge_content_description sorts after every fenvaro_ name because m follows c, so it
     * takes the last id, 2131820569.
     */
    public static final int mtrl_badge_content_description = 2131820569;

    private R$plurals() {
    }
}

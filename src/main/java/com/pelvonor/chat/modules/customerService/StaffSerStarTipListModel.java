package com.pelvonor.chat.modules.customerService;

/**
 * The line shown under the stars of a customer-service rating (user/info
 * staff_ser_star_tip_list), one for each number of stars.
 */
public class StaffSerStarTipListModel {
    private String star_1;
    private String star_2;
    private String star_3;
    private String star_4;
    private String star_5;

    public String getStar_1() {
        return star_1;
    }

    public String getStar_2() {
        return star_2;
    }

    public String getStar_3() {
        return star_3;
    }

    public String getStar_4() {
        return star_4;
    }

    public String getStar_5() {
        return star_5;
    }
}
